/*
 * Connects a previous sign-in, held as previousResponse, to the account the user signs in to on
 * this screen. The provider value from the intent chooses the path. For values 0 and 1, the
 * password views are hidden and the sign button calls authApi.linkWithProviderOnSign, whose
 * IdpResponse arrives in onIdpResponseFetched. There, matching emails lead to a sign-in with the
 * new credential and then to linking the previous credential; differing emails unlink providers
 * and open LinkAccountsDialog. For value 2, the typed password signs in by email and then the
 * previous credential is linked. Each asynchronous step has its own error handler.
 */
package com.garvetec.optime.ui.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.auth.AuthApi;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.auth.providers.IdpResponse;
import com.garvetec.optime.ui.activities.base.LinkActivity;
import com.garvetec.optime.ui.dialogs.LinkAccountsDialog;
import com.garvetec.optime.ui.dialogs.ResetPasswordDialog;
import com.garvetec.optime.ui.views.helpers.validators.PasswordValidator;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import unnamed.CredentialLinkFailureListener;
import unnamed.CredentialLinkSuccessListener;
import unnamed.LinkProviderPasswordFailureListener;
import unnamed.LinkProviderPasswordSuccessListener;
import unnamed.LinkProviderSignInFailureListener;
import unnamed.LinkProviderSignInSuccessListener;
import unnamed.PasswordLinkFailureListener;
import unnamed.PasswordLinkSuccessListener;

