// Stand-in for Android Image Cropper's CropImage (not served here): picks an image and hands its uri back uncropped.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    private static Intent pickImageIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static Intent getPickImageChooserIntent(Context context, CharSequence title, boolean includeDocuments) {
        // Offers only a content picker and ignores includeDocuments, while the real chooser also
        // lists camera apps and, when asked, document pickers.
        return Intent.createChooser(pickImageIntent(), title);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    /** Only a file uri needs the storage permission; a picker's content uri comes with a read grant. */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static ActivityBuilder activity(Uri uri) {
        // The uri is ignored and start picks a new image, while the real builder opens a crop
        // screen for this uri.
        return new ActivityBuilder();
    }

    /** The result of the activity started by ActivityBuilder.start, or null without result data. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult(data.getData()) : null;
    }

    /** Takes the crop options and does not apply them: this stand-in does not crop. */
    public static final class ActivityBuilder {

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            return this;
        }

        /** Asks for an image under CROP_IMAGE_ACTIVITY_REQUEST_CODE; its uri comes back as the result. */
        public void start(Activity activity) {
            activity.startActivityForResult(pickImageIntent(), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
