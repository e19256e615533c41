// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (not served here): malformed e-mail, wrong password or unknown provider token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