public class LinkProviderActivity extends LinkActivity implements PromptCallback {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_resolve_email_message) TextView tvResolveEmailMessage;
    @BindView(R.id.til_password) TextInputLayout tilPassword;
    @BindView(R.id.et_password) TextInputEditText etPassword;
    @BindView(R.id.btn_sign) Button btnSign;
    @BindView(R.id.text_view) TextView tvResetPassword;
    /**
     * Created in initFields over tilPassword; it is checked only on the email path.
     */
    PasswordValidator passwordValidator;

    /**
     * Each static method forwards to one private handler so code outside the class can invoke it.
     * Note that linkCredentialFrom reaches linkCredentialWithUser, while credentialLinkFrom
     * reaches linkPasswordCredential.
     */
    public static void linkCredentialFrom(@NonNull LinkProviderActivity activity,
                                          @NonNull AuthCredential credential,
                                          @NonNull AuthResult result) {
        activity.linkCredentialWithUser(credential, result);
    }

    public static void signInSuccessFrom(@NonNull LinkProviderActivity activity,
                                         @NonNull AuthResult result) {
        activity.onSignInSuccess(result);
    }

    public static void providerLinkErrorFrom(@NonNull LinkProviderActivity activity,
                                             @NonNull Exception exception) {
        activity.handleLinkProviderError(exception);
    }

    public static void credentialLinkFrom(@NonNull LinkProviderActivity activity,
                                          @NonNull AuthCredential credential,
                                          @NonNull AuthResult result) {
        activity.linkPasswordCredential(credential, result);
    }

    public static void linkProviderSuccessFrom(@NonNull LinkProviderActivity activity,
                                               @NonNull AuthResult result) {
        activity.onLinkProviderSuccess(result);
    }

    public static void passwordSignInErrorFrom(@NonNull LinkProviderActivity activity,
                                               @NonNull Exception exception) {
        activity.handlePasswordSignInError(exception);
    }

    public static void signInErrorFrom(@NonNull LinkProviderActivity activity,
                                       @NonNull Exception exception) {
        activity.handleSignInError(exception);
    }

    public static void unlinkErrorFrom(@NonNull LinkProviderActivity activity,
                                       @NonNull Exception exception) {
        activity.handleUnlinkError(exception);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_link_provider);
        // initFields and initLayout use the views bound here, so this has to run before them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initFields() {
        previousResponse = getIntent().getParcelableExtra("keyPreviousResponse");
        //noinspection ResourceType
        resolveProvider = AuthApi.translateProvider(getIntent().getIntExtra("keyResolveProvider", 2));
        // Needs tilPassword, which is non-null only after ButterKnife.bind in initView.
        passwordValidator = new PasswordValidator(tilPassword);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initLayout() {
        String name = null;
        // Values 0 and 1 hide the password field and reset link because that path signs in through
        // the provider. Value 2 keeps them for the email path. Any other value leaves name null.
        switch (resolveProvider) {
            case 0:
                name = ResUtils.getString(R.string.auth_name_facebook);
                tvResetPassword.setVisibility(View.GONE);
                tilPassword.setVisibility(View.GONE);
                break;
            case 1:
                name = ResUtils.getString(R.string.auth_name_google);
                tvResetPassword.setVisibility(View.GONE);
                tilPassword.setVisibility(View.GONE);
                break;
            case 2:
                name = ResUtils.getString(R.string.auth_name_email);
                break;
        }

        SpannableStringBuilder resolveEmailText = new SpannableStringBuilder();
        String prefix = ResUtils.getString(R.string.auth_link_account_message_prefix);
        String boldText = ResUtils.getString(R.string.auth_link_account_message, previousResponse.getEmail());
        String suffix = ResUtils.getString(R.string.auth_link_account_message_suffix, name);

        resolveEmailText.append(prefix).append(boldText).append(suffix);
        // With a 10-character prefix and an 18-character bold text, the span covers indices 10 to
        // 28, end exclusive, so only the email sentence is bold.
        resolveEmailText.setSpan(new TextAppearanceSpan(this,
                                                        R.style.boldFont),
                                 prefix.length(), prefix.length() + boldText.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResolveEmailMessage.setText(resolveEmailText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onIdpResponseFetched(IdpResponse idpResponse) {
        // newCredential comes from the response just received, and prevCredential comes from
        // previousResponse so it can be linked after the sign-in succeeds.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        AuthCredential newCredential =
                authApi.createAuthCredential(idpResponse);
        AuthCredential prevCredential =
                authApi.createAuthCredential(previousResponse);

        // Emails differ: unlink and let the user choose how to link the accounts
        if (!previousResponse.getEmail().trim()
                .equalsIgnoreCase(idpResponse.getEmail().trim())) {
            hideProgressDialog();
            authApi.unlinkProviders();
            LinkAccountsDialog.show(this, LinkAccountsDialog.stringToProvider(idpResponse.getProviderId()));
            return;
        }
        // Show progress dialog again
        showProgressDialog(R.string.auth_signing_in);
        // Sign in with the new credential, then link the credential of previous
        // account so identities are connected
        auth.signInWithCredential(newCredential)
                .addOnFailureListener(LinkProviderSignInFailureListener.create(this))
                .addOnSuccessListener(LinkProviderSignInSuccessListener.create(this,
                                                                               prevCredential));
    }

    /**
     * Display different message based on the error type.
     */
    private void handleLinkProviderError(@NonNull Exception exception) {
        // Progress is hidden first in every case. Known exception types then get fixed messages;
        // others are logged and their localized message is shown.
        hideProgressDialog();
        if (exception instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (exception instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else {
            Logger.error("Link provider error", exception);
            toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Signed in and linked credentials of previous account on success.
     */
    private void linkCredentialWithUser(@NonNull AuthCredential previousCredential,
                                        @NonNull AuthResult authResult) {
        // Attaches the previous credential to the user who just signed in with the new one, so
        // both identities end up on one account.
        authResult.getUser().linkWithCredential(previousCredential)
                .addOnFailureListener(CredentialLinkFailureListener.create(this))
                .addOnSuccessListener(CredentialLinkSuccessListener.create(this));
    }

    /**
     * Unlinks the providers when linking fails and displays a message based on the error type.
     */
    private void handleUnlinkError(@NonNull Exception exception) {
        // Providers are unlinked before any message, whatever the exception type.
        hideProgressDialog();
        authApi.unlinkProviders();
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (exception instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else if (exception instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Link provider error", exception);
            toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Linking, sign in both result ok code.
     */
    private void onLinkProviderSuccess(@NonNull AuthResult authResult) {
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * Email flow require user enter password, Google flow does not.
     */
    @OnClick({
            R.id.btn_sign,
            R.id.text_view})
    public void onClick(View view) {
        // The reset link opens ResetPasswordDialog for the previous email, with this activity as
        // its PromptCallback.
        switch (view.getId()) {
            case R.id.btn_sign:
                submitSignIn();
                break;
            case R.id.text_view:
                ResetPasswordDialog.show(this, previousResponse.getEmail(), this);
                break;
        }
    }

    private void submitSignIn() {
        // Values 0 and 1 hand off to the provider sign-in. Value 2 uses the typed password, which
        // is passed without trimming. Any other value does nothing.
        switch (resolveProvider) {
            case 0:
            case 1:
                authApi.linkWithProviderOnSign(resolveProvider, this);
                break;
            case 2:
                signInWithPassword(previousResponse.getEmail(),
                                   etPassword.getText().toString());
                break;
        }
    }

    /**
     * This function can only be called when email is provided, not for Facebook or Google.
     */
    private void signInWithPassword(String email, String password) {
        // An invalid password shakes the button and starts no sign-in.
        if (!passwordValidator.isValid(password)) {
            btnSign.startAnimation(ResUtils.getAnimation(R.anim.shake));
        } else {
            showProgressDialog(R.string.auth_signing_in);

            // Sign in with the credential
            // onSuccess will trigger the linking logic required to connect two accounts.
            AuthCredential credential = authApi.createAuthCredential(previousResponse);
            // The previous credential is built before sign-in and handed to the success listener,
            // which needs it for the linking step.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                    .addOnFailureListener(LinkProviderPasswordFailureListener.create(this))
                    .addOnSuccessListener(LinkProviderPasswordSuccessListener.create(this, credential));
        }
    }

    /**
     * Handle error for email sign in.
     */
    private void handlePasswordSignInError(@NonNull Exception exception) {
        hideProgressDialog();
        // Here an invalid-credentials exception is reported as a wrong email or password, whereas
        // the other handlers report it as a malformed credential.
        if (exception instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_wrong_email_or_password);
        } else {
            Logger.error("Link provider error", exception);
            toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Link credential of previous account when sign in with email.
     */
    private void linkPasswordCredential(@NonNull AuthCredential credential,
                                        @NonNull AuthResult authResult) {
        // Links the previous credential to the user signed in by email and password.
        authResult.getUser().linkWithCredential(credential)
                .addOnFailureListener(PasswordLinkFailureListener.create(this))
                .addOnSuccessListener(PasswordLinkSuccessListener.create(this));
    }

    /**
     * Display different message based on the error type.
     */
    private void handleSignInError(@NonNull Exception exception) {
        // Uses the same message mapping as handleUnlinkError, but leaves linked providers in
        // place.
        hideProgressDialog();
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (exception instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else if (exception instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Link provider error", exception);
            toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Finishes with RESULT_OK once the credential is linked after the email sign in.
     */
    private void onSignInSuccess(@NonNull AuthResult authResult) {
        // Reaches the same outcome as onLinkProviderSuccess: the starting intent goes back as
        // result data.
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * Create the intent to start this activity with correct args.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull IdpResponse response,
                                      @AuthApi.Provider int resolveProvider) {
        // The extra keys must stay in sync with those read in initFields; resolveProvider is
        // stored untranslated.
        return new Intent(context, LinkProviderActivity.class)
                .putExtra("keyPreviousResponse", response)
                .putExtra("keyResolveProvider", resolveProvider);
    }
}
