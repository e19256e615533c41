/*
 * Drives a Firebase identity-provider flow for five actions: sign in, update email, link an
 * account, update a password, or just return the provider response. Each public start method
 * records where results go (an activity or a fragment, never both), keeps the first
 * GoogleApiClient it is given, stores the action and any new email or password, then calls
 * signForActivity or signForFragment, which subclasses extend. Once a subclass has an IdpResponse
 * it calls resolveProviderAction, which routes by the stored action to a Firebase task whose
 * listeners are given this instance. The public static forwarders let outside code reach the
 * private success and failure handlers, and the callbacks must be set beforehand because those
 * handlers use them without null checks.
 */
package com.garvetec.optime.auth.providers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.AuthCallback;
import com.garvetec.optime.auth.interfaces.LinkCallback;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.auth.interfaces.SignCallback;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ProviderUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ProviderQueryResult;

import unnamed.EmailReauthFailureListener;
import unnamed.EmailReauthSuccessListener;
import unnamed.LinkFailureListener;
import unnamed.LinkSuccessListener;
import unnamed.PasswordReauthFailureListener;
import unnamed.PasswordReauthSuccessListener;
import unnamed.ProvidersFailureListener;
import unnamed.ProvidersQueryListener;

public abstract class IdProvider {

    /**
     * Values of providerAction; the IntDef at the end of the class limits the field to these five.
     */
    public static final int UPDATE_EMAIL = 1;
    public static final int LINK_ACCOUNT = 2;
    public static final int UPDATE_PASSWORD = 3;
    public static final int GET_IDP_RESPONSE = 4;
    public static final int SIGN_IN = 0;
    /**
     * Written by every start method and read later by resolveProviderAction, so a second start
     * call before the first finishes replaces the pending action.
     */
    @ProviderAction
    protected int providerAction;
    protected FirebaseAuth firebaseAuth;
    /**
     * Held from startUpdateEmail until onEmailUpdated passes it, with successCallback, to
     * authCallback and clears both.
     */
    protected String newEmail;
    protected OnSuccessListener<Void> successCallback;
    /**
     * Held from startUpdatePassword until onPasswordUpdated passes it on and sets it back to null.
     */
    protected String newPassword;
    protected AuthCallback authCallback;
    protected PromptCallback promptCallback;
    protected LinkCallback linkCallback;
    protected SignCallback signCallback;
    protected GoogleApiClient googleApiClient;
    /**
     * Result targets; the two setters keep at most one of them non-null, and the update handlers
     * test resultActivity to pick the overload.
     */
    protected Activity resultActivity;
    protected Fragment resultFragment;

    /**
     * The default FirebaseAuth instance serves every provider query, reauthentication and link
     * made here.
     */
    public IdProvider() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Must be set before any start method, since signForActivity, signForFragment and every
     * failure handler call it unguarded.
     */
    public void setPromptCallback(PromptCallback promptCallback) {
        this.promptCallback = promptCallback;
    }

