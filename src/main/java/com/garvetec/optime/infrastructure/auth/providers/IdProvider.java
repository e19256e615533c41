/*
 * Base for identity-provider flows that end in a Firebase Auth operation. A start method records
 * where results go (an Activity or a Fragment), keeps the first non-null GoogleApiClient, stores
 * the requested providerAction plus any pending email, password or success listener, and then
 * calls signForActivity or signForFragment. When an IdpResponse is available,
 * resolveProviderAction dispatches it by the recorded action: it hands the response to
 * linkCallback, signs in after querying sign-in methods, links, or reauthenticates before passing
 * the email or password change to authCallback. Subclasses supply the credential, the
 * activity-result handling and the sign-in itself. promptCallback must be set before any start
 * method, because progress and errors are reported through it.
 */
package com.garvetec.optime.infrastructure.auth.providers;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.auth.interfaces.AuthCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.LinkCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.auth.interfaces.SignCallback;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.SignInMethodQueryResult;

/**
 * Base class for every identify provider.
 * <p>
 * Methods will provide authentication action to an external identity provider
 * and {@link AuthCredential} used to authenticate to Firebase Auth.
 */
public abstract class IdProvider {

    /**
     * Action codes stored in providerAction. Zero is also the int default, so a provider that
     * never ran a start method dispatches as SIGN_IN.
     */
    public static final int SIGN_IN = 0;
    public static final int UPDATE_EMAIL = 1;
    public static final int LINK_ACCOUNT = 2;
    public static final int UPDATE_PASSWORD = 3;
    public static final int GET_IDP_RESPONSE = 4;

    /**
     * Limits annotated int values to the five action codes above for lint checks only; nothing
     * enforces this at runtime.
     */
    @IntDef({SIGN_IN, UPDATE_EMAIL, LINK_ACCOUNT, UPDATE_PASSWORD, GET_IDP_RESPONSE})
    public @interface ProviderAction {
    }

    /**
     * Obtained once in the constructor from FirebaseAuth.getInstance; every Firebase call in this
     * class goes through it.
     */
    public FirebaseAuth firebaseAuth;
    /**
     * Result target. The setters below clear the other field, and the update callbacks prefer the
     * Activity whenever it is non-null.
     */
    public Activity resultActivity;
    public Fragment resultFragment;
    /**
     * Within this class, assigned only by initGoogleApiClient, which keeps the first non-null
     * client it receives.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Listeners supplied by the owner. promptCallback is used by the signing-in dialog and every
     * error path, authCallback by the email and password updates, and linkCallback by
     * GET_IDP_RESPONSE.
     */
    public SignCallback signCallback;
    public AuthCallback authCallback;
    public LinkCallback linkCallback;
    public PromptCallback promptCallback;

    /**
     * Set by the latest start method and read by resolveProviderAction, so a second start before a
     * response arrives sends that response to the newer action.
     */
    @ProviderAction
    public int providerAction;

    /**
     * Pending values for UPDATE_EMAIL and UPDATE_PASSWORD. They go to authCallback after a
     * successful reauthentication and are then reset to null. A failed reauthentication leaves
     * them in place until a later start method overwrites them.
     */
    public OnSuccessListener<Void> successCallback;
    public String newEmail;
    public String newPassword;

    protected IdProvider() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Implement this and return the Identity Provider auth credential
     */
    public abstract AuthCredential createAuthCredential(IdpResponse response);

    /**
     * Call from {@link Activity#onActivityResult(int, int, Intent)} to
     * complete the authentication flow.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Implement this and sign in to FirebaseAuth using identity provider
     */
    public abstract void signIn(IdpResponse response, @ProviderUtils.ProvidersState int state);

    /**
     * In this base class it only shows the signing-in progress dialog. It is the last step of
     * every Activity start method, after the action and target are recorded.
     */
    public void signForActivity() {
        promptCallback.showProgressDialog(R.string.auth_signing_in);
    }

    /**
     * Fragment counterpart of signForActivity, called last by every Fragment start method.
     */
    public void signForFragment() {
        promptCallback.showProgressDialog(R.string.auth_signing_in);
    }

