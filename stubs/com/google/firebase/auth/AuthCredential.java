// Stand-in for Firebase Authentication's AuthCredential (not served here): an e-mail/password pair or a provider token.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String email;
    final String password;
    final String token;

    AuthCredential(String provider, String email, String password, String token) {
        this.provider = provider;
        this.email = email;
        this.password = password;
        this.token = token;
    }
}