    /**
     * Needed for email and password updates; onEmailUpdated and onPasswordUpdated call it without
     * a null check.
     */
    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * Needed only for GET_IDP_RESPONSE, where resolveProviderAction hands the response straight to
     * it.
     */
    public void setLinkCallback(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    public void setSignCallback(SignCallback signCallback) {
        this.signCallback = signCallback;
    }

    /**
     * The first non-null client wins: later calls, with another client or with null, leave the
     * stored one in place.
     */
    private void setGoogleApiClientIfNull(GoogleApiClient googleApiClient) {
        if (this.googleApiClient == null) {
            this.googleApiClient = googleApiClient;
        }
    }

    /**
     * Clearing the fragment keeps the result target unambiguous; setResultFragment mirrors this
     * for the activity.
     */
    protected void setResultActivity(Activity activity){
        resultActivity = activity;
        resultFragment = null;
    }

    protected void setResultFragment(Fragment fragment){
        resultFragment = fragment;
        resultActivity = null;
    }

    /**
     * Every start overload keeps the same order: set the result target, keep the client, record
     * the action and any data, then start signing, so resolveProviderAction later finds the right
     * action.
     */
    public void startSignIn(Activity activity, @Nullable GoogleApiClient googleApiClient) {
        setResultActivity(activity);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = SIGN_IN;
        signForActivity();
    }
    public void startSignIn(Fragment fragment, @Nullable GoogleApiClient googleApiClient) {
        setResultFragment(fragment);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = SIGN_IN;
        signForFragment();
    }

    public void startUpdateEmail(Activity activity, @Nullable GoogleApiClient googleApiClient,
                                 String newEmail, OnSuccessListener<Void> successCallback) {
        setResultActivity(activity);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = UPDATE_EMAIL;
        this.newEmail = newEmail;
        this.successCallback = successCallback;
        signForActivity();
    }
    public void startUpdateEmail(Fragment fragment, @Nullable GoogleApiClient googleApiClient,
                                 String newEmail, OnSuccessListener<Void> successCallback) {
        setResultFragment(fragment);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = UPDATE_EMAIL;
        this.newEmail = newEmail;
        this.successCallback = successCallback;
        signForFragment();
    }

    public void startLinking(Activity activity, @Nullable GoogleApiClient googleApiClient) {
        setResultActivity(activity);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = LINK_ACCOUNT;
        signForActivity();
    }
    public void startLinking(Fragment fragment, @Nullable GoogleApiClient googleApiClient) {
        setResultFragment(fragment);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = LINK_ACCOUNT;
        signForFragment();
    }

    /**
     * The client parameter is not marked nullable here, though passing null still just keeps any
     * stored client.
     */
    public void startUpdatePassword(Activity activity, GoogleApiClient googleApiClient,
                                    String newPassword) {
        setResultActivity(activity);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = UPDATE_PASSWORD;
        this.newPassword = newPassword;
        signForActivity();
    }

    public void startUpdatePassword(Fragment fragment, GoogleApiClient googleApiClient,
                                    String newPassword) {
        setResultFragment(fragment);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = UPDATE_PASSWORD;
        this.newPassword = newPassword;
        signForFragment();
    }

    public void startGetIdpResponse(Activity activity, @Nullable GoogleApiClient googleApiClient) {
        setResultActivity(activity);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = GET_IDP_RESPONSE;
        signForActivity();
    }
    public void startGetIdpResponse(Fragment fragment, @Nullable GoogleApiClient googleApiClient) {
        setResultFragment(fragment);
        setGoogleApiClientIfNull(googleApiClient);
        providerAction = GET_IDP_RESPONSE;
        signForFragment();
    }

    /**
     * The base behaviour only shows the signing-in dialog; the matching hide calls sit in the
     * reauthentication success handler and the failure handlers.
     */
    protected void signForActivity() {
        promptCallback.showProgressDialog(R.string.auth_signing_in);
    }

    protected void signForFragment() {
        promptCallback.showProgressDialog(R.string.auth_signing_in);
    }

    /**
     * Dispatches on the action stored by the last start call; for example, after startUpdateEmail
     * it reauthenticates with the response's credential. A value outside the five constants does
     * nothing.
     */
    protected void resolveProviderAction(IdpResponse response) {
        switch (providerAction) {
            case SIGN_IN:
                // Sign-in first asks Firebase which providers the response email already uses; the
                // listener is given both this instance and the response.
                fetchProvidersForEmail(response.getEmail(),
                        ProvidersQueryListener.create(this, response));
                break;
            case UPDATE_EMAIL:
                reauthenticateForEmailUpdate(response);
                break;
            case LINK_ACCOUNT:
                linkCredential(response);
                break;
            case UPDATE_PASSWORD:
                reauthenticateForPasswordUpdate(response);
                break;
            case GET_IDP_RESPONSE:
                linkCallback.onIdpResponseFetched(response);
                break;
        }
    }

    /**
     * Turns the provider list into a ProvidersState value via ProviderUtils and leaves the
     * decision to the subclass's signIn.
     */
    private void signInWithProviders(IdpResponse response, ProviderQueryResult result) {
        signIn(response, ProviderUtils.resolveProvidersState(result.getProviders()));
    }

    private void fetchProvidersForEmail(String email,
                                        OnSuccessListener<ProviderQueryResult> successCallback) {
        firebaseAuth.fetchProvidersForEmail(email)
                .addOnFailureListener(ProvidersFailureListener.create(this))
                .addOnSuccessListener(successCallback);
    }

    /**
     * Hides the dialog first so it never stays open on error; only invalid credentials get a fixed
     * message, and anything else is logged and shown as the exception's localized text.
     */
    private void handleSignInFailure(Exception e) {
        promptCallback.hideProgressDialog();
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            promptCallback.toast(R.string.auth_error_email_invalid);
        } else {
            Logger.error("Id Provider error", e);
            promptCallback.toast(e.getLocalizedMessage());
        }
    }

