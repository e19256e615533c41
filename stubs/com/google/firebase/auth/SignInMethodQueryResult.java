// Stand-in for Firebase Authentication's SignInMethodQueryResult (not served here): the provider ids of an e-mail's account.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
