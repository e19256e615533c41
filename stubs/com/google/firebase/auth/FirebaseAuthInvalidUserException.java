// Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException (not served here): no account for the e-mail, or another account's credential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
