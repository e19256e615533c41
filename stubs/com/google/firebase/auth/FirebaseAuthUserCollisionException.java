// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException (not served here): e-mail or provider account already used by another account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
