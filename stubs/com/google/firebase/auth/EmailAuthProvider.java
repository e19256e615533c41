// Stand-in for Firebase Authentication's EmailAuthProvider (not served here).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
        // Firebase returns an EmailAuthCredential subclass here; this stub returns a plain
        // AuthCredential holding the provider id, e-mail and password.
        return new AuthCredential(PROVIDER_ID, email, password, null);
    }
}
