// Stand-in for Firebase Authentication's AuthResult (not served here): the signed-in user of a sign-in or link.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