    /**
     * Requires a signed-in user, with the assert as the only guard; the credential comes from the
     * subclass's createAuthCredential.
     */
    private void reauthenticateForEmailUpdate(IdpResponse response) {
        AuthCredential credential = createAuthCredential(response);
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        assert currentUser != null;
        currentUser
                .reauthenticate(credential)
                .addOnFailureListener(EmailReauthFailureListener.create(this))
                .addOnSuccessListener(EmailReauthSuccessListener.create(this));
    }

    private void handlePasswordReauthFailure(Exception e) {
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
     * Picks the activity or fragment overload by which target the last start method set, then
     * clears the stored email and listener so they are used once.
     */
    private void onEmailUpdated(Void v) {
        if (resultActivity != null){
            authCallback.updateEmail(newEmail, successCallback, resultActivity);
        }else {
            authCallback.updateEmail(newEmail, successCallback, resultFragment);
        }
        successCallback = null;
        newEmail = null;
    }

    /**
     * Links the provider credential to the signed-in account, which the asserts expect to exist
     * and to have an email.
     */
    private void linkCredential(IdpResponse response) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        assert currentUser != null;
        assert currentUser.getEmail() != null;
        currentUser
                .linkWithCredential(createAuthCredential(response))
                .addOnFailureListener(LinkFailureListener.create(this))
                .addOnSuccessListener(LinkSuccessListener.create(this));
    }

    /**
     * A collision means the credential already belongs to another account; types not matched here
     * fall through to logging and the raw message.
     */
    private void handleLinkFailure(Exception e) {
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

    /**
     * Only closes the progress dialog; the AuthResult itself is ignored.
     */
    private void onReauthenticated(AuthResult result) {
        promptCallback.hideProgressDialog();
    }

    private void reauthenticateForPasswordUpdate(IdpResponse response) {
        AuthCredential credential = createAuthCredential(response);
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        assert currentUser != null;
        currentUser
                .reauthenticate(credential)
                .addOnFailureListener(PasswordReauthFailureListener.create(this))
                .addOnSuccessListener(PasswordReauthSuccessListener.create(this));
    }

    /**
     * Same mapping as handlePasswordReauthFailure: missing account, then bad credentials, then a
     * logged fallback.
     */
    private void handleEmailReauthFailure(Exception e) {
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
     * Passes the new password to authCallback for whichever target is set, then drops the stored
     * password.
     */
    private void onPasswordUpdated(Void v) {
        if (resultActivity != null){
            authCallback.updatePassword(newPassword, resultActivity);
        }else {
            authCallback.updatePassword(newPassword, resultFragment);
        }
        newPassword = null;
    }

    /**
     * Each static forwarder just calls the same-named private instance method on the given
     * provider, letting code outside the class reach it.
     */
    public static void handleProviderQueryResult(IdProvider idProvider, IdpResponse idpResponse,
                                                 ProviderQueryResult result) {
        idProvider.signInWithProviders(idpResponse, result);
    }

    public static void onReauthenticated(IdProvider idProvider, AuthResult authResult) {
        idProvider.onReauthenticated(authResult);
    }

    public static void handleSignInFailure(IdProvider idProvider, Exception e) {
        idProvider.handleSignInFailure(e);
    }

    public static void onEmailUpdated(IdProvider idProvider, Void aVoid) {
        idProvider.onEmailUpdated(aVoid);
    }

    public static void handlePasswordReauthFailure(IdProvider idProvider, Exception e) {
        idProvider.handlePasswordReauthFailure(e);
    }

    public static void onPasswordUpdated(IdProvider idProvider, Void aVoid) {
        idProvider.onPasswordUpdated(aVoid);
    }

    public static void handleLinkFailure(IdProvider idProvider, Exception e) {
        idProvider.handleLinkFailure(e);
    }

    public static void handleEmailReauthFailure(IdProvider idProvider, Exception e) {
        idProvider.handleEmailReauthFailure(e);
    }

    /**
     * Subclasses turn a provider response into a Firebase credential; reauthentication and linking
     * both depend on it.
     */
    public abstract AuthCredential createAuthCredential(IdpResponse idpResponse);

    /**
     * Subclass hook for activity results; nothing in this class calls it.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives the response together with the ProvidersState derived from the providers already
     * tied to its email.
     */
    protected abstract void signIn(IdpResponse response,
                                   @ProviderUtils.ProvidersState int providersState);

    /**
     * Annotation check limiting providerAction to the five action constants; it adds no runtime
     * check.
     */
    @IntDef({SIGN_IN, UPDATE_EMAIL, LINK_ACCOUNT, UPDATE_PASSWORD, GET_IDP_RESPONSE})
    public @interface ProviderAction {
    }
}
