/*
 * Coordinates sign-in, account linking, sign-out and email or password changes across three
 * identity providers (Facebook, Google, email/password), held in a map keyed by their Firebase
 * provider IDs. The constructor builds that map, registers this object as each provider's
 * AuthCallback, and builds a GoogleApiClient that must be connected through connect() before the
 * guarded operations will run; while it is disconnected they show a toast and return. The
 * callbacks given to the setters are pushed to every provider, and promptCallback is also used
 * here for progress dialogs and toasts, so it must be set before any operation reports. Activity
 * results are routed to a provider by request code. An email or password change is sent to
 * Firebase for the current user. When Firebase demands a recent login, a dialog offers to sign in
 * again, which fetches the account's sign-in methods, reduces them to a ProviderUtils state and
 * hands the change to the provider chosen from that state.
 */
package com.garvetec.optime.infrastructure.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.interfaces.AuthCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.LinkCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.SignCallback;
import com.garvetec.optime.infrastructure.auth.providers.EmailProvider;
import com.garvetec.optime.infrastructure.auth.providers.FacebookProvider;
import com.garvetec.optime.infrastructure.auth.providers.GoogleProvider;
import com.garvetec.optime.infrastructure.auth.providers.IdProvider;
import com.garvetec.optime.infrastructure.auth.providers.IdpResponse;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the GoogleApiClient connection-failure listener and as the AuthCallback each
 * provider is given, so provider requests to change email or password come back into
 * updatePassword and updateEmail here.
 */
