/*
 * Drives account sign-in, linking, sign-out and e-mail or password changes for the app through
 * three identity providers and one Google API client. The providers are held in a map keyed by
 * Firebase provider id, and callbacks and activity results are forwarded to them. Every sign-in,
 * link and provider-backed update first checks the client's connection state. An e-mail or
 * password change goes straight to Firebase first; if Firebase asks for a recent login, a dialog
 * offers to sign in again, and then the user's providers are looked up by e-mail and the change is
 * handed to the matching provider. Expected order: construct, call setPromptCallback before
 * anything that can toast (Google connection failures included), connect, forward
 * onActivityResult, then disconnect. Every method that takes an Activity has a twin that takes a
 * Fragment and follows the same path.
 */
package com.garvetec.optime.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.garvetec.optime.R;
import com.garvetec.optime.SaveMyTimeApplication;
import com.garvetec.optime.auth.interfaces.AuthCallback;
import com.garvetec.optime.auth.interfaces.LinkCallback;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.auth.interfaces.SignCallback;
import com.garvetec.optime.auth.providers.EmailProvider;
import com.garvetec.optime.auth.providers.FacebookProvider;
import com.garvetec.optime.auth.providers.GoogleProvider;
import com.garvetec.optime.auth.providers.IdProvider;
import com.garvetec.optime.auth.providers.IdpResponse;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ProviderUtils;
import com.garvetec.optime.utils.ResUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ProviderQueryResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in, links and updates credentials through the Google, Facebook and e-mail providers.
 */
public class AuthApi implements AuthCallback, GoogleApiClient.OnConnectionFailedListener {

    /**
     * List of available login providers
     */
    @IntDef({FACEBOOK, GOOGLE, EMAIL})
    public @interface Provider { }

    /**
     * Provider tags used as switch values in the sign and link methods, reached through
     * translateProvider; they are not the keys of the provider map, which uses Firebase provider
     * ids.
     */
    public static final int FACEBOOK = 0;
    public static final int GOOGLE = 1;
    public static final int EMAIL = 2;

    /**
     * List of request codes that can be returned by this class's sign-in intents.
     */
    public interface RequestCodes {

        /**
         * onActivityResult compares incoming codes against GOOGLE_SIGN, FACEBOOK_SIGN and
         * EMAIL_SIGN by equality, so these must stay distinct from each other and from any other
         * request code the host screen uses.
         */
        int GOOGLE_SIGN = 11000;
        int FACEBOOK_SIGN = 10000;
        int EMAIL_SIGN = 12000;
        int EMAIL_HINT = 12001;
        int SAVE_CREDENTIAL = 12002;

    }

    /**
     * Shows progress and toasts for every path in this class; it stays null until
     * setPromptCallback runs, so that call must come before connect or any sign, link or update
     * call.
     */
    private PromptCallback promptCallback;
    /**
     * Keys are "facebook.com", "google.com" and "password", matching Firebase provider ids; a
     * lookup with any other key returns null.
     */
    private HashMap<String, IdProvider> providers;
    private FirebaseAnalytics analytics;
    /**
     * Shared by the Google provider and by sign-out; its connection state gates sign-in, linking
     * and provider-backed updates.
     */
    private GoogleApiClient googleApiClient = null;
    /**
     * Host used only to launch a Google connection resolution; the sign, link and update methods
     * take their own Activity or Fragment.
     */
    private Activity activity;

