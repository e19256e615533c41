/*
 * Collects an email, full name and password, then either creates a Firebase email account and sets
 * its display name, or signs in to an existing one. On success it finishes with RESULT_OK and the
 * starting intent. onCreate binds the views and reads the prefilled values and sign type from the
 * intent; setupForSignType then builds the validators and adapts the form. onClick validates the
 * input and starts the Firebase task, whose listeners show errors as toasts or finish the
 * activity. The reset-password text opens ResetPasswordDialog with this activity as its
 * PromptCallback, and callers build the launch intent with createIntent.
 */
package com.garvetec.optime.ui.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.ui.activities.base.AuthActivity;
import com.garvetec.optime.ui.dialogs.ResetPasswordDialog;
import com.garvetec.optime.ui.views.helpers.validators.EmailValidator;
import com.garvetec.optime.ui.views.helpers.validators.FullNameValidator;
import com.garvetec.optime.ui.views.helpers.validators.PasswordValidator;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SignEmailActivity extends AuthActivity implements PromptCallback {
    /**
     * Extra keys read in onCreate; KEY_SIGN_TYPE carries SIGN_UP or SIGN_IN.
     */
    public static final String KEY_EMAIL = "keyEmail";
    public static final String KEY_NAME = "keyName";
    public static final String KEY_PASSWORD = "keyPassword";
    public static final String KEY_SIGN_TYPE = "keySignType";
    /**
     * SIGN_UP matches the getIntExtra default of 0, so an intent without KEY_SIGN_TYPE opens in
     * sign-up mode.
     */
    public static final int SIGN_UP = 0;
    public static final int SIGN_IN = 1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_email)
    TextInputEditText etEmail;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.et_full_name)
    TextInputEditText etFullName;
    @BindView(R.id.til_full_name)
    TextInputLayout tilFullName;
    @BindView(R.id.et_password)
    TextInputEditText etPassword;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.text_view)
    TextView tvResetPassword;
    /**
     * These start as the intent's values and are overwritten from the fields each time the sign
     * button is pressed.
     */
    private String email;
    private String fullName;
    private String password;
    @SignType
    private int signType;
    /**
     * Created in setupForSignType during onCreate; onClick relies on them being set.
     */
    private EmailValidator emailValidator;
    private FullNameValidator fullNameValidator;
    private PasswordValidator passwordValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_email);
        ButterKnife.bind(this);
        email = getIntent().getStringExtra(KEY_EMAIL);
        // With no email extra, the email of the currently signed-in Firebase user is used instead,
        // so this path needs a current user.
        if (email != null) {
            email = email.trim();
        } else {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            assert user != null;
            email = user.getEmail();
        }
        fullName = getIntent().getStringExtra(KEY_NAME);
        if (fullName != null) {
            fullName = fullName.trim();
        }
        // A missing extra gives 0, which is SIGN_UP. checkSignType passes any number through
        // unchanged, so another value reaches setupForSignType and onClick, where it matches no
        // case.
        signType = checkSignType(getIntent().getIntExtra(KEY_SIGN_TYPE, 0));
        setupToolbar();
        setupForSignType();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back; the super call still runs for every item.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_sign, R.id.text_view})
    public void onClick(View view) {
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        switch (view.getId()) {
            case R.id.btn_sign:
                // Values are re-read from the fields on each press. Email and name are trimmed,
                // but the password is kept as typed, so leading or trailing spaces stay part of
                // it.
                email = etEmail.getText().toString().trim();
                fullName = etFullName.getText().toString().trim();
                password = etPassword.getText().toString();
                switch (signType) {
                    case SIGN_UP:
                        // The non-short-circuit & calls all three validators even after one fails.
                        // For an empty email and a short password, both checks still run and the
                        // button shakes once.
                        if (!(emailValidator.isValid(email) & fullNameValidator.isValid(fullName) &
                                passwordValidator.isValid(password))) {
                            view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                            return;
                        }
                        // The progress dialog stays up through the display-name update until the
                        // activity finishes; showSignError hides it on failure.
                        showProgressDialog(R.string.auth_signing_in);
                        auth.createUserWithEmailAndPassword(email, password)
                                .addOnFailureListener(this::showSignError)
                                .addOnSuccessListener(this::updateDisplayName);
                        break;
                    case SIGN_IN:
                        // Sign-in checks only email and password, since the full-name field is
                        // hidden in this mode.
                        if (!(emailValidator.isValid(email) & passwordValidator.isValid(password))) {
                            view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                            return;
                        }
                        showProgressDialog(R.string.auth_signing_in);
                        auth.signInWithEmailAndPassword(email, password)
                                .addOnFailureListener(this::onSignInFailed)
                                .addOnSuccessListener(this::onSignInSucceeded);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.text_view:
                // Passes the stored email, which is the prefilled value or the one read at the
                // last sign press, not necessarily the field's current text.
                ResetPasswordDialog.show(this, email, this);
                break;
            default:
                break;
        }
    }

    private void showSignError(final Exception e) {
        hideProgressDialog();
        // The weak-password message has the minimum length from resources formatted into it.
        if (e instanceof FirebaseAuthWeakPasswordException) {
            toast(R.string.auth_error_weak_password, ResUtils.getInt(R.integer.auth_password_min_length));
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_email_invalid);
            // Makes sure the email field is focusable, shows a cursor and is enabled, so the
            // address that caused the error can be corrected.
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.setCursorVisible(true);
            etEmail.setEnabled(true);
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            toast(R.string.auth_error_account_taken);
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.setCursorVisible(true);
            etEmail.setEnabled(true);
        } else {
            // Other failures are logged and shown with Firebase's own localized message.
            Logger.error("Email sign error", e);
            toast(e.getLocalizedMessage());
        }
    }

    /**
     * Runs after the account is created and sets the display name to the full name read at the
     * button press. Both outcomes finish with RESULT_OK, so a failed name update does not undo the
     * sign-up.
     */
    private void updateDisplayName(final AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder()
                .setDisplayName(fullName)
                .build();
        user.updateProfile(request)
                .addOnFailureListener(this::onNameUpdateFailed)
                .addOnSuccessListener(this::onNameUpdated);
    }

    private void onNameUpdateFailed(final Exception e) {
        // the account exists, only the display name could not be set
        toast(R.string.auth_error_update_name);
        finishWithResult(RESULT_OK, getIntent());
    }

    /**
     * The parameter is unused because the update task yields no value.
     */
    private void onNameUpdated(final Void weAreIgnoringThis) {
        finishWithResult(RESULT_OK, getIntent());
    }

    private void onSignInFailed(final Exception e) {
        hideProgressDialog();
        // Maps Firebase's no-account and bad-credential errors to their own messages.
        if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_wrong_email_or_password);
        } else {
            Logger.error("Email sign error", e);
            toast(e.getLocalizedMessage());
        }
    }

    private void onSignInSucceeded(final AuthResult authResult) {
        // The result intent is the launching intent, so the caller gets its original extras back.
        finishWithResult(RESULT_OK, getIntent());
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupForSignType() {
        // The validators are built before the mode switch, so both modes, and onClick, have all
        // three.
        emailValidator = new EmailValidator(tilEmail);
        fullNameValidator = new FullNameValidator(tilFullName);
        passwordValidator = new PasswordValidator(tilPassword);
        switch (signType) {
            case SIGN_UP:
                tvResetPassword.setVisibility(View.GONE);
                etEmail.setText(email);
                // When a name is prefilled, focus moves to the password, the only field left to
                // fill.
                if (!TextUtils.isEmpty(fullName)) {
                    etFullName.setText(fullName);
                    etPassword.requestFocus();
                }
                btnSign.setText(R.string.auth_sign_up);
                setupImeAction();
                break;
            case SIGN_IN:
                // Only the edit text is hidden; its TextInputLayout keeps its visibility.
                etFullName.setVisibility(View.GONE);
                etEmail.setText(email);
                btnSign.setText(R.string.auth_sign_in);
                setupImeAction();
                break;
            default:
                break;
        }
    }

    private void setupImeAction() {
        etPassword.setOnEditorActionListener(this::onEditorAction);
    }

    private boolean onEditorAction(final TextView textView, final int id, final KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            // Done on the keyboard takes the same path as tapping the button, including
            // validation.
            btnSign.performClick();
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }

    /**
     * Returns its argument unchanged; the annotations let an int from the intent be treated as a
     * SignType without lint's wrong-constant warning.
     */
    @SuppressWarnings("WrongConstant")
    @SignType
    private int checkSignType(@SignType final int signType) {
        return signType;
    }

    public static Intent createIntent(final Context context,
                                      final String email,
                                      final String fullName,
                                      @SignType final int signType) {
        // A null email makes onCreate fall back to the current user's email; fullName may also be
        // null.
        return new Intent(context, SignEmailActivity.class)
                .putExtra(KEY_EMAIL, email)
                .putExtra(KEY_NAME, fullName)
                .putExtra(KEY_SIGN_TYPE, signType);
    }

    /**
     * With SOURCE retention this is a lint-only constraint: the annotation is gone at runtime and
     * checks no values.
     */
    @IntDef({SIGN_UP, SIGN_IN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignType {

    }
}