public class AuthApi implements
        GoogleApiClient.OnConnectionFailedListener, AuthCallback, Parcelable {

    /**
     * Request codes used when launching provider screens; the values must stay distinct because
     * onActivityResult tells providers apart only by these numbers, and it routes just
     * GOOGLE_SIGN, FACEBOOK_SIGN and EMAIL_SIGN.
     */
    public interface RequestCodes {
        int GOOGLE_SIGN = 11000;
        int FACEBOOK_SIGN = 10000;
        int EMAIL_SIGN = 12000;
        int SAVE_CREDENTIAL = 12002;
        int EMAIL_HINT = 12001;
    }

    /**
     * Provider selectors accepted by the sign and link methods; any other int matches no switch
     * case, so those methods then do nothing after their connection check.
     */
    public static final int FACEBOOK = 0;
    public static final int GOOGLE = 1;
    public static final int EMAIL = 2;

    /**
     * Declares no members or meta-annotations, so it marks intent but nothing checks that a value
     * is one of the three selectors.
     */
    public @interface Provider {}

    /**
     * Returns the selector unchanged.
     */
    public static @Provider
    int translateProvider(@Provider int provider) {
        return provider;
    }

    /**
     * Built once in the constructor and shared by every Google call; a freshly built client is not
     * connected, so connect() has to run before the guarded methods proceed.
     */
    public GoogleApiClient googleApiClient = null;

    /**
     * Every lookup elsewhere assumes all three keys are present; a missing key gives null and the
     * following call on it throws NullPointerException.
     */
    public HashMap<String, IdProvider> providers;
    /**
     * Used only to start Google connection resolution in onConnectionFailed; the sign, link and
     * update methods use the activity or fragment passed to them instead.
     */
    public Activity activity;

    public FirebaseEvents firebaseEvents;
    /**
     * Null until setPromptCallback runs; the progress and toast calls in this class dereference it
     * without a check.
     */
    public PromptCallback promptCallback;

    /**
     * Order matters: the provider map must exist before callbacks can be attached, and the Google
     * client is built last with no account name.
     */
    public AuthApi(FirebaseEvents firebaseEvents,
            Activity activity) {
        this.firebaseEvents = firebaseEvents;
        this.activity = activity;

        initProviders();
        googleApiClient = createGoogleApiClient(null);
    }

    /**
     * Requests the user's email and an ID token for the web client ID read from resources, which
     * Firebase uses to turn a Google sign-in into a credential. A null or empty account skips
     * setAccountName. The client is built on the application context and reports failures to
     * onConnectionFailed here. It is returned without being stored; only the constructor assigns
     * googleApiClient.
     */
    public final GoogleApiClient createGoogleApiClient(@Nullable String account) {
        String clientId = ResUtils.getString(R.string.default_web_client_id);

        GoogleSignInOptions.Builder gSoB = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(clientId);

        if (!TextUtils.isEmpty(account)) {
            gSoB.setAccountName(account);
        }

        GoogleSignInOptions gso = gSoB.build();

        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient
                .Builder(BaseApplication.getInstance().getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Auth.CREDENTIALS_API)
                .addOnConnectionFailedListener(this);

        return googleApiClientBuilder.build();
    }

    /**
     * Recreates the map on every call, replacing earlier providers together with any prompt, sign
     * or link callbacks set on them, so calling it after the setters means setting those callbacks
     * again.
     */
    public final void initProviders() {
        providers = new HashMap<>();
        providers.put(FacebookAuthProvider.PROVIDER_ID, new FacebookProvider());
        providers.put(GoogleAuthProvider.PROVIDER_ID, new GoogleProvider());
        providers.put(EmailAuthProvider.PROVIDER_ID, new EmailProvider());

        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setAuthCallback(this);
        }
    }

    /**
     * Keeps its own reference for the dialogs and toasts shown by this class and forwards the same
     * callback to each provider currently in the map.
     */
    public void setPromptCallback(PromptCallback promptCallback) {
        this.promptCallback = promptCallback;
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setPromptCallback(promptCallback);
        }
    }

    /**
     * Forwarded only to the providers; this class keeps no copy of the sign callback.
     */
    public void setSignCallback(SignCallback signCallback) {
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setSignCallback(signCallback);
        }
    }

    /**
     * Forwarded only to the providers; this class keeps no copy of the link callback.
     */
    public void setLinkCallback(LinkCallback linkCallback) {
        for (Map.Entry<String, IdProvider> entry : providers.entrySet()) {
            entry.getValue().setLinkCallback(linkCallback);
        }
    }

    /**
     * Starts interactive sign-in from an activity. While the client exists but is disconnected,
     * the toast is shown and no provider is touched, even for Facebook or email. Only Google is
     * handed the shared client; the others get null. Example: EMAIL (2) selects key
     * EmailAuthProvider.PROVIDER_ID and calls the email provider's startSignIn(activity, null).
     */
    public void signWithProvider( @Provider int provider, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id = "";
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(activity, null);
                break;
            case GOOGLE:
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(activity, googleApiClient);
                break;
            case EMAIL:
                provider_id = EmailAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(activity, null);
                break;
        }
    }

    /**
     * Same guard and routing as the activity variant, with the fragment passed on to the provider.
     */
    public void signWithProvider(@Provider int provider, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id = "";
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(fragment, null);
                break;
            case GOOGLE:
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(fragment, googleApiClient);
                break;
            case EMAIL:
                provider_id = EmailAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startSignIn(fragment, null);
                break;
        }
    }

    /**
     * Links one more provider to the signed-in account from an activity; only Facebook and Google
     * are routed, with Google alone getting the client.
     */
    public void linkWithProvider( @Provider int provider, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id = "";
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startLinking(activity, null);
                break;
            case GOOGLE:
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startLinking(activity, googleApiClient);
                break;
            // Email has no linking branch, so this selector ends the call without any message.
            case EMAIL:
                break;
        }
    }

    /**
     * Same guard and routing as the activity variant of linkWithProvider, passing the fragment;
     * email again does nothing.
     */
    public void linkWithProvider( @Provider int provider, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id;
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startLinking(fragment, null);
                break;
            case GOOGLE:
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startLinking(fragment, googleApiClient);
                break;
            case EMAIL:
                break;
        }
    }

    /**
     * Asks the chosen provider for its identity-provider response through startGetIdpResponse
     * rather than signing in or linking; unlike linkWithProvider, email is routed here too.
     */
    public void linkWithProviderOnSign(@Provider int provider, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id;
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(fragment, null);
                break;
            case GOOGLE: {
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(fragment, googleApiClient);
                break;
            }
            case EMAIL:
                provider_id = EmailAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(fragment, null);
                break;
        }
    }

    /**
     * Activity variant with the same guard and the same three-way routing.
     */
    public void linkWithProviderOnSign(@Provider int provider, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        String provider_id;
        switch (provider) {
            case FACEBOOK:
                provider_id = FacebookAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(activity, null);
                break;
            case GOOGLE: {
                provider_id = GoogleAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(activity, googleApiClient);
                break;
            }
            case EMAIL:
                provider_id = EmailAuthProvider.PROVIDER_ID;
                providers.get(provider_id).startGetIdpResponse(activity, null);
                break;
        }
    }

    /**
     * Signs out of Firebase, Google and Facebook in that order, with no connection check of its
     * own; the PendingResult of the Google sign-out is discarded, so its outcome is never
     * observed.
     */
    public void unlinkProviders() {
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(googleApiClient);
        LoginManager.getInstance().logOut();
    }

    /**
     * Called synchronously once the provider sign-outs have been issued, not after any of them
     * completes.
     */
    public interface SignOutCallback {
        void onSignOut();
    }

    /**
     * With no callback the progress dialog is hidden as soon as the sign-outs are issued.
     */
    public void signOut() {
        signOut(null);
    }

    /**
     * Unlike the other guards this one has no null check, so it relies on the constructor having
     * built the client. With a callback, the progress dialog stays on screen and hiding it is left
     * to that callback; without one it is hidden right after unlinkProviders.
     */
    public void signOut(@Nullable final SignOutCallback signOutCallback) {
        if (!googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        promptCallback.showProgressDialog(R.string.auth_signing_out);
        unlinkProviders();
        if (signOutCallback == null) {
            promptCallback.hideProgressDialog();
        } else {
            signOutCallback.onSignOut();
        }
    }

    /**
     * Must run before the sign, link and update operations, whose guards reject a disconnected
     * client; a failed connection arrives in onConnectionFailed.
     */
    public void connect() {
        googleApiClient.connect();
    }

    /**
     * After this, every guarded operation shows the disconnected toast until connect() runs again.
     */
    public void disconnect() {
        googleApiClient.disconnect();
    }

    /**
     * Picks the provider by the response's provider ID and lets it build the Firebase credential;
     * an ID outside the three map keys finds no provider and the call throws NullPointerException.
     */
    public AuthCredential createAuthCredential(IdpResponse response) {
        return providers.get(response.getProviderId()).createAuthCredential(response);
    }

    public final void handleConnectionFailure(ConnectionResult connectionResult, Throwable cause) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Logger.error("Failed to connect to GoogleApiClient. Error code: "
                + connectionResult.getErrorCode() + " Error message: "
                + connectionResult.getErrorMessage(), cause);

        // The error code is recorded under "value" in the analytics event and also formatted into
        // the toast, so log, analytics and user message all carry the same number.
        Bundle bundle = new Bundle();
        bundle.putLong("value", connectionResult.getErrorCode());
        firebaseEvents.logEvent("auth_google_api_error", bundle);
        promptCallback.toast(ResUtils.getString(R.string.auth_error_google_api_connection_failed,
                connectionResult.getErrorCode()));
    }

    /**
     * Uses literal keys equal to the Firebase provider IDs registered in initProviders; request
     * codes other than the three matched here are dropped. Example: request 11000 passes the
     * result code and data unchanged to the Google provider.
     */
    public void onActivityResult(int request, int result, Intent data) {
        if (request == RequestCodes.GOOGLE_SIGN) {
            providers.get("google.com").onActivityResult(request, result, data);
        } else if (request == RequestCodes.FACEBOOK_SIGN) {
            providers.get("facebook.com").onActivityResult(request, result, data);
        } else if (request == RequestCodes.EMAIL_SIGN) {
            providers.get("password").onActivityResult(request, result, data);
        }
    }

    /**
     * A resolvable failure is launched on the stored activity with GOOGLE_SIGN as request code, so
     * its result reaches the Google provider through onActivityResult, provided that activity
     * forwards its results here. If the launch throws, or Google offers no resolution, the failure
     * goes to handleConnectionFailure.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {

            try {
                connectionResult.startResolutionForResult(
                        activity, RequestCodes.GOOGLE_SIGN);
            } catch (IntentSender.SendIntentException e) {
                // Unable to resolve, message user appropriately
                handleConnectionFailure(connectionResult, e);
            }
        } else {
            handleConnectionFailure(connectionResult, new RuntimeException("Unknown error"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Needs a signed-in user, since the current user is dereferenced without a check. The progress
     * dialog opened here is closed by whichever listener runs; the success path also confirms with
     * a toast, the failure path chooses a message by exception type.
     */
    @Override
    public void updatePassword(String password, Activity activity) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        promptCallback.showProgressDialog(R.string.auth_updating_password);
        firebaseUser.updatePassword(password)
                .addOnFailureListener(e -> handlePasswordUpdateErrorActivity(activity, password, e))
                .addOnSuccessListener(this::onPasswordUpdatedActivity);
    }

    /**
     * Fragment variant; failures go to the fragment handler so a re-sign-in dialog can be built
     * from the fragment's host activity.
     */
    @Override
    public void updatePassword(String password, Fragment fragment) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        promptCallback.showProgressDialog(R.string.auth_updating_password);
        firebaseUser.updatePassword(password)
                .addOnFailureListener(e -> handlePasswordUpdateErrorFragment(fragment, password, e))
                .addOnSuccessListener(this::onPasswordUpdatedFragment);
    }

    private void onPasswordUpdatedActivity(Void aVoid) {
        promptCallback.hideProgressDialog();
        promptCallback.toast(R.string.auth_password_changed);
    }

    /**
     * Hides the progress dialog first, then maps the exception: invalid credentials show
     * Firebase's own message, collision and missing-user errors show fixed strings, and a
     * recent-login requirement opens a dialog whose sign-in button restarts the change through
     * retrySignInActivity. Any other error is logged and its localized message shown.
     */
    private void handlePasswordUpdateErrorActivity(Activity activity, String password, Exception e) {
        promptCallback.hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(e.getLocalizedMessage());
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
                    .onPositive((dialog, action) -> retrySignInActivity(password, activity, dialog,
                            action)).show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * The dialog and button arguments are unused; only the password and activity are passed on, so
     * the provider chosen from the account's sign-in methods receives the new password.
     */
    private void retrySignInActivity(String password, Activity activity, MaterialDialog dialog,
            DialogAction which) {
        requestPasswordUpdateActivity(password, activity);
    }

    /**
     * Same exception mapping as the activity handler; the dialog is built on getActivity(), so the
     * fragment has to be attached when the failure arrives.
     */
    private void handlePasswordUpdateErrorFragment(Fragment fragment, String password, Exception e) {
        promptCallback.hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(e.getLocalizedMessage());
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive(
                            (dialog, action) -> retrySignInFragment(password, fragment, dialog,
                                    action)).show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Fragment twin of retrySignInActivity; the dialog arguments are unused here too.
     */
    private void retrySignInFragment(String password, Fragment fragment, MaterialDialog dialog,
            DialogAction which) {
        requestPasswordUpdateFragment(password, fragment);
    }

    private void onPasswordUpdatedFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
        promptCallback.toast(R.string.auth_password_changed);
    }

    /**
     * Needs a signed-in user. A caller's success listener replaces the default one, so the
     * progress dialog opened here is then left for that listener to hide; with null,
     * hideProgressAfterEmailUpdate hides it. Failures receive the same listener so a retry can
     * keep it.
     */
    @Override
    public void updateEmail(String email, @Nullable OnSuccessListener<Void> onSuccessListener,
            Activity activity) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        promptCallback.showProgressDialog(R.string.auth_updating_email);
        firebaseUser.updateEmail(email)
                .addOnFailureListener(
                        e -> handleEmailUpdateErrorActivity(activity, email, onSuccessListener, e))
                .addOnSuccessListener(
                        onSuccessListener == null ? this::hideProgressAfterEmailUpdate
                                : onSuccessListener);
    }

    /**
     * Fragment variant with the same listener choice; failures go to the fragment error handler.
     */
    @Override
    public void updateEmail(String email, @Nullable OnSuccessListener<Void> onSuccessListener,
            Fragment fragment) {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        promptCallback.showProgressDialog(R.string.auth_updating_email);
        firebaseUser.updateEmail(email)
                .addOnFailureListener(
                        e -> handleEmailUpdateErrorFragment(fragment, email, onSuccessListener, e))
                .addOnSuccessListener(
                        onSuccessListener == null ? this::hideProgressAfterEmailUpdateFragment
                                : onSuccessListener);
    }

    private void hideProgressAfterEmailUpdate(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    private void hideProgressAfterEmailUpdateFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    /**
     * Same exception mapping as the password handler, except invalid credentials show a fixed
     * invalid-email string instead of Firebase's message. The recent-login dialog's sign-in button
     * retries with the original email and listener.
     */
    private void handleEmailUpdateErrorActivity(Activity activity, String email,
            OnSuccessListener onSuccessListener, Exception e) {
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
                    .onPositive((dialog, action) -> retryEmailUpdateActivity(email,
                            onSuccessListener, activity, dialog, action)).show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Supplies a listener that only hides the progress dialog when the caller gave none, so the
     * retry always hands the provider a non-null listener; the dialog arguments are unused.
     */
    private void retryEmailUpdateActivity(String email, OnSuccessListener<Void> onSuccessListener,
            Activity activity, MaterialDialog dialog, DialogAction which) {
        OnSuccessListener<Void> retryListener = onSuccessListener;

        if (retryListener == null) {
            retryListener = this::hideProgressAfterRetry;
        }

        requestEmailUpdateActivity(email, retryListener, activity);
    }

    /**
     * Fragment twin of the activity handler; the recent-login dialog is built on the fragment's
     * host activity.
     */
    private void handleEmailUpdateErrorFragment(Fragment fragment, String email,
            OnSuccessListener onSuccessListener, Exception e) {
        promptCallback.hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.auth_update_email_dialog_title)
                    .content(R.string.auth_update_email_dialog_content)
                    .negativeText(R.string.auth_cancel)
                    .positiveText(R.string.auth_sign_in)
                    .onPositive((dialog, action) -> retryEmailUpdateFragment(email,
                            onSuccessListener, fragment, dialog, action))
                    .show();
        } else {
            Logger.error("Firebase Auth error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Same null substitution as retryEmailUpdateActivity, using the fragment's hide listener.
     */
    private void retryEmailUpdateFragment(String email, OnSuccessListener<Void> onSuccessListener,
            Fragment fragment, MaterialDialog dialog, DialogAction which) {
        OnSuccessListener<Void> retryListener = onSuccessListener;

        if (retryListener == null) {
            retryListener = this::hideProgressAfterRetryFragment;
        }

        requestEmailUpdateFragment(email, retryListener, fragment);
    }

    private void hideProgressAfterRetry(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    private void hideProgressAfterRetryFragment(Void aVoid) {
        promptCallback.hideProgressDialog();
    }

    /**
     * Looks up the sign-in methods registered for the current user's email. It needs a signed-in
     * user with an email. The progress dialog shown here is left for the success listener's chain
     * to hide; a failed lookup hides it.
     */
    public final void fetchSignInMethods(OnSuccessListener<SignInMethodQueryResult> listener) {
        promptCallback.showProgressDialog(R.string.auth_signing_in);

        // A null current user throws here, after the progress dialog has already been shown.
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseAuth.getInstance()
                .fetchSignInMethodsForEmail(firebaseUser.getEmail())
                .addOnFailureListener(this::handleSignInMethodsError)
                .addOnSuccessListener(listener);
    }

    /**
     * Every lookup failure is logged before the user is told; invalid-credential errors get the
     * fixed invalid-email string, anything else Firebase's localized message.
     */
    private void handleSignInMethodsError(Exception exception) {
        Logger.error("Firebase Auth error", exception);
        promptCallback.hideProgressDialog();

        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else {
            promptCallback.toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Re-authenticated email change: after the connection check, the sign-in methods are fetched
     * and the success listener forwards them with the original email and listener. The progress
     * dialog shown during the lookup is not hidden on success here; it carries on into the chosen
     * provider's path.
     */
    public final void requestEmailUpdateActivity(String email,
            OnSuccessListener<Void> onSuccessListener, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        fetchSignInMethods(
                signInMethodQueryResult -> {
                    resolveEmailUpdateActivity(email, onSuccessListener, activity,
                            signInMethodQueryResult);
                });
    }

    /**
     * Fragment version of requestEmailUpdateActivity with the same guard and lookup.
     */
    public final void requestEmailUpdateFragment(String email,
            OnSuccessListener<Void> onSuccessListener, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        fetchSignInMethods(
                signInMethodQueryResult -> {
                    resolveEmailUpdateFragment(email, onSuccessListener, fragment,
                            signInMethodQueryResult);
                });
    }

    /**
     * Password counterpart of requestEmailUpdateActivity; the fetched methods go to
     * resolvePasswordUpdateActivity with the new password.
     */
    public final void requestPasswordUpdateActivity(String password, Activity activity) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        fetchSignInMethods(
                signInMethodQueryResult -> resolvePasswordUpdateActivity(password, activity,
                        signInMethodQueryResult));
    }

    /**
     * Fragment version of requestPasswordUpdateActivity.
     */
    public final void requestPasswordUpdateFragment(String password, Fragment fragment) {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            promptCallback.toast(R.string.auth_error_google_api_disconnected);
            return;
        }
        fetchSignInMethods(
                signInMethodQueryResult -> resolvePasswordUpdateFragment(password, fragment,
                        signInMethodQueryResult));
    }

    /**
     * Reduces the sign-in method list to one ProviderUtils state value and lets
     * updateEmailByProviderActivity choose the provider from it.
     */
    private void resolveEmailUpdateActivity(String email,
            OnSuccessListener<Void> onSuccessListener,
            Activity activity,
            SignInMethodQueryResult result) {
        @ProviderUtils.ProvidersState int providersState = ProviderUtils.resolveProvidersState(
                result.getSignInMethods());

        updateEmailByProviderActivity(providersState, email, onSuccessListener, activity);
    }

    /**
     * Fragment counterpart; the state value goes to updateEmailByProviderFragment.
     */
    private void resolveEmailUpdateFragment(String email,
            OnSuccessListener<Void> onSuccessListener,
            Fragment fragment,
            SignInMethodQueryResult result) {
        @ProviderUtils.ProvidersState int providersState = ProviderUtils.resolveProvidersState(
                result.getSignInMethods());
        updateEmailByProviderFragment(providersState, email, onSuccessListener, fragment);
    }

    /**
     * Reduces the sign-in methods to a state value for updatePasswordByProviderActivity.
     */
    private void resolvePasswordUpdateActivity(String password, Activity activity,
            SignInMethodQueryResult result) {
        @ProviderUtils.ProvidersState int providersState = ProviderUtils.resolveProvidersState(
                result.getSignInMethods());

        updatePasswordByProviderActivity(providersState, password, activity);
    }

    /**
     * Fragment counterpart, feeding updatePasswordByProviderFragment.
     */
    private void resolvePasswordUpdateFragment(String password, Fragment fragment,
            SignInMethodQueryResult result) {
        @ProviderUtils.ProvidersState int providersState = ProviderUtils.resolveProvidersState(
                result.getSignInMethods());

        updatePasswordByProviderFragment(providersState, password, fragment);
    }

    /**
     * Routes by state value: 1 to the email provider, 4 and 5 to Facebook, and 2, 3, 6 and 7 to
     * Google, which alone receives the client. Example: state 6 calls the Google provider's
     * startUpdateEmail with googleApiClient, the email and onSuccess.
     */
    public final void updateEmailByProviderActivity(@ProviderUtils.ProvidersState int providersState,
            String email, OnSuccessListener<Void> onSuccess, Activity activity) {
        switch (providersState) {
            case 1:
                IdProvider emailIdProvider = providers.get(EmailAuthProvider.PROVIDER_ID);
                emailIdProvider.startUpdateEmail(activity, null, email, onSuccess);
                return;

            case 4:
            case 5:
                IdProvider facebookIdProvider = providers.get(FacebookAuthProvider.PROVIDER_ID);
                facebookIdProvider.startUpdateEmail(activity, null, email, onSuccess);
                return;

            case 2:
            case 3:
            case 6:
            case 7:
                IdProvider googleIdProvider = providers.get(GoogleAuthProvider.PROVIDER_ID);
                googleIdProvider.startUpdateEmail(activity, googleApiClient, email, onSuccess);
                return;

            // State 0 is the one value treated as an error: the lookup's progress dialog is closed
            // and a generic error toast is shown.
            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                return;

            // Unlisted values return silently and leave the progress dialog from
            // fetchSignInMethods on screen.
            default:
                return;
        }
    }

    /**
     * Same state routing as updateEmailByProviderActivity, with the fragment passed to the
     * provider.
     */
    public final void updateEmailByProviderFragment(@ProviderUtils.ProvidersState int providersState,
            String email, OnSuccessListener<Void> onSuccess, Fragment fragment) {
        switch (providersState) {
            case 1:
                IdProvider emailIdProvider = providers.get(EmailAuthProvider.PROVIDER_ID);
                emailIdProvider.startUpdateEmail(fragment, null, email, onSuccess);
                return;

            case 4:
            case 5:
                IdProvider facebookIdProvider = providers.get(FacebookAuthProvider.PROVIDER_ID);
                facebookIdProvider.startUpdateEmail(fragment, null, email, onSuccess);
                return;

            case 2:
            case 3:
            case 6:
            case 7:
                IdProvider googleIdProvider = providers.get(GoogleAuthProvider.PROVIDER_ID);
                googleIdProvider.startUpdateEmail(fragment, googleApiClient, email, onSuccess);
                return;

            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                return;

            default:
                return;
        }
    }

    /**
     * Same state routing as the email variant, but calls startUpdatePassword and carries no
     * success listener; example: state 1 hands the password to the email provider with a null
     * client.
     */
    public final void updatePasswordByProviderActivity(@ProviderUtils.ProvidersState int providersState,
            String password, Activity activity) {
        switch (providersState) {
            case 1:
                IdProvider emailIdProvider = providers.get(EmailAuthProvider.PROVIDER_ID);
                emailIdProvider.startUpdatePassword(activity, null, password);
                return;

            case 4:
            case 5:
                IdProvider facebookIdProvider = providers.get(FacebookAuthProvider.PROVIDER_ID);
                facebookIdProvider.startUpdatePassword(activity, null, password);
                return;

            case 2:
            case 3:
            case 6:
            case 7:
                IdProvider googleIdProvider = providers.get(GoogleAuthProvider.PROVIDER_ID);
                googleIdProvider.startUpdatePassword(activity, googleApiClient, password);
                return;

            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                return;

            // As in the email routing, an unlisted state leaves the progress dialog showing.
            default:
                return;
        }
    }

    /**
     * Fragment version of updatePasswordByProviderActivity with identical state routing.
     */
    public final void updatePasswordByProviderFragment(@ProviderUtils.ProvidersState int providersState,
            String password, Fragment fragment) {
        switch (providersState) {
            case 1:
                IdProvider emailIdProvider = providers.get(EmailAuthProvider.PROVIDER_ID);
                emailIdProvider.startUpdatePassword(fragment, null, password);
                return;

            case 4:
            case 5:
                IdProvider facebookIdProvider = providers.get(FacebookAuthProvider.PROVIDER_ID);
                facebookIdProvider.startUpdatePassword(fragment, null, password);
                return;

            case 2:
            case 3:
            case 6:
            case 7:
                IdProvider googleIdProvider = providers.get(GoogleAuthProvider.PROVIDER_ID);
                googleIdProvider.startUpdatePassword(fragment, googleApiClient, password);
                return;

            case 0:
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
                return;

            default:
                return;
        }
    }
}
