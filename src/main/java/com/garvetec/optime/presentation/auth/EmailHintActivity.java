/*
 * Gets an email address, either from a Credential passed in an intent or typed into a dialog, asks
 * Firebase which sign-in methods exist for it, and opens the matching sign-in or link screen.
 * Control runs handleCredential, fetchSignInMethods, onSignInMethodsFetched and startSignInFlow in
 * turn; a failed lookup goes through showFetchError back to handleCredential. When a started
 * screen reports back, the activity finishes with that screen's result code and data.
 */
package com.garvetec.optime.presentation.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.providers.IdpResponse;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.garvetec.optime.presentation.auth.validators.EmailValidator;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.SignInMethodQueryResult;

public class EmailHintActivity extends AuthActivity {

    /**
     * These three fields are replaced each time handleCredential builds a new email dialog, and
     * submitEmail reads them when its button is pressed.
     */
    public TextInputLayout emailInputLayout;
    public TextInputEditText emailEditText;
    public EmailValidator emailValidator;

    public FirebaseEvents analytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty_view);

        analytics = Dependencies.getFirebaseEvents(this);

        // An empty intent carries no credential, so the manual email dialog is shown
        handleCredential(new Intent());
    }

    /**
     * A null intent does nothing. Without a Credential extra a new email dialog is built and
     * shown; with one, the credential id is used as the email and its name is passed along.
     */
    public final void handleCredential(@Nullable Intent data) {
        if (data != null) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential == null) {
                // autoDismiss(false) keeps the dialog open after the positive button, so an
                // invalid email leaves it up with the validator's error; submitEmail dismisses it
                // only once the email is valid.
                MaterialDialog dialog = new MaterialDialog.Builder(this).title(R.string
                    .auth_new_email_dialog_title)
                    .customView(R.layout.provide_email, true)
                    .autoDismiss(false)
                    .positiveText(R.string.auth_next)
                    .onPositive(this::submitEmail)
                    .cancelListener(this::cancelEmailDialog)
                    .build();

                final View dialogView = dialog.getCustomView();
                emailInputLayout = (TextInputLayout) dialogView.findViewById(R.id.til_email);
                emailEditText = (TextInputEditText) dialogView.findViewById(R.id.et_email);
                emailValidator = new EmailValidator(emailInputLayout);

                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                dialog.show();
            } else {
                fetchSignInMethods(credential.getId(), credential.getName());
            }
        }
    }

    private void submitEmail(MaterialDialog dialog, DialogAction action) {
        String email = emailEditText.getText().toString().trim();
        if (emailValidator.isValid(email)) {
            fetchSignInMethods(email, null);
            dialog.dismiss();
        }
    }

    private void cancelEmailDialog(DialogInterface dialog) {
        dialog.dismiss();
        // Result code 0 is RESULT_CANCELED, and the starting intent is returned as data.
        finishWithResult(0, getIntent());
    }

    /**
     * The lookup is asynchronous; name is null when the email was typed into the dialog.
     */
    public final void fetchSignInMethods(String email, String name) {
        FirebaseAuth.getInstance()
            .fetchSignInMethodsForEmail(email)
            .addOnFailureListener(this::showFetchError)
            .addOnSuccessListener(result -> onSignInMethodsFetched(email, name, result));
    }

    /**
     * Clears any progress dialog. An invalid-credentials failure gets its own message; other
     * errors are logged and their message is shown. Then the email is asked for again.
     */
    private void showFetchError(Exception error) {
        hideProgressDialog();
        if (error instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_email_invalid);
        } else {
            Logger.error("Email hint error", error);
            toast(error.getLocalizedMessage());
        }
        // The email dialog was dismissed on submit, so it is shown again for a retry.
        handleCredential(new Intent());
    }

    private void onSignInMethodsFetched(String email, String name, SignInMethodQueryResult result) {
        // The list of sign-in methods is reduced to one state value that picks the screen in
        // startSignInFlow.
        @ProviderUtils.ProvidersState int providersState = ProviderUtils.resolveProvidersState(result
            .getSignInMethods());
        startSignInFlow(email, name, providersState);
    }

    /**
     * States 0 and 1 open SignEmailActivity with the state passed through; 2, 3, 6 and 7 open
     * LinkEmailActivity with resolve provider 1, and 4 and 5 with 0, each carrying a "password"
     * IdpResponse for the email. Any other value starts nothing, leaving the activity open with no
     * dialog.
     */
    public final void startSignInFlow(
        String email,
        String name,
        @ProviderUtils.ProvidersState int state
    ) {
        // All sign-in and link screens report back with request code 12002
        switch (state) {
            case 0:
                startActivityForResult(SignEmailActivity.createIntent(this, email, name, 0), 12002);
                break;
            case 1:
                startActivityForResult(SignEmailActivity.createIntent(this, email, name, 1), 12002);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                startActivityForResult(LinkEmailActivity.createIntent(this, new IdpResponse("password", email, null), 1), 12002);
                break;
            case 4:
            case 5:
                startActivityForResult(LinkEmailActivity.createIntent(this, new IdpResponse("password", email, null), 0), 12002);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12001 delivers a credential to handle; 12000 and 12002 end this activity with the result
        // passed through unchanged. Other request codes are ignored.
        switch (requestCode) {
            case 12001:
                handleCredential(data);
                break;
            case 12000:
            case 12002:
                finishWithResult(resultCode, data);
                break;
        }
    }
}
