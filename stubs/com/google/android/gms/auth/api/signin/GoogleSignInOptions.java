// Stand-in for Play services' GoogleSignInOptions (play-services-auth, not served here): the stand-in sign-in always gives e-mail and ID token, so the options hold nothing.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(@NonNull GoogleSignInOptions options) {
        }

        @NonNull
        public Builder requestEmail() {
            return this;
        }

        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            return this;
        }

        @NonNull
        public Builder setAccountName(@NonNull String accountName) {
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
