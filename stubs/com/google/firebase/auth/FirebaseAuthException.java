// Stand-in for Firebase Authentication's FirebaseAuthException (not served here): an auth failure with its error code.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(@NonNull String code, @NonNull String message) {
        super(message);
        this.errorCode = code;
    }

    /** E.g. "ERROR_WRONG_PASSWORD"; the exception class alone does not tell every cause apart. */
    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