    public AuthApi(FirebaseAnalytics analytics, Activity activity) {
        this.analytics = analytics;
        this.activity = activity;
        // The provider map must exist before any set*Callback call, because those loops iterate
        // over it.
        initProviders();
        // Built with no account name and not yet connected; connect() must run before the gated
        // methods will proceed.
        googleApiClient = buildGoogleClient(null);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // When Play services offers a fix, it is launched with the GOOGLE_SIGN code, so its result
        // returns through onActivityResult to the Google provider; otherwise, or if the intent
        // cannot be sent, the error is reported.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(activity, AuthApi.RequestCodes.GOOGLE_SIGN);
            } catch (IntentSender.SendIntentException e) {
                reportConnectionError(connectionResult, e);
            }
        } else {
            reportConnectionError(connectionResult, null);
        }
    }

    private void reportConnectionError(ConnectionResult result, Throwable e) {
        Logger.error(
                String.format(
                        "Failed to connect to GoogleApiClient. Error code: %d. Error message: %s",
                        result.getErrorCode(),
                        result.getErrorMessage()
                ),
                e
        );

        // The numeric error code is logged to analytics under "value" so connection failures can
        // be counted by code; the same code is also formatted into the toast text.
        Bundle error = new Bundle();
        error.putLong("value", result.getErrorCode());
        analytics.logEvent("google_api_error", error);
        promptCallback.toast(ResUtils.getString(R.string.auth_error_google_api_connection_failed, result.getErrorCode()));
    }

    /**
     * Tries the change directly on the signed-in Firebase user. A non-null callback replaces the
     * default success listener, so the caller then owns closing the progress dialog opened below.
     */
    @Override
    public void updateEmail(String address, @Nullable OnSuccessListener<Void> callback, Activity activity) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Documents the signed-in precondition; with assertions disabled, a null user fails at the
        // updateEmail call instead.
        assert firebaseUser != null;
        promptCallback.showProgressDialog(R.string.auth_updating_email);
        // Only one of the two listeners runs for a given task; failures are mapped to messages, or
        // to a re-login dialog, by the failure handler.
        firebaseUser.updateEmail(address)
                .addOnFailureListener(e -> onEmailUpdateFailureActivity(activity, address, callback, e))
                .addOnSuccessListener(callback == null ? this::hideProgressAfterEmailActivity : callback);
    }

    private void onEmailUpdateFailureActivity(Activity activity, String accountName, @Nullable OnSuccessListener<Void> callback, Exception e) {
        // The dialog is closed before any branch, so each outcome starts with no progress showing.
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive((materialDialog, dialogAction) -> retryEmailUpdateActivity(accountName, callback, activity, materialDialog, dialogAction))
                    .show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void retryEmailUpdateActivity(String address, @Nullable OnSuccessListener<Void> callback, Activity activity, MaterialDialog materialDialog, DialogAction dialogAction) {
        // A null callback is replaced by a listener that closes the second progress dialog, the
        // one opened during the provider lookup, so the provider path always has a success
        // listener.
        updateEmailWithProviderActivity(address, callback == null ? this::hideProgressAfterEmailRetryActivity : callback, activity);
    }

    /**
     * Default success listener for the Fragment path when the caller gave none; it only closes the
     * progress dialog.
     */
    private void hideProgressAfterEmailFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    private void hideProgressAfterEmailActivity(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    /**
     * Same flow as the Activity overload; the re-login dialog is built on the fragment's host
     * activity.
     */
    @Override
    public void updateEmail(String address, @Nullable OnSuccessListener<Void> callback, Fragment fragment) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        assert firebaseUser != null;
        promptCallback.showProgressDialog(R.string.auth_updating_email);
        firebaseUser.updateEmail(address)
                .addOnFailureListener(e -> onEmailUpdateFailureFragment(fragment, address, callback, e))
                .addOnSuccessListener(callback == null ? this::hideProgressAfterEmailFragment : callback);
    }

    private void onEmailUpdateFailureFragment(Fragment fragment, String accountName, @Nullable OnSuccessListener<Void> callback, Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            // fragment.getActivity() is null once the fragment is detached, so the fragment must
            // still be attached when the failure arrives.
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive((materialDialog, dialogAction) -> retryEmailUpdateFragment(accountName, callback, fragment, materialDialog, dialogAction))
                    .show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void retryEmailUpdateFragment(String address, @Nullable OnSuccessListener<Void> callback, Fragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        updateEmailWithProviderFragment(address, callback == null ? this::hideProgressAfterEmailRetryFragment : callback, fragment);
    }

    /**
     * Default listener for a Fragment retry with no caller callback; closes the dialog opened by
     * fetchProvidersThen.
     */
    private void hideProgressAfterEmailRetryFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    private void hideProgressAfterEmailRetryActivity(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    /**
     * Takes no caller callback: on success it always closes the dialog and toasts a confirmation.
     */
    @Override
    public void updatePassword(String password, Activity activity) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        assert firebaseUser != null;
        promptCallback.showProgressDialog(R.string.auth_updating_password);
        firebaseUser.updatePassword(password)
                .addOnFailureListener(e -> onPasswordUpdateFailureActivity(activity, password, e))
                .addOnSuccessListener(this::onPasswordChangedActivity);
    }

    /**
     * Uses the same exception-to-message mapping as the e-mail path, and the same re-login dialog
     * text.
     */
    private void onPasswordUpdateFailureActivity(Activity activity, String password, Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive((materialDialog, dialogAction) -> retryPasswordUpdateActivity(password, activity, materialDialog, dialogAction))
                    .show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void retryPasswordUpdateActivity(String password, Activity activity, MaterialDialog materialDialog, DialogAction dialogAction) {
        // Goes through the provider lookup, which opens its own progress dialog; the routed
        // provider then handles re-authentication and the new password.
        updatePasswordWithProviderActivity(password, activity);
    }

    private void onPasswordChangedActivity(Void aVoid) {
        promptCallback.hideProgressDialog();
        promptCallback.toast(R.string.auth_password_changed);
    }

    /**
     * Fragment twin of the Activity overload, with the same progress and failure handling.
     */
    @Override
    public void updatePassword(String password, Fragment fragment) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        assert firebaseUser != null;
        promptCallback.showProgressDialog(R.string.auth_updating_password);
        firebaseUser.updatePassword(password)
                .addOnFailureListener(e -> onPasswordUpdateFailureFragment(fragment, password, e))
                .addOnSuccessListener(this::onPasswordChangedFragment);
    }

    private void onPasswordUpdateFailureFragment(Fragment fragment, String password, Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            // The re-login dialog needs the fragment to be attached, for the same reason as the
            // e-mail path.
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive((materialDialog, dialogAction) -> retryPasswordUpdateFragment(password, fragment, materialDialog, dialogAction))
                    .show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void retryPasswordUpdateFragment(String password, Fragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        updatePasswordWithProviderFragment(password, fragment);
    }

    private void onPasswordChangedFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
        promptCallback.toast(R.string.auth_password_changed);
    }

    /**
     * Stored here for this class's own progress and toasts, and also pushed to each provider so
     * they all use the same UI surface.
     */
    public void setPromptCallback(PromptCallback callback) {
        this.promptCallback = callback;
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setPromptCallback(callback);
        }
    }

    /**
     * Not kept by this class; each provider reports sign-in results straight to this callback.
     */
    public void setSignCallback(SignCallback callback) {
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setSignCallback(callback);
        }
    }

    /**
     * Like the sign callback, it is only handed to the providers, which report link results to it.
     */
    public void setLinkCallback(LinkCallback callback) {
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setLinkCallback(callback);
        }
    }

    /**
     * Hands the result to the provider that owns the request code; codes other than the three
     * sign-in codes are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.GOOGLE_SIGN) {
            providers.get("google.com").onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == RequestCodes.FACEBOOK_SIGN) {
            providers.get("facebook.com").onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == RequestCodes.EMAIL_SIGN) {
            providers.get("password").onActivityResult(requestCode, resultCode, data);
        }
    }


    // --- LIFECYCLE METHODS ---------------------------------------------------------------------

    public void connect() {
        // Should be tied to the host's start and stop; until the connection completes, the gated
        // methods only toast the disconnected message.
        googleApiClient.connect();
    }

    public void disconnect() {
        googleApiClient.disconnect();
    }


    // --- PUBLIC SIGN AND LINK METHODS ----------------------------------------------------------

    public AuthCredential createAuthCredential(IdpResponse response) {
        // The response's provider id selects the provider: for example, "google.com" goes to the
        // Google provider. An id with no entry gives null from the map, and the call throws
        // NullPointerException.
        return providers.get(response.getProviderId()).createAuthCredential(response);
    }

    public void signOut() {
        // With no callback, the progress dialog is closed as soon as the providers are signed out.
        signOut(null);
    }

    public void signOut(@Nullable SignOutCallback callback) {
        // Sign-out needs the Google client connected; otherwise only a toast is shown and no
        // provider is signed out.
        if (!googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            promptCallback.showProgressDialog(R.string.auth_signing_out);
            unlinkProviders();
            if (callback == null) {
                promptCallback.hideProgressDialog();
            } else {
                // A callback takes over while the signing-out dialog is still showing, so it is
                // responsible for closing it.
                callback.onSignOut();
            }
        }
    }

    /**
     * Sign out of all providers and Firebase Auth.
     */
    public void unlinkProviders() {
        // Signs out of Firebase first, then Google through the shared client, then Facebook.
        // Unlike signOut, it does not check the client's connection.
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(googleApiClient);
        LoginManager.getInstance().logOut();

    }

    /**
     * Trigger sign in with the given provider.
     * <p>
     * The provider tag can be any of [GOOGLE, FACEBOOK, EMAIL]
     *
     * @param provider provider tag
     * @param activity calling activity instance
     */
    public void signWithProvider(@Provider int provider, Activity activity) {
        // Proceeds when the client is connected, or when no client exists.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            // Only the Google provider gets the shared client; the other two receive null. A value
            // outside FACEBOOK, GOOGLE and EMAIL matches no case and does nothing.
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startSignIn(activity, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startSignIn(activity, googleApiClient);
                    break;
                case EMAIL:
                    providers.get("password").startSignIn(activity, null);
                    break;
            }
        }
    }

    /**
     * Trigger sign in with the given provider.
     * <p>
     * The provider tag can be any of [GOOGLE, FACEBOOK, EMAIL]
     *
     * @param provider provider tag
     * @param fragment calling fragment instance
     */
    public void signWithProvider(@Provider int provider, Fragment fragment) {
        // Fragment twin: the same gating and dispatch, with the fragment as host.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startSignIn(fragment, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startSignIn(fragment, googleApiClient);
                    break;
                case EMAIL:
                    providers.get("password").startSignIn(fragment, null);
                    break;
            }
        }
    }

    /**
     * Trigger Google and Facebook link with the provided activity.
     * <p>
     * The provider tag can either be GOOGLE or FACEBOOK
     *
     * @param provider provider tag
     * @param activity calling activity instance
     */
    public void linkWithProvider(@Provider int provider, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            // Only FACEBOOK and GOOGLE have cases here, so an EMAIL tag passes the connection
            // check and then starts nothing.
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startLinking(activity, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startLinking(activity, googleApiClient);
                    break;
            }
        }
    }

    /**
     * Trigger Google and Facebook link with the provided fragment.
     * <p>
     * The provider tag can either be GOOGLE or FACEBOOK
     *
     * @param provider provider tag
     * @param fragment calling fragment instance
     */
    public void linkWithProvider(@Provider int provider, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            // Fragment twin of the link dispatch, with the same two cases.
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startLinking(fragment, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startLinking(fragment, googleApiClient);
                    break;
            }
        }
    }

    /**
     * Asks the chosen provider for an identity-provider response instead of a full sign-in or
     * link. Unlike linkWithProvider, it also accepts EMAIL, and the result comes back through the
     * providers' callbacks.
     */
    public void linkWithProviderOnSign(@Provider int provider, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startGetIdpResponse(activity, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startGetIdpResponse(activity, googleApiClient);
                    break;
                case EMAIL:
                    providers.get("password").startGetIdpResponse(activity, null);
                    break;
            }
        }
    }

    /**
     * Fragment twin: the same three cases, with the Google client passed only to the Google
     * provider.
     */
    public void linkWithProviderOnSign(@Provider int provider, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            switch (translateProvider(provider)) {
                case FACEBOOK:
                    providers.get("facebook.com").startGetIdpResponse(fragment, null);
                    break;
                case GOOGLE:
                    providers.get("google.com").startGetIdpResponse(fragment, googleApiClient);
                    break;
                case EMAIL:
                    providers.get("password").startGetIdpResponse(fragment, null);
                    break;
            }
        }
    }


    // --- UPDATE METHODS ------------------------------------------------------------------------

    /**
     * Looks up the current user's providers and lets the matching one update the email.
     *
     * @param accountName new email address
     */
    private void updateEmailWithProviderActivity(String accountName, OnSuccessListener<Void> callback, Activity activity) {
        // Reached from the re-login dialog. It checks the client, then fetches the current user's
        // providers before choosing which one performs the update.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            // The lookup runs asynchronously; the routing below happens in its success listener.
            fetchProvidersThen(queryResult -> updateEmailAfterQueryActivity(accountName, callback, activity, queryResult));
        }
    }

    private void updateEmailAfterQueryActivity(String accountName, OnSuccessListener<Void> callback, Activity activity, ProviderQueryResult queryResult) {
        // ProviderUtils reduces the provider list to a single state value, which the route method
        // maps to a provider.
        routeEmailUpdateActivity(ProviderUtils.resolveProvidersState(queryResult.getProviders()), accountName, callback, activity);
    }

    /**
     * Looks up the current user's providers and lets the matching one update the email.
     *
     * @param accountName new email address
     * @param fragment    which fragment hosts this process
     */
    private void updateEmailWithProviderFragment(String accountName, OnSuccessListener<Void> callback, Fragment fragment) {
        // Fragment twin: the same connection check, followed by the asynchronous provider lookup.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            fetchProvidersThen(result -> updateEmailAfterQueryFragment(accountName, callback, fragment, result));
        }
    }

    private void updateEmailAfterQueryFragment(String accountName, OnSuccessListener<Void> callback, Fragment fragment, ProviderQueryResult result) {
        routeEmailUpdateFragment(ProviderUtils.resolveProvidersState(result.getProviders()), accountName, callback, fragment);
    }

    /**
     * Looks up the current user's providers and lets the matching one update the password.
     *
     * @param password password to update
     */
    private void updatePasswordWithProviderActivity(String password, Activity activity) {
        // Same lookup-then-route path as the e-mail variant, but routed to startUpdatePassword.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            fetchProvidersThen(queryResult -> updatePasswordAfterQueryActivity(password, activity, queryResult));
        }
    }

    private void updatePasswordAfterQueryActivity(String password, Activity activity, ProviderQueryResult queryResult) {
        routePasswordUpdateActivity(ProviderUtils.resolveProvidersState(queryResult.getProviders()), password, activity);
    }

    /**
     * Looks up the current user's providers and lets the matching one update the password.
     *
     * @param password password to update
     * @param fragment which fragment hosts this process
     */
    private void updatePasswordWithProviderFragment(String password, Fragment fragment) {
        // Fragment twin of the password lookup.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
        } else {
            fetchProvidersThen(result -> updatePasswordAfterQueryFragment(password, fragment, result));
        }
    }

    private void updatePasswordAfterQueryFragment(String password, Fragment fragment, ProviderQueryResult result) {
        routePasswordUpdateFragment(ProviderUtils.resolveProvidersState(result.getProviders()), password, fragment);
    }

    /**
     * State 0 closes the dialog and shows an unexpected-error toast. State 1 goes to the e-mail
     * provider; 2, 3, 6 and 7 go to Google with the shared client; 4 and 5 go to Facebook. For
     * example, state 6 reaches the Google provider. A value not listed matches no case.
     */
    private void routeEmailUpdateActivity(@ProviderUtils.ProvidersState int state, String accountName, OnSuccessListener<Void> callback, Activity activity) {
        switch (state) {
            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                break;
            case 1:
                // Only the Google branch needs the client, so non-Google providers receive null.
                providers.get("password").startUpdateEmail(activity, null, accountName, callback);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                providers.get("google.com").startUpdateEmail(activity, googleApiClient, accountName, callback);
                break;
            case 4:
            case 5:
                providers.get("facebook.com").startUpdateEmail(activity, null, accountName, callback);
                break;
        }
    }

    /**
     * Same routing table as the Activity version, with the fragment as host.
     */
    private void routeEmailUpdateFragment(@ProviderUtils.ProvidersState int state, String accountName, OnSuccessListener<Void> callback, Fragment fragment) {
        switch (state) {
            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                break;
            case 1:
                providers.get("password").startUpdateEmail(fragment, null, accountName, callback);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                providers.get("google.com").startUpdateEmail(fragment, googleApiClient, accountName, callback);
                break;
            case 4:
            case 5:
                providers.get("facebook.com").startUpdateEmail(fragment, null, accountName, callback);
                break;
        }
    }

    /**
     * Same state-to-provider table as the e-mail routing, calling startUpdatePassword with the new
     * password.
     */
    private void routePasswordUpdateActivity(@ProviderUtils.ProvidersState int state, String newPassword, Activity activity) {
        switch (state) {
            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                break;
            case 1:
                providers.get("password").startUpdatePassword(activity, null, newPassword);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                providers.get("google.com").startUpdatePassword(activity, googleApiClient, newPassword);
                break;
            case 4:
            case 5:
                providers.get("facebook.com").startUpdatePassword(activity, null, newPassword);
                break;
        }
    }

    /**
     * Fragment twin of the password routing table.
     */
    private void routePasswordUpdateFragment(@ProviderUtils.ProvidersState int state, String newPassword, Fragment fragment) {
        switch (state) {
            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                break;
            case 1:
                providers.get("password").startUpdatePassword(fragment, null, newPassword);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                providers.get("google.com").startUpdatePassword(fragment, googleApiClient, newPassword);
                break;
            case 4:
            case 5:
                providers.get("facebook.com").startUpdatePassword(fragment, null, newPassword);
                break;
        }
    }

    /**
     * Fetches all the providers linked to current user's email and triggers the provided callback.
     */
    private void fetchProvidersThen(OnSuccessListener<ProviderQueryResult> callback) {
        // Precondition: a signed-in user who has an e-mail address, since the provider lookup is
        // keyed by that address. The progress dialog opened here is closed later by the routed
        // provider, by the state-0 branch or when the lookup fails.
        promptCallback.showProgressDialog(R.string.auth_signing_in);
        // Progress is shown before the user checks, so the dialog is already up when the
        // asynchronous lookup begins.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        assert currentUser != null;
        assert currentUser.getEmail() != null;
        // A failure goes to onSignInFailure, which closes the dialog; a success passes the
        // ProviderQueryResult to the caller's routing lambda.
        FirebaseAuth.getInstance().fetchProvidersForEmail(currentUser.getEmail())
                .addOnFailureListener(this::onSignInFailure)
                .addOnSuccessListener(callback);
    }


    // --- ERROR METHODS -------------------------------------------------------------------------

    private void onSignInFailure(Exception e) {
        // Closing the dialog first ensures a failed lookup never leaves progress showing.
        // Invalid-credential errors get a fixed message; any other error shows Firebase's
        // localized text.
        promptCallback.hideProgressDialog();
        Logger.error("Firebase Auth error", e);
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else {
            promptCallback.toast(e.getLocalizedMessage());
        }
    }


    // --- INTERNAL UTILITIES --------------------------------------------------------------------

    private void initProviders() {
        // Keys match Firebase provider ids, so createAuthCredential can look up a provider
        // straight from an IdpResponse.
        providers = new HashMap<>();
        providers.put("facebook.com", new FacebookProvider());
        providers.put("google.com", new GoogleProvider());
        providers.put("password", new EmailProvider());
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            // Each provider reports back to this instance through AuthCallback, which is how
            // providers reach updateEmail and updatePassword once re-authenticated.
            entry.getValue().setAuthCallback(this);
        }
    }

    private GoogleApiClient buildGoogleClient(@Nullable String accountName) {
        // The web client id is passed to requestIdToken, so Google sign-in results carry an ID
        // token issued for that client.
        String serverClientId = ResUtils.getString(R.string.default_web_client_id);
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(serverClientId);
        // Both null and "" skip setting an account, which is what the constructor's null produces.
        if (!TextUtils.isEmpty(accountName)) {
            optionsBuilder.setAccountName(accountName);
        }
        GoogleSignInOptions gso = optionsBuilder.build();
        // Built on the application context, so the client is not bound to the activity passed to
        // the constructor; connection failures are routed to onConnectionFailed.
        return new GoogleApiClient.Builder(SaveMyTimeApplication.getInstance().getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Auth.CREDENTIALS_API)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Treats a plain int as a {@link Provider} value.
     */
    public static
    @Provider
    int translateProvider(int value) {
        // Identity conversion that lets a plain int pass the @Provider annotation check; the value
        // is not validated, so anything outside 0 to 2 matches no case in the callers' switches.
        return value;
    }

    /**
     * Notified when signing out has finished.
     */
    public interface SignOutCallback {

        /**
         * Called after every provider is signed out, while the signing-out progress dialog is
         * still showing; the implementer must close it.
         */
        void onSignOut();

    }

}
