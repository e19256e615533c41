/*
 * Runs one screen that either creates a Firebase email/password account or signs in to one, with
 * the mode taken from the launching intent. onCreate reads the extras, and initLayout shapes the
 * form for that mode and attaches a validator to each input layout. onClick reads the fields,
 * validates them and starts the matching Firebase call. The Task callbacks then hide the progress
 * dialog and toast on failure, or finish with RESULT_OK. After sign-up the display name is set
 * from the fullName field before finishing, so that field is shared state between the click and
 * the callbacks.
 */
package com.garvetec.optime.presentation.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.auth.validators.EmailValidator;
import com.garvetec.optime.presentation.auth.validators.FullNameValidator;
import com.garvetec.optime.presentation.auth.validators.PasswordValidator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.UserProfileChangeRequest;

public class SignEmailActivity extends BaseActivity {

    /**
     * Extra keys; KEY_EMAIL, KEY_NAME and KEY_SIGN_TYPE are written by createIntent and read back
     * in onCreate.
     */
    public static final String KEY_EMAIL = "keyEmail";
    public static final String KEY_NAME = "keyName";
    public static final String KEY_SIGN_TYPE = "keySignType";
    public static final String KEY_PASSWORD = "keyPassword";

    /**
     * SIGN_UP is also the fallback mode when the launching intent carries no KEY_SIGN_TYPE extra.
     */
    public static final int SIGN_UP = 0;
    public static final int SIGN_IN = 1;

    /**
     * Lets lint flag any int other than SIGN_UP or SIGN_IN passed where a SignType is expected;
     * nothing is checked at runtime.
     */
    @IntDef({SIGN_UP, SIGN_IN})
    public @interface SignType {
    }

    /**
     * Set once in onCreate; both initLayout and onClick branch on it.
     */
    @SignType
    public int signType;

    public
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public
    @BindView(R.id.et_email)
    TextInputEditText etEmail;

    public
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    public
    @BindView(R.id.et_full_name)
    TextInputEditText etFullName;

    public
    @BindView(R.id.til_full_name)
    TextInputLayout tilFullName;

    public
    @BindView(R.id.et_password)
    TextInputEditText etPassword;

    public
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;

    public
    @BindView(R.id.btn_sign)
    Button btnSign;

    public
    @BindView(R.id.text_view)
    TextView tvResetPassword;

    /**
     * Created in initLayout, so onClick must not run before it; each validator writes its error
     * into its own TextInputLayout.
     */
    public EmailValidator emailValidator;
    public FullNameValidator fullNameValidator;
    public PasswordValidator passwordValidator;

