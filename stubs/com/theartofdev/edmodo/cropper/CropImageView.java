// Stand-in for Android Image Cropper's CropImageView (not served here): only the option values the app passes to CropImage.activity.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON_TOUCH
    }

    public enum CropShape {
        OVAL
    }
}
