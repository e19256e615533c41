// Stand-in for the Facebook SDK's AccessToken (not served here): a token with the profile the stand-in Graph API answers for it.
package com.facebook;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccessToken {

    private final String token;
    /**
     * The SDK's AccessToken holds no name or e-mail; here they feed GraphRequest.
     */
    final String name;
    final String email;

    /** Made by LoginManager.setNextLogin; name and e-mail are what the Graph "me" request returns. */
    public AccessToken(@NonNull String token, @Nullable String name, @Nullable String email) {
        this.token = token;
        this.name = name;
        this.email = email;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
