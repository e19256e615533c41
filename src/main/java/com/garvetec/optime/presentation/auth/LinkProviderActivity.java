/*
 * Resolves an account collision: the user proves they own the existing account, and the credential
 * from the earlier sign-in is then attached to it. The launching intent carries that earlier
 * IdpResponse and the provider to resolve, and initFields reads both. initLayout shows the e-mail
 * in bold and hides the password field for the two social providers. Pressing sign either signs in
 * with the typed password or hands the social case to authApi, and onIdpResponseFetched handles a
 * fetched provider response. Both paths sign in first and link second, and on success they finish
 * with RESULT_OK and the launching intent.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.auth.providers.IdpResponse;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.auth.validators.PasswordValidator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

public class LinkProviderActivity extends LinkActivity {

    /**
     * These view fields are assigned by ButterKnife.bind in initView and are null until then.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_resolve_email_message)
    public TextView tvResolveEmailMessage;

    @BindView(R.id.et_password)
    public TextInputEditText etPassword;

    @BindView(R.id.til_password)
    public TextInputLayout tilPassword;

    /**
     * Clicks on this view open ResetPasswordDialog. initLayout hides it for the social providers.
     */
    @BindView(R.id.text_view)
    public TextView tvResetPassword;

    @BindView(R.id.btn_sign)
    public Button btnSign;

    /**
     * Built in initFields around tilPassword, so it exists only once the views are bound.
     * signInWithEmail reads it.
     */
    public PasswordValidator passwordValidator;

    /**
     * Success handler for the e-mail path. It returns the intent that started the activity, so the
     * caller gets back its own extras.
     */
    private void onLinkSucceeded(final AuthResult result) {
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * Second step of the e-mail path: the user who just signed in with e-mail and password gets
     * the earlier provider's credential linked on. A failure here goes to showSignInLinkFailure,
     * which does not unlink providers.
     */
    private void linkCredentialAfterSignIn(final AuthCredential signInCredential,
                                           final AuthResult authResult) {
        authResult.getUser()
                .linkWithCredential(signInCredential)
                .addOnFailureListener(this::showSignInLinkFailure)
                .addOnSuccessListener(this::onLinkSucceeded);
    }

    /**
     * The two extra keys must match the ones read in initFields. Because initFields reads
     * previousResponse back with getParcelableExtra, IdpResponse travels as a Parcelable.
     */
    public static Intent createIntent(final Context context,
                                      final IdpResponse previousResponse,
                                      @AuthApi.Provider int resolveProvider) {
        return new Intent(context, LinkProviderActivity.class)
                .putExtra("keyPreviousResponse", previousResponse)
                .putExtra("keyResolveProvider", resolveProvider);
    }

    /**
     * Failure handler for signing in with the new provider credential in onIdpResponseFetched.
     * Known Firebase exceptions map to fixed messages, and anything else is logged and its
     * localized text shown. Each branch runs after the progress dialog is hidden.
     */
    private void showLinkFailure(final Exception e) {
        hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else {
            Logger.error("Link provider error", e);
            toast(e.getLocalizedMessage());
        }
    }

    /**
     * Failure handler for the link step of the provider path. Unlike showLinkFailure, it calls
     * authApi.unlinkProviders before reporting, the same cleanup onIdpResponseFetched does when
     * the e-mails differ.
     */
    private void showLinkFailureAndUnlink(final Exception e) {
        hideProgressDialog();
        authApi.unlinkProviders();

        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Link provider error", e);
            toast(e.getLocalizedMessage());
        }
    }

    private void onProviderLinked(final AuthResult result) {
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * Second step of the provider path: the credential built from previousResponse is linked onto
     * the user who just signed in with the new provider.
     */
    private void linkProviderCredential(final AuthCredential credential,
                                        final AuthResult signInAuthResult) {
        signInAuthResult.getUser()
                .linkWithCredential(credential)
                .addOnFailureListener(this::showLinkFailureAndUnlink)
                .addOnSuccessListener(this::onProviderLinked);
    }

    /**
     * Failure of the e-mail and password sign-in itself. Here invalid credentials mean a wrong
     * e-mail or password rather than a malformed credential, so the message differs from the link
     * handlers.
     */
    private void showSignInFailure(final Exception e) {
        hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_wrong_email_or_password);
        } else {
            Logger.error("Link provider error", e);
            toast(e.getLocalizedMessage());
        }
    }


    /**
     * Failure handler for linkCredentialAfterSignIn. The user is already signed in at this point,
     * and no unlink happens.
     */
    private void showSignInLinkFailure(final Exception e) {
        hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Link provider error", e);
            toast(e.getLocalizedMessage());
        }
    }

    /**
     * Dispatches on the translated code set in initFields. For the e-mail case the address is
     * taken from previousResponse, so only the password is read from the field. Any other code
     * does nothing.
     */
    public final void onSignButtonClicked() {
        // 0: Facebook, 1: Google, 2: e-mail
        switch (resolveProvider) {
            case 0:
            case 1:
                authApi.linkWithProviderOnSign(resolveProvider, this);
                break;
            case 2:
                final String email = previousResponse.getEmail();
                final String password = etPassword.getText().toString();
                signInWithEmail(email, password);
                break;
            default:
        }
    }

    /**
     * An invalid password shakes the sign button and returns before any progress dialog or network
     * call, so there is nothing to hide. Otherwise the credential for the earlier provider is
     * built up front and captured by the success lambda, which links it.
     */
    public final void signInWithEmail(final String email, final String password) {

        if (!passwordValidator.isValid(password)) {
            btnSign.startAnimation(ResUtils.getAnimation(R.anim.shake));
            return;
        }

        showProgressDialog(R.string.auth_signing_in);
        final AuthCredential credential = authApi.createAuthCredential(previousResponse);

        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(email, password)
                .addOnFailureListener(this::showSignInFailure)
                .addOnSuccessListener(authResult -> linkCredentialAfterSignIn(credential, authResult));
    }

    /**
     * Left empty, so this screen logs no screen-view event.
     */
    @Override
    public void trackScreen() {
    }

    /**
     * Reads the extras written by createIntent; a missing provider extra defaults to 2 before
     * translation. The switches in this class compare the translated value, not the raw one,
     * against 0, 1 and 2. tilPassword must already be bound here for PasswordValidator.
     */
    @Override
    public void initFields() {
        previousResponse = getIntent().getParcelableExtra("keyPreviousResponse");
        @AuthApi.Provider int provider = getIntent().getIntExtra("keyResolveProvider", 2);
        resolveProvider = AuthApi.translateProvider(provider);
        passwordValidator = new PasswordValidator(tilPassword);
    }

    @Override
    public void initLayout() {

        String provider = null;

        // Codes 0 and 1 hide both the password field and the reset link, because the user proves
        // ownership through the provider instead of a password.
        switch (resolveProvider) {
            case 0:
                provider = ResUtils.getString(R.string.auth_name_facebook);
                tvResetPassword.setVisibility(View.GONE);
                tilPassword.setVisibility(View.GONE);
                break;

            case 1:
                provider = ResUtils.getString(R.string.auth_name_google);
                tvResetPassword.setVisibility(View.GONE);
                tilPassword.setVisibility(View.GONE);
                break;

            case 2:
                provider = ResUtils.getString(R.string.auth_name_email);
                break;

            default:
        }

        // spannable string link accounts message
        final SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String prefix = ResUtils.getString(R.string.auth_link_account_message_prefix);
        final String email = ResUtils.getString(R.string.auth_link_account_message,
                previousResponse.getEmail());
        final String suffix = ResUtils.getString(R.string.auth_link_account_message_suffix, provider);

        ssb.append(prefix)
                .append(" ")
                .append(email)
                .append(suffix);

        // The text is prefix, a space, the e-mail part and suffix, and the bold span runs from the
        // space to the end of the e-mail part. With a prefix of length 10 and an e-mail part of
        // length 20, the span covers 10 to 31 exclusive: the space at 10 and the e-mail at 11 to
        // 30.
        ssb.setSpan(
                new TextAppearanceSpan(this, R.style.boldFont),
                prefix.length(),
                prefix.length() + email.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvResolveEmailMessage.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void initToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar is used to
        // enable the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.activity_link_provider);
        ButterKnife.bind(this);
    }

    /**
     * The sign button and the reset text view both reach this method through the binding's
     * debounced listeners.
     */
    @OnClick({R.id.btn_sign, R.id.text_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                onSignButtonClicked();
                break;
            case R.id.text_view:
                // Passes this activity as the PromptCallback, so the dialog's progress and toast
                // calls land here. The address is always the one from previousResponse.
                ResetPasswordDialog.show(this, previousResponse.getEmail(), this);
                break;
            default:
        }
    }

    /**
     * Builds two credentials: signInCredential from the new response is used to sign in, and
     * authCredential from previousResponse is linked afterwards.
     */
    @Override
    public void onIdpResponseFetched(final IdpResponse response) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        final AuthCredential signInCredential = authApi.createAuthCredential(response);
        final AuthCredential authCredential = authApi.createAuthCredential(previousResponse);

        if (!previousResponse.getEmail().trim().equalsIgnoreCase(response.getEmail().trim())) {
            hideProgressDialog();
            authApi.unlinkProviders();
            LinkAccountsDialog.show(this, LinkAccountsDialog.stringToProvider(response.getProviderId()));
            return;
        }

        showProgressDialog(R.string.auth_signing_in);
        auth.signInWithCredential(signInCredential)
                .addOnFailureListener(this::showLinkFailure)
                .addOnSuccessListener(result -> linkProviderCredential(authCredential, result));
    }
}
