// Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException (not served here): password shorter than 6 characters.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    public FirebaseAuthWeakPasswordException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
