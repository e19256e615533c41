// Stand-in for the Facebook SDK's LoginManager (not served here): a login answers with the token a run or test sets, or is cancelled when none is set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private static volatile AccessToken nextToken;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hook for a run or test: the Facebook account every login answers with from now on; a null
     * token makes logins end cancelled (the default). The Graph "me" request answers with the name
     * and e-mail (null leaves it out), and Firebase accepts the token as this account's.
     */
    public static void setNextLogin(String token, String name, String email) {
        nextToken = token == null ? null : new AccessToken(token, name, email);
        if (token != null) {
            FirebaseAuth.putProviderAccount(FacebookAuthProvider.PROVIDER_ID, token, email, name);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The activity and permissions are ignored and no login screen opens, unlike the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    /** The test's token stays set: it stands for the Facebook app's answer, not a session. */
    public void logOut() {
    }

    /** Answers on the main thread, as a finished login screen would. */
    private void logIn() {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token = nextToken;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) {
                target.onSuccess(new LoginResult(token));
            } else {
                target.onCancel();
            }
        });
    }
}