    /**
     * onClick overwrites these from the fields on every sign-button press, and onSignUpSuccess
     * later reads fullName as the display name.
     */
    public String email;
    public String fullName;
    public String password;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_email);

        // Must come before initLayout, because the generated SignEmailActivity_ViewBinding fills
        // the view fields used there.
        ButterKnife.bind(this);

        // A passed email is trimmed. Without one, the current Firebase user's address is used if
        // a user is signed in.
        email = getIntent().getStringExtra(KEY_EMAIL);
        if (email != null) {
            email = email.trim();
        } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        }
        fullName = getIntent().getStringExtra(KEY_NAME);
        if (fullName != null) {
            fullName = fullName.trim();
        }
        // An int that is neither constant is passed through unchanged and then matches no case in
        // initLayout or onClick, so neither branch runs.
        signType = sanitizeSignType(getIntent().getIntExtra(KEY_SIGN_TYPE, SIGN_UP));

        initToolbar();
        initLayout();
    }

    public final void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; the up
        // arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void initLayout() {
        emailValidator = new EmailValidator(tilEmail);
        fullNameValidator = new FullNameValidator(tilFullName);
        passwordValidator = new PasswordValidator(tilPassword);
        // Sign-in hides the name field, and sign-up hides the reset-password link; both modes
        // prefill the email.
        switch (signType) {
            case SIGN_IN:
                tilFullName.setVisibility(View.GONE);
                etEmail.setText(email);
                btnSign.setText(R.string.auth_sign_in);
                setupPasswordEditorAction();
                break;

            case SIGN_UP:
                tvResetPassword.setVisibility(View.GONE);
                etEmail.setText(email);
                // When a name arrives with the intent, email and name are already filled, so focus
                // skips straight to the password.
                if (!TextUtils.isEmpty(fullName)) {
                    etFullName.setText(fullName);
                    etPassword.requestFocus();
                }
                btnSign.setText(R.string.auth_sign_up);
                setupPasswordEditorAction();
                break;

            default:
                // do nothing
        }
    }

    public final void setupPasswordEditorAction() {
        // Pressing Done on the keyboard runs the same path as tapping the button; returning false
        // leaves the action unconsumed, so default editor handling still runs.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnSign.performClick();
            }
            return false;
        });
    }

    @OnClick({R.id.btn_sign, R.id.text_view})
    public void onClick(View view) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        switch (view.getId()) {
            case R.id.btn_sign:
                // Email and name are trimmed but the password is not, so PasswordValidator can
                // reject leading or trailing spaces.
                email = etEmail.getText().toString().trim();
                fullName = etFullName.getText().toString().trim();
                password = etPassword.getText().toString();
                switch (signType) {
                    case SIGN_UP:
                        // The single & evaluates every validator, so every bad field shows its
                        // error at once; for example, an empty email and a short password are both
                        // flagged, where && would stop after the email.
                        if (!(emailValidator.isValid(email) & fullNameValidator.isValid(fullName) & passwordValidator.isValid(password))) {
                            view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                            return;
                        }
                        // The failure handlers hide this dialog; the success paths finish the
                        // activity instead.
                        showProgressDialog(R.string.auth_signing_in);
                        // A Task reports either failure or success, so exactly one of these two
                        // listeners runs per attempt.
                        auth.createUserWithEmailAndPassword(email, password)
                                .addOnFailureListener(this::onSignUpFailure)
                                .addOnSuccessListener(this::onSignUpSuccess);
                        break;

                    case SIGN_IN:
                        if (!(emailValidator.isValid(email) & passwordValidator.isValid(password))) {
                            view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                            return;
                        }
                        showProgressDialog(R.string.auth_signing_in);
                        auth.signInWithEmailAndPassword(email, password)
                                .addOnFailureListener(this::onSignInFailure)
                                .addOnSuccessListener(this::onSignInSuccess);
                        break;

                    default:
                        // do nothing
                }
                break;

            case R.id.text_view:
                // Passes the email held in the field, taken in onCreate or at the last sign-button
                // press, not text typed into etEmail since then.
                ResetPasswordDialog.show(this, email, this);
                break;

            default:
                //do nothing
        }
    }

    private void onSignUpSuccess(AuthResult result) {
        // The activity finishes only once this profile update reports back, so the new account
        // carries the trimmed name when a name update succeeds.
        result.getUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(fullName).build())
                .addOnFailureListener(this::onUpdateNameFailure)
                .addOnSuccessListener(this::onUpdateNameSuccess);
    }

    private void onSignUpFailure(Exception e) {
        hideProgressDialog();
        if (e instanceof FirebaseAuthWeakPasswordException) {
            // The weak-password message is formatted with the minimum length from the same integer
            // resource that PasswordValidator reads.
            toast(R.string.auth_error_weak_password, ResUtils.getInt(R.integer.auth_password_min_length));
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_email_invalid);
            // For an invalid or already-used address, the email field is made focusable, editable
            // and enabled so the user can correct it.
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
            // Any other exception is logged and its localized message is shown as-is.
            Logger.error("Email sign error", e);
            toast(e.getLocalizedMessage());
        }
    }

    private void onSignInSuccess(AuthResult result) {
        // The launching intent is returned unchanged as the result data.
        finishWithResult(Activity.RESULT_OK, getIntent());
    }

    private void onSignInFailure(Exception e) {
        hideProgressDialog();
        // A missing account and a wrong email or password are told apart by exception type to give
        // separate messages.
        if (e instanceof FirebaseAuthInvalidUserException) {
            toast(R.string.auth_error_no_account);
        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_wrong_email_or_password);
        } else {
            Logger.error("Email sign error", e);
            toast(e.getLocalizedMessage());
        }
    }

    private void onUpdateNameSuccess(Void aVoid) {
        finishWithResult(Activity.RESULT_OK, getIntent());
    }

    /**
     * The account already exists at this point, so a failed name update only warns and still
     * finishes with RESULT_OK.
     */
    private void onUpdateNameFailure(Exception e) {
        toast(R.string.auth_error_update_name);
        finishWithResult(Activity.RESULT_OK, getIntent());
    }

    @Override
    public void trackScreen() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Null email or name is accepted, because onCreate null-checks both before trimming.
     */
    public static Intent createIntent(Context context, String email, String fullName, @SignType int signType) {
        return new Intent(context, SignEmailActivity.class)
            .putExtra(KEY_EMAIL, email)
            .putExtra(KEY_NAME, fullName)
            .putExtra(KEY_SIGN_TYPE, signType);
    }

    /**
     * Returns its argument as-is; the annotation informs lint only.
     */
    public final
    @SignType
    int sanitizeSignType(int signType) {
        return signType;
    }
}
