// Stand-in for Firebase Authentication's FirebaseAuthRecentLoginRequiredException (not served here): password or e-mail change long after the last sign-in.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {

    public FirebaseAuthRecentLoginRequiredException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
