/*
 * Shows a screen that has the user sign in with another provider for a given email. createIntent
 * packs the previous IdpResponse and a provider value into extras, and initFields reads them back.
 * initLayout then builds a message with the email in bold and the provider's name. The sign button
 * calls authApi.linkWithProviderOnSign. When an IdpResponse reaches onIdpResponseFetched, it signs
 * in to Firebase with the credential built from it. Success finishes with RESULT_OK and the
 * original intent; a failure shows a toast and leaves the screen open.
 */
package com.garvetec.optime.ui.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.auth.AuthApi;
import com.garvetec.optime.auth.providers.IdpResponse;
import com.garvetec.optime.ui.activities.base.LinkActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import unnamed.LinkEmailFailureListener;
import unnamed.LinkEmailSuccessListener;

public class LinkEmailActivity extends LinkActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_resolve_email_message) TextView tvResolveEmailMessage;

    /**
     * These static methods forward to the private success and error handlers so code outside the
     * class can invoke them.
     */
    public static void linkSuccessFrom(@NonNull LinkEmailActivity activity,
                                       @NonNull AuthResult result) {
        activity.onLinkEmailSuccess(result);
    }

    public static void linkErrorFrom(@NonNull LinkEmailActivity activity,
                                     @NonNull Exception exception) {
        activity.handleLinkEmailError(exception);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_link_email);
        // initToolbar and initLayout use toolbar and tvResolveEmailMessage, so binding has to
        // happen first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initFields() {
        // The keys match those written by createIntent. A missing provider extra defaults to 2
        // before translateProvider maps it.
        previousResponse = getIntent().getParcelableExtra("keyPreviousResponse");
        //noinspection ResourceType
        resolveProvider = AuthApi.translateProvider(getIntent().getIntExtra("keyResolveProvider", 2));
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
        // Only the values 0 and 1 from translateProvider set a name; for any other value name
        // stays null.
        switch (resolveProvider) {
            case 0:
                name = ResUtils.getString(R.string.auth_name_facebook);
                break;
            case 1:
                name = ResUtils.getString(R.string.auth_name_google);
                break;
        }

        SpannableStringBuilder resolveEmailText = new SpannableStringBuilder();
        String prefix = ResUtils.getString(R.string.auth_link_account_message_prefix);
        String boldText = ResUtils.getString(R.string.auth_link_account_message, previousResponse.getEmail());
        String suffix = ResUtils.getString(R.string.auth_link_account_message_suffix, name);

        resolveEmailText.append(prefix).append(boldText).append(suffix);
        // The bold span covers just the email sentence. With a 12-character prefix and a
        // 20-character bold text, it spans indices 12 to 32, end exclusive.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the style.
        resolveEmailText.setSpan(new TextAppearanceSpan(this, R.style.boldFont),
                                 prefix.length(),
                                 prefix.length() + boldText.length(),
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResolveEmailMessage.setText(resolveEmailText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onIdpResponseFetched(IdpResponse idpResponse) {
        // Signs in with the credential authApi builds from the received response; previousResponse
        // is not used on this path.
        FirebaseAuth.getInstance().signInWithCredential(authApi.createAuthCredential(idpResponse))
                .addOnFailureListener(LinkEmailFailureListener.create(this))
                .addOnSuccessListener(LinkEmailSuccessListener.create(this));
    }

    /**
     * Display different message based on the error type.
     */
    private void handleLinkEmailError(@NonNull Exception exception) {
        // Known Firebase exception types map to fixed messages. Anything else is logged and its
        // localized message is shown. The screen stays open so the sign button can be used again.
        if (exception instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (exception instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else {
            Logger.error("Link email error", exception);
            toast(exception.getLocalizedMessage());
        }
    }

    /**
     * Finishes with RESULT_OK once the sign in succeeded.
     */
    private void onLinkEmailSuccess(@NonNull AuthResult authResult) {
        // The starting intent goes back as result data; when started from EmailHintActivity, that
        // activity passes this result on.
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * Signs in with the provider to resolve.
     */
    @OnClick(R.id.btn_sign)
    public void onClick() {
        // resolveProvider was already translated in initFields and is passed as is.
        authApi.linkWithProviderOnSign(resolveProvider, this);
    }

    /**
     * Create the intent to start this activity with correct args.
     */
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull IdpResponse response,
                                      @AuthApi.Provider int resolveProvider) {
        // The extra keys must stay in sync with those read in initFields; the provider value is
        // stored untranslated.
        return new Intent(context, LinkEmailActivity.class)
                .putExtra("keyPreviousResponse", response)
                .putExtra("keyResolveProvider", resolveProvider);
    }
}
