/*
 * Signs a user in to Firebase with a Google account. A sign call launches the Google sign-in
 * intent built from googleApiClient under request code 11000. A successful result yields an
 * account whose ID token and email are packed into an IdpResponse and passed to
 * resolveProviderAction. signIn then signs in with a Google credential or opens the link-provider
 * screen, depending on the providers state.
 */
package com.garvetec.optime.auth.providers;

import android.content.Intent;
import android.os.Bundle;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.auth.LinkProviderActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ProviderUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Google Authentication Provider
 */
public class GoogleProvider extends IdProvider {

    /**
     * Bundle key for the Google ID token inside the IdpResponse.
     */
    public static final String TOKEN_KEY = "token_key";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11000:
                GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null or unsuccessful result, such as a cancelled sign-in, only hides the
                // progress dialog.
                if (googleSignInResult != null && googleSignInResult.isSuccess()) {
                    resolveProviderAction(createIdpResponse(googleSignInResult.getSignInAccount()));
                } else promptCallback.hideProgressDialog();
                break;
        }
    }

    @Override
    protected void signForFragment() {
        super.signForFragment();
        // Launched from the fragment, so the result is delivered to that fragment rather than to
        // its activity.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        resultFragment.startActivityForResult(signInIntent, 11000);
    }

    @Override
    protected void signForActivity() {
        super.signForActivity();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        resultActivity.startActivityForResult(signInIntent, 11000);
    }

    @Override
    protected void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {
        AuthCredential authCredential = createAuthCredential(idpResponse);
        // States 0, 2, 3, 6 and 7 sign in directly. State 1 opens the link screen with argument 2,
        // and states 4 and 5 open it with argument 0. Other values do nothing. State 2 thus signs
        // in here, while FacebookProvider sends it to the link screen with argument 1.
        switch (providersState) {
            case 0:
            case 2:
            case 3:
            case 6:
            case 7:
                firebaseAuth
                        .signInWithCredential(authCredential)
                        .addOnFailureListener(this::handleEmailReauthFailure)
                        .addOnSuccessListener(this::onReauthenticated);
                break;
            case 1:
                // Uses the activity when set, otherwise the fragment, so one of them has to be
                // non-null.
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity, idpResponse, 2),
                            12002);
                else resultFragment.startActivityForResult(
                        LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                idpResponse, 2),
                        12002);
                break;
            case 4:
            case 5:
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity, idpResponse, 0),
                            12002);
                else resultFragment.startActivityForResult(
                        LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                idpResponse, 0),
                        12002);
                break;
        }
    }

    /**
     * Clears the dialog, then shows a specific message for each of the three known Firebase auth
     * exceptions. Any other exception is logged before its localized message is shown.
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
            Logger.error("Google Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void onReauthenticated(AuthResult authResult) {
        // Reached only after Firebase accepted the credential.
        signCallback.onSigned();
    }

    @Override
    public AuthCredential createAuthCredential(IdpResponse idpResponse) {
        // Returns null when no ID token was stored. GoogleSignInAccount.getIdToken is null unless
        // the sign-in options requested an ID token.
        String token = idpResponse.getResponseBundle().getString(TOKEN_KEY);
        if (token != null)
            return GoogleAuthProvider.getCredential(token, null);
        return null;
    }

    private IdpResponse createIdpResponse(GoogleSignInAccount googleSignInAccount) {
        Bundle extra = new Bundle();
        extra.putString(TOKEN_KEY, googleSignInAccount.getIdToken());
        return new IdpResponse("google.com", googleSignInAccount.getEmail(), extra);
    }

}
