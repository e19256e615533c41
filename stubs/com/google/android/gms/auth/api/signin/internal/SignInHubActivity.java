// Stand-in for Play services' Google sign-in screen (play-services-auth, not served here): returns at once, OK when GoogleSignInApi has an account set.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns at once, where Play services shows a sign-in screen.
        setResult(Auth.GoogleSignInApi.getSignInResultFromIntent(getIntent()).isSuccess() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