    public void setSignCallback(SignCallback signCallback) {
        this.signCallback = signCallback;
    }

    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public void setLinkCallback(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    public void setPromptCallback(PromptCallback promptCallback) {
        this.promptCallback = promptCallback;
    }

    /**
     * Set result {@link Activity} and clear the result {@link Fragment}.
     */
    public void setResultActivity(Activity resultActivity) {
        // Clearing the fragment keeps the Activity branch in onPasswordUpdated and onEmailUpdated
        // unambiguous.
        this.resultActivity = resultActivity;
        this.resultFragment = null;
    }

    /**
     * Mirror of setResultActivity: clearing the Activity is what makes the update callbacks fall
     * through to this fragment.
     */
    public void setResultFragment(Fragment resultFragment) {
        this.resultFragment = resultFragment;
        this.resultActivity = null;
    }

    /**
     * The response from this flow is only handed to linkCallback; no Firebase call is made for it
     * here.
     */
    public void startGetIdpResponse(Activity activity, @Nullable GoogleApiClient client) {
        setResultActivity(activity);
        initGoogleApiClient(client);
        providerAction = GET_IDP_RESPONSE;
        signForActivity();
    }

    public void startGetIdpResponse(Fragment fragment, @Nullable GoogleApiClient client) {
        setResultFragment(fragment);
        initGoogleApiClient(client);
        providerAction = GET_IDP_RESPONSE;
        signForFragment();
    }

    /**
     * Linking attaches the provider credential to the user who is currently signed in.
     */
    public void startLinking(Activity activity, @Nullable GoogleApiClient client) {
        setResultActivity(activity);
        initGoogleApiClient(client);
        providerAction = LINK_ACCOUNT;
        signForActivity();
    }

    public void startLinking(Fragment fragment, @Nullable GoogleApiClient client) {
        setResultFragment(fragment);
        initGoogleApiClient(client);
        providerAction = LINK_ACCOUNT;
        signForFragment();
    }

    public void startSignIn(Activity activity, @Nullable GoogleApiClient client) {
        setResultActivity(activity);
        initGoogleApiClient(client);
        providerAction = SIGN_IN;
        signForActivity();
    }

    public void startSignIn(Fragment fragment, @Nullable GoogleApiClient client) {
        setResultFragment(fragment);
        initGoogleApiClient(client);
        providerAction = SIGN_IN;
        signForFragment();
    }

    /**
     * The new email and listener are held until reauthentication succeeds. The listener is
     * forwarded to authCallback, not invoked here.
     */
    public void startUpdateEmail(Activity activity, @Nullable GoogleApiClient client,
                                 String newEmail, OnSuccessListener<Void> successCallback) {
        setResultActivity(activity);
        initGoogleApiClient(client);
        providerAction = UPDATE_EMAIL;
        this.newEmail = newEmail;
        this.successCallback = successCallback;
        signForActivity();
    }

    public void startUpdateEmail(Fragment fragment, @Nullable GoogleApiClient client,
                                 String newEmail, OnSuccessListener<Void> successCallback) {
        setResultFragment(fragment);
        initGoogleApiClient(client);
        providerAction = UPDATE_EMAIL;
        this.newEmail = newEmail;
        this.successCallback = successCallback;
        signForFragment();
    }

    /**
     * The new password is held until reauthentication succeeds.
     */
    public void startUpdatePassword(Activity activity, GoogleApiClient client, String newPassword) {
        setResultActivity(activity);
        initGoogleApiClient(client);
        providerAction = UPDATE_PASSWORD;
        this.newPassword = newPassword;
        signForActivity();
    }

    public void startUpdatePassword(Fragment fragment, GoogleApiClient client, String newPassword) {
        setResultFragment(fragment);
        initGoogleApiClient(client);
        providerAction = UPDATE_PASSWORD;
        this.newPassword = newPassword;
        signForFragment();
    }

    /**
     * Dispatches a provider response by providerAction. There is no default branch, so a value
     * outside the five codes does nothing. SIGN_IN needs the response's email, because the sign-in
     * methods registered for it decide the ProvidersState passed to signIn.
     */
    public void resolveProviderAction(IdpResponse response) {
        switch (providerAction) {
            case GET_IDP_RESPONSE:
                linkCallback.onIdpResponseFetched(response);
                break;
            case SIGN_IN:
                // Example: with SIGN_IN, fetchSignInMethods looks up the methods registered for
                // the email, onSignInMethodsFetched turns that list into a ProvidersState via
                // ProviderUtils, and the subclass signIn receives both.
                fetchSignInMethods(response.getEmail(), result -> onSignInMethodsFetched(
                        response, result));
                break;
            case LINK_ACCOUNT:
                linkAccount(response);
                break;
            case UPDATE_EMAIL:
                reauthenticateForEmail(response);
                break;
            case UPDATE_PASSWORD:
                reauthenticateForPassword(response);
                break;
        }
    }

    /**
     * Requires a signed-in user, because it calls reauthenticate on getCurrentUser. The Task runs
     * only one of the two listeners: the failure one or the success one.
     */
    public final void reauthenticateForEmail(IdpResponse response) {
        AuthCredential credential = createAuthCredential(response);
        firebaseAuth.getCurrentUser().reauthenticate(credential)
                .addOnFailureListener(e -> handleReauthError(e))
                .addOnSuccessListener(v -> onEmailUpdated(v));
    }

    /**
     * Same reauthentication as for email, but failures go to handleUpdateError and success
     * forwards newPassword.
     */
    public final void reauthenticateForPassword(IdpResponse response) {
        AuthCredential credential = createAuthCredential(response);
        firebaseAuth.getCurrentUser().reauthenticate(credential)
                .addOnFailureListener(e -> handleUpdateError(e))
                .addOnSuccessListener(v -> onPasswordUpdated(v));
    }

    /**
     * Links the new credential to the current user. A credential already tied to another account
     * surfaces as FirebaseAuthUserCollisionException in handleAuthError.
     */
    public final void linkAccount(IdpResponse response) {
        firebaseAuth.getCurrentUser().linkWithCredential(createAuthCredential(response))
                .addOnFailureListener(e -> handleAuthError(e))
                .addOnSuccessListener(result -> handleLinkSuccess(result));

    }

    /**
     * Failures are handled here by handleEmailError; only the success path is left to the caller's
     * listener.
     */
    public final void fetchSignInMethods(String forEmail,
                                         OnSuccessListener<SignInMethodQueryResult> listener) {
        firebaseAuth.fetchSignInMethodsForEmail(forEmail)
                .addOnFailureListener(e -> handleEmailError(e))
                .addOnSuccessListener(listener);
    }

    /**
     * Each error handler hides the progress dialog first. It then maps known FirebaseAuth
     * exceptions to string resources, and for anything else it logs the exception and shows its
     * localized message.
     */
    private void handleReauthError(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_reauthentication);
        } else {
            Logger.error("Id Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Same mapping as handleReauthError, used for the password flow.
     */
    private void handleUpdateError(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_reauthentication);
        } else {
            Logger.error("Id Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * An invalid-credentials failure from the email lookup is shown with the invalid-email
     * message.
     */
    private void handleEmailError(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else {
            Logger.error("Id Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Covers linking failures: a malformed credential, a credential already used by another
     * account, or no account.
     */
    private void handleAuthError(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_credential_malformed);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            promptCallback.toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            promptCallback.toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Id Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    private void onSignInMethodsFetched(IdpResponse response, SignInMethodQueryResult result) {
        signIn(response, ProviderUtils.resolveProvidersState(result.getSignInMethods()));
    }

    /**
     * Routes to whichever result target is set, then clears newPassword so a later flow cannot
     * reuse it.
     */
    private void onPasswordUpdated(Void v) {
        if (resultActivity != null) {
            authCallback.updatePassword(newPassword, resultActivity);
        } else {
            authCallback.updatePassword(newPassword, resultFragment);
        }
        newPassword = null;
    }

    /**
     * Forwards the new email and the caller's listener, then clears both for the same reason.
     */
    private void onEmailUpdated(Void vv) {
        if (resultActivity != null) {
            authCallback.updateEmail(newEmail, successCallback, resultActivity);
        } else {
            authCallback.updateEmail(newEmail, successCallback, resultFragment);
        }
        newEmail = null;
        successCallback = null;
    }

    /**
     * A successful link only closes the progress dialog; the AuthResult is not passed on.
     */
    private void handleLinkSuccess(AuthResult result) {
        promptCallback.hideProgressDialog();
    }

    /**
     * Keeps the first non-null client. With client A stored, a later call with B or with null
     * leaves A in place. While the field is null, each call replaces it, even with null.
     */
    public final void initGoogleApiClient(GoogleApiClient googleApiClient) {
        if (this.googleApiClient == null) {
            this.googleApiClient = googleApiClient;
        }
    }

}
