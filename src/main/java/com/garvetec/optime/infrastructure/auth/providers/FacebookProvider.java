/*
 * Facebook sign-in provider that runs the Facebook SDK login, fetches the account email through
 * the Graph API, then signs in to Firebase or opens the link screen. signForActivity or
 * signForFragment registers this object on callbackManager and requests the public_profile and
 * email permissions. The login result must be routed back through onActivityResult so
 * callbackManager can call onSuccess, onCancel or onError. onSuccess fetches the email
 * asynchronously, and resolveEmailResponse packs the token and email into an IdpResponse for the
 * inherited resolveProviderAction, after which signIn branches on the providers state value.
 */
package com.garvetec.optime.infrastructure.auth.providers;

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
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.garvetec.optime.presentation.auth.LinkProviderActivity;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookProvider extends IdProvider implements FacebookCallback<LoginResult> {

    /* Bundles */
    public static final String ACCESS_TOKEN = "facebook_access_token";


    /**
     * Created once per provider instance. onActivityResult must reach the same manager the login
     * callback was registered on, or the LoginResult never arrives.
     */
    public CallbackManager callbackManager;

    public FacebookProvider() {
        super();
        this.callbackManager = CallbackManager.Factory.create();
    }

    @Override public AuthCredential createAuthCredential(IdpResponse response) {
        String accessToken = response.getResponseBundle().getString(ACCESS_TOKEN);
        // A response without a token gives a null credential rather than an exception.
        if (accessToken == null) return null;
        return FacebookAuthProvider.getCredential(accessToken);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are not forwarded to callbackManager.
        if (requestCode == 10000)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onCancel() {
        // A cancelled login only dismisses the progress dialog; no message is shown.
        promptCallback.hideProgressDialog();
    }

    @Override public void onError(FacebookException error) {
        Logger.error("Error while signing with Facebook", error);

        promptCallback.hideProgressDialog();
        promptCallback.toast(R.string.auth_error_unexpected);
    }

    @Override public void signForActivity() {
        super.signForActivity();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, this);
        loginManager.logInWithReadPermissions(resultActivity, Arrays.asList("public_profile","email"));
    }

    @Override public void signForFragment() {
        super.signForFragment();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, this);
        loginManager.logInWithReadPermissions(resultFragment, Arrays.asList("public_profile","email"));
    }

    @Override public void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {
        AuthCredential credential = createAuthCredential(idpResponse);
        // The credential is built before branching, but only the direct sign-in cases use it; the
        // link cases pass the raw idpResponse instead.
        switch (providersState) {
            case 1:
                // State 1 opens the link screen with argument 2. When resultActivity is null the
                // fragment is used instead, so one of the two must be set before signIn.
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity,
                                    idpResponse, 2), 12002);
                else
                    resultFragment.startActivityForResult(
                            LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                    idpResponse, 2), 12002);

                break;
            // States 2 and 3 open the same link screen, but with argument 1 and under request code
            // 12002.
            case 2:
            case 3:
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity,
                                    idpResponse, 1), 12002);
                else
                    resultFragment.startActivityForResult(
                            LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                    idpResponse, 1), 12002);
                break;
            // For states 0 and 4 to 7, the credential signs in to Firebase directly.
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
                firebaseAuth
                        .signInWithCredential(credential)
                        .addOnFailureListener((exception) -> {
                            promptCallback.hideProgressDialog();
                            // Known Firebase failures map to specific string resources; any other
                            // error is logged and its localized message is toasted as is.
                            if (exception instanceof FirebaseAuthInvalidUserException) {
                                promptCallback.toast(R.string.auth_error_no_account);
                            } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                                promptCallback.toast(R.string.auth_error_credential_malformed);
                            } else if (exception instanceof FirebaseAuthUserCollisionException) {
                                promptCallback.toast(R.string.auth_error_account_taken);
                            } else {
                                Logger.error("Facebook Provider error", exception);
                                promptCallback.toast(exception.getLocalizedMessage());
                            }
                        })
                        .addOnSuccessListener((authResult) -> {
                            signCallback.onSigned();
                        });
                break;
            // Any other state value does nothing, leaving any shown progress dialog in place.
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The me request runs asynchronously; its callback passes the parsed JSON, together with
        // the original LoginResult, to resolveEmailResponse.
        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                (object, response) -> resolveEmailResponse(loginResult, object, response));
        Bundle parameters = new Bundle();
        // Email must be listed in fields explicitly, otherwise the Graph response omits it and
        // resolveEmailResponse falls into its error branch.
        parameters.putString("fields", "id,name,email");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    private void resolveEmailResponse(LoginResult loginResult, JSONObject jsonObject, GraphResponse response) {
        try {
            String email = jsonObject.getString("email");
            resolveProviderAction(buildIdpResponse(loginResult, email));
        } catch (JSONException | NullPointerException e) {
            Logger.error("Failed to get Facebook account email from a JSONObject", e);

            promptCallback.hideProgressDialog();
            promptCallback.toast(R.string.auth_error_facebook_missing_email);
        }
    }

    public final IdpResponse buildIdpResponse(LoginResult loginResult, String email) {
        Bundle facebookProviderBundle = new Bundle();
        // Only the access token goes into the bundle; the email travels as an IdpResponse field,
        // with provider id facebook.com.
        facebookProviderBundle.putString(ACCESS_TOKEN, loginResult.getAccessToken().getToken());
        return new IdpResponse("facebook.com", email, facebookProviderBundle);
    }
}
