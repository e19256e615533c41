// Stand-in for Firebase Authentication's UserProfileChangeRequest (not served here): only the fields set on the builder change.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    /**
     * Unlike Firebase's class, this one has no public getters, and FirebaseUser reads these fields
     * directly.
     */
    final String displayName;
    final boolean displayNameSet;
    final Uri photoUri;
    final boolean photoUriSet;

    private UserProfileChangeRequest(Builder builder) {
        displayName = builder.displayName;
        displayNameSet = builder.displayNameSet;
        photoUri = builder.photoUri;
        photoUriSet = builder.photoUriSet;
    }

    public static class Builder {

        private String displayName;
        private boolean displayNameSet;
        private Uri photoUri;
        private boolean photoUriSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
