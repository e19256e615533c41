/*
 * Google sign-in provider that launches the Google Sign-In intent, turns the returned account into
 * an IdpResponse holding its ID token and email, then signs in to Firebase or opens the link
 * screen. signForActivity or signForFragment runs the superclass setup and starts the intent from
 * the inherited googleApiClient under request code 11000. onActivityResult must be forwarded for
 * that code for the flow to continue. A successful result goes to the inherited
 * resolveProviderAction. signIn then branches on the providers state value, with a mapping of
 * states to actions that differs from the Facebook provider's.
 */
package com.garvetec.optime.infrastructure.auth.providers;

import android.content.Intent;
import android.os.Bundle;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.garvetec.optime.presentation.auth.LinkProviderActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleProvider extends IdProvider {

    /* Bundles */
    public static final String TOKEN_KEY = "token_key";

    @Override
    public AuthCredential createAuthCredential(IdpResponse response) {
        String token = response.getResponseBundle().getString(TOKEN_KEY);
        if(token == null) return null;
        // Firebase needs only the ID token here, so the access token argument is null; a missing
        // token yields a null credential.
        return GoogleAuthProvider.getCredential(token, null);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11000) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result and an unsuccessful status both fall to the error branch.
            if (result != null && result.isSuccess()) {
                resolveProviderAction(buildIdpResponse(result.getSignInAccount()));
            } else {
                // Stays empty when result is null, so a result code of 0 with no result logs
                // "Error while signing with Google. 0 | ".
                String errorMessage = "";
                if (result != null)
                    errorMessage = result.getStatus().getStatusMessage() + " | " +
                            result.getStatus().getStatusCode();
                Logger.error(new RuntimeException("Error while signing with Google. "
                        + resultCode + " | " + errorMessage));
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
            }
        }
    }

    @Override public void signForActivity() {
        super.signForActivity();
        // googleApiClient is inherited and must be ready before this intent is built.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        resultActivity.startActivityForResult(signInIntent, 11000);
    }

    @Override public void signForFragment() {
        super.signForFragment();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        resultFragment.startActivityForResult(signInIntent, 11000);
    }

    @Override public void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {
        // Built up front, but only the direct sign-in branch uses it; the link branches pass
        // idpResponse itself.
        AuthCredential credential = createAuthCredential(idpResponse);
        switch (providersState) {
            // States 4 and 5 open the link screen with argument 0; the fragment is used whenever
            // resultActivity is null.
            case 4:
            case 5:
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity,
                                    idpResponse, 0), 12002);
                else
                    resultFragment.startActivityForResult(
                            LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                    idpResponse, 0), 12002);
                break;
            // States 0, 2, 3, 6 and 7 sign in with the Google credential directly, unlike the
            // Facebook provider, which links for states 2 and 3.
            case 0:
            case 2:
            case 3:
            case 6:
            case 7:
                firebaseAuth
                        .signInWithCredential(credential)
                        .addOnFailureListener((exception) -> {
                                    promptCallback.hideProgressDialog();
                                    // Same exception-to-message mapping as the Facebook provider;
                                    // unexpected errors are logged and shown by their localized
                                    // text.
                                    if (exception instanceof FirebaseAuthInvalidUserException) {
                                        promptCallback.toast(R.string.auth_error_no_account);
                                    } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                                        promptCallback.toast(R.string.auth_error_credential_malformed);
                                    } else if (exception instanceof FirebaseAuthUserCollisionException) {
                                        promptCallback.toast(R.string.auth_error_account_taken);
                                    } else {
                                        Logger.error("Google Provider error", exception);
                                        promptCallback.toast(exception.getLocalizedMessage());
                                    }
                                }
                        )
                        .addOnSuccessListener((result) -> {
                            signCallback.onSigned();
                        });
                break;
            // State 1 links with argument 2, like the Facebook provider's state 1 branch.
            case 1:
                if (resultActivity != null)
                    resultActivity.startActivityForResult(
                            LinkProviderActivity.createIntent(resultActivity,
                                    idpResponse, 2), 12002);
                else
                    resultFragment.startActivityForResult(
                            LinkProviderActivity.createIntent(resultFragment.getActivity(),
                                    idpResponse, 2), 12002);
                break;
            default:
                break;
        }
    }

    public final IdpResponse buildIdpResponse(GoogleSignInAccount signInAccount) {
        Bundle googleProviderBundle = new Bundle();
        // getIdToken returns null unless the sign-in options requested an ID token, and
        // createAuthCredential then returns null.
        googleProviderBundle.putString(TOKEN_KEY, signInAccount.getIdToken());
        return new IdpResponse("google.com", signInAccount.getEmail(), googleProviderBundle);
    }
}
