/*
 * Signs a user in to Firebase through Facebook Login. A sign call registers this object with the
 * LoginManager and starts login with public_profile and email permissions. The result for request
 * code 10000 goes to the CallbackManager, which calls onSuccess, onCancel or onError. On success,
 * a Graph request fetches the account email, and the token plus email become an IdpResponse passed
 * to resolveProviderAction. signIn then signs in with the Facebook credential or opens the
 * link-provider screen, depending on the providers state it receives.
 */
package com.garvetec.optime.auth.providers;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.auth.LinkProviderActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ProviderUtils;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Auth Provider
 */
public class FacebookProvider extends IdProvider implements FacebookCallback<LoginResult> {

    /**
     * Bundle key for the Facebook access token inside the IdpResponse. createIdpResponse writes it
     * and createAuthCredential reads it.
     */
    public static final String ACCESS_TOKEN = "facebook_access_token";
    /**
     * Created once per provider, so the callback registered on each sign call and the results
     * forwarded in onActivityResult use the same manager.
     */
    private CallbackManager callbackManager;

    public FacebookProvider() {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onSuccess(final LoginResult loginResult) {
        // The Graph call runs asynchronously, so the email arrives later in resolveFacebookEmail,
        // not in this method.
        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                (object, response) -> resolveFacebookEmail(loginResult, object, response));
        Bundle parameters = new Bundle();
        // The email field has to be requested explicitly to appear in the response object.
        parameters.putString("fields", "id,name,email");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    private void resolveFacebookEmail(LoginResult loginResult, JSONObject object, GraphResponse response) {
        try {
            // getString throws JSONException when the email field is absent, so that case ends the
            // flow with a message instead of building a response.
            String email = object.getString("email");
            resolveProviderAction(createIdpResponse(loginResult, email));
        } catch (JSONException e) {
            Logger.error("Failed to get Facebook account email from a JSONObject", e);
            promptCallback.hideProgressDialog();
            promptCallback.toast(R.string.auth_error_facebook_missing_email);
        }
    }

    @Override
    public void onCancel() {
        // A cancelled login only clears the progress dialog and shows no message.
        promptCallback.hideProgressDialog();
    }

    @Override
    public void onError(FacebookException error) {
        promptCallback.hideProgressDialog();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                // Only request code 10000 is forwarded. The CallbackManager then dispatches to the
                // callback registered at sign time.
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {
        AuthCredential authCredential = createAuthCredential(idpResponse);
        // States 0, 4, 5, 6 and 7 sign in directly. State 1 opens the link screen with argument 2,
        // and states 2 and 3 open it with argument 1. Any other value does nothing. For example,
        // state 4 signs in here, while GoogleProvider sends it to the link screen.
        switch (providersState) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
                firebaseAuth
                        .signInWithCredential(authCredential)
                        .addOnFailureListener(this::handleEmailReauthFailure)
                        .addOnSuccessListener(this::onReauthenticated);
                break;
            case 1:
                // The activity is used when set, otherwise resultFragment, so one of the two must
                // be non-null.
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity, idpResponse, 2),
                            12002);
                else resultFragment.startActivityForResult(
                        LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                idpResponse, 2),
                        12002);
                break;
            case 2:
            case 3:
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity, idpResponse, 1),
                            12002);
                else resultFragment.startActivityForResult(
                        LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                idpResponse, 1),
                        12002);
                break;
        }
    }

    /**
     * Hides the dialog first, then maps the three known Firebase auth exceptions to string
     * resources. Anything else is logged and shown with its localized message.
     */
    private void handleEmailReauthFailure(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidUserException)
            promptCallback.toast(R.string.auth_error_no_account);
        else if (e instanceof FirebaseAuthInvalidCredentialsException)
            promptCallback.toast(R.string.auth_error_credential_malformed);
        else if (e instanceof FirebaseAuthUserCollisionException)
            promptCallback.toast(R.string.auth_error_account_taken);
        else {
            Logger.error("Facebook Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void onReauthenticated(AuthResult authResult) {
        signCallback.onSigned();
    }

    @Override
    public AuthCredential createAuthCredential(IdpResponse idpResponse) {
        // Returns null when the bundle holds no token, as for an IdpResponse not built by
        // createIdpResponse.
        String token = idpResponse.getResponseBundle().getString(ACCESS_TOKEN);
        if (token != null)
            return FacebookAuthProvider.getCredential(token);
        return null;
    }

    @Override
    protected void signForFragment() {
        super.signForFragment();
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered just before login starts, so the login outcome reaches this
        // object.
        loginManager.registerCallback(callbackManager, this);
        loginManager.logInWithReadPermissions(resultFragment, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void signForActivity() {
        super.signForActivity();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, this);
        loginManager.logInWithReadPermissions(resultActivity, Arrays.asList("public_profile", "email"));
    }

    private IdpResponse createIdpResponse(LoginResult loginResult, String email) {
        Bundle extra = new Bundle();
        extra.putString(ACCESS_TOKEN, loginResult.getAccessToken().getToken());
        // Tags the response with the facebook.com provider id, next to the Graph email and the
        // token.
        return new IdpResponse("facebook.com", email, extra);
    }
}
