/*
 * Screen shown when an email already has an account under another provider: it tells the user
 * which provider to sign in with and, on the sign button, starts that provider's flow through
 * AuthApi. The response arrives in onIdpResponseFetched, which signs in to Firebase with a
 * credential built from it. Success finishes with RESULT_OK and the starting intent; failure shows
 * a toast and leaves the screen open for another try.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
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
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

public class LinkEmailActivity extends LinkActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_resolve_email_message)
    public TextView tvResolveEmailMessage;

    /**
     * response is stored under KEY_PREVIOUS_RESPONSE and read back by initFields, and its email
     * appears in the message.
     */
    public static Intent createIntent(Context context,
                                      IdpResponse response,
                                      @AuthApi.Provider int resolveProvider) {
        return new Intent().setClass(context, LinkEmailActivity.class)
                .putExtra(KEY_PREVIOUS_RESPONSE, response)
                .putExtra(KEY_RESOLVE_PROVIDER, resolveProvider);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_link_email);
        ButterKnife.bind(this);
    }

    @Override
    public void initFields() {
        previousResponse = getIntent().getParcelableExtra(KEY_PREVIOUS_RESPONSE);
        // A missing extra defaults to 2 before AuthApi.translateProvider maps it.
        resolveProvider = AuthApi.translateProvider(getIntent().getIntExtra(KEY_RESOLVE_PROVIDER, 2));
    }

    @Override
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initLayout() {
        // Provider codes: 0 = Facebook, 1 = Google
        String providerPickerMessage = null;
        switch (resolveProvider) {
            case 0:
                providerPickerMessage = ResUtils.getString(R.string.auth_name_facebook);
                break;
            case 1:
                providerPickerMessage = ResUtils.getString(R.string.auth_name_google);
                break;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();

        String prefix = ResUtils.getString(R.string.auth_link_account_message_prefix);
        String email = ResUtils.getString(R.string.auth_link_account_message, previousResponse.getEmail());
        String suffix = ResUtils.getString(R.string.auth_link_account_message_suffix, providerPickerMessage);

        sb.append(prefix).append(" ").append(email).append(suffix);
        // The bold span starts at the space after the prefix and ends after the email. For
        // example, prefix "Ab" (length 2) and email "x@y" (length 3) give "Ab x@y" followed by the
        // suffix, with the span over indexes 2 to 6, which covers " x@y".
        sb.setSpan(new TextAppearanceSpan(this, R.style.boldFont), prefix.length(), prefix.length() + email
                .length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResolveEmailMessage.setText(sb, TextView.BufferType.SPANNABLE);
    }

    @OnClick(R.id.btn_sign)
    public void onClick() {
        // Starts the sign-in flow for resolveProvider, passing this activity as the callback
        // argument.
        authApi.linkWithProviderOnSign(resolveProvider, this);
    }

    @Override
    public void trackScreen() {

    }

    @Override
    public void onIdpResponseFetched(IdpResponse response) {
        FirebaseAuth.getInstance()
                .signInWithCredential(authApi.createAuthCredential(response))
                .addOnFailureListener(this::handleLinkError)
                .addOnSuccessListener(this::finishLinking);
    }

    private void handleLinkError(Exception e) {
        // Three Firebase errors get their own message; anything else is logged and its localized
        // message is shown.
        if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_credential_malformed);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
        } else {
            Logger.error("Link email error", e);
            toast(e.getLocalizedMessage());
        }
    }

    private void finishLinking(AuthResult result) {
        // The AuthResult is not used; the starting intent is returned as data.
        finishWithResult(RESULT_OK, getIntent());
    }

}
