/*
 * Sign-in screen that gates the three sign-in buttons behind consent checks and delegates the
 * sign-in itself to AuthApi. Afterwards it records analytics and initialises user data before
 * moving on. AuthApi is created in onCreate with this activity as both prompt and sign callback,
 * connected in onStart and disconnected in onStop. Success arrives through onSigned, or through
 * onActivityResult for request code 12002. Both record the sign-in and start a DataInitializer
 * with the e-mail consent choice, and its completion in onDataInitialised opens StartActivity.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.auth.interfaces.SignCallback;
import com.garvetec.optime.infrastructure.data.DataInitCallback;
import com.garvetec.optime.infrastructure.data.DataInitializer;
import com.garvetec.optime.infrastructure.utils.PlayServicesUtils;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Sign-in screen with terms and e-mail consent.
 */
public class SignActivity extends BaseActivity implements SignCallback, DataInitCallback {

    /**
     * Bound in onCreate, then read by validateConsents and recordSignIn.
     */
    @BindView(R.id.cb_terms_consent)
    public MaterialCheckBox termsConsentCheckBox;

    @BindView(R.id.radio_email_consent_yes)
    public MaterialRadioButton emailConsentYesButton;

    @BindView(R.id.radio_email_consent_no)
    public MaterialRadioButton emailConsentNoButton;

    /**
     * Created in onCreate; onStart, onStop, onClick and onActivityResult all assume it exists.
     */
    public AuthApi authApi;
    public TrackTimeWidgetManager trackTimeWidgetManager;

    /**
     * Terms are checked first, so when both answers are missing only the terms error shows. Either
     * radio button satisfies the e-mail check, since this only requires that an answer was given.
     * Each failure shows one long toast and returns false.
     */
    public final boolean validateConsents() {
        if (!termsConsentCheckBox.isChecked()) {
            Toast.makeText(this, R.string.terms_error, Toast.LENGTH_LONG).show();
            return false;
        }

        if (!emailConsentYesButton.isChecked() && !emailConsentNoButton.isChecked()) {
            Toast.makeText(this, R.string.email_error, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public final void setTermsText() {
        // Html.fromHtml turns the markup in the string resource into spans. LinkMovementMethod
        // makes the links inside the checkbox text respond to taps.
        final Spanned spanned = Html.fromHtml(getText(R.string.terms_consent).toString());
        termsConsentCheckBox.setText(spanned);
        termsConsentCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The user id is set only when Firebase has a current user, but the events are logged either
     * way. Any state other than the yes button checked is logged as consent off, and the property
     * is stored as the string "true" or "false".
     */
    public final void recordSignIn() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            firebaseEvents.setUserId(user.getUid());
            firebaseEvents.setUserProperty("UserId", user.getUid());
        }

        firebaseEvents.logEvent("signed");

        if (emailConsentYesButton.isChecked()) {
            firebaseEvents.logEvent("c_email_consent_on");
        } else {
            firebaseEvents.logEvent("c_email_consent_off");
        }

        firebaseEvents.setUserProperty("EmailConsentAccepted",
                String.valueOf(emailConsentYesButton.isChecked()));
    }

    // =======================================================================================
    // Overridden methods
    // =======================================================================================

    @Override
    public void trackScreen() {
        // Logs the screen view with a bundle named "Activity Sign".
        firebaseEvents.logEvent("vs_register",
                createAnalyticsScreenBundle("Activity " + "Sign"));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        //BIND
        ButterKnife.bind(this);

        // The widget manager comes from the application singleton, and onCreate refreshes the
        // widget with it.
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();

        //manage auth
        authApi = new AuthApi(firebaseEvents, this);

        //set link to terms
        setTermsText();

        //set this as a callbacks
        authApi.setPromptCallback(this);
        // Both callbacks are set in onCreate, before any onClick can start a sign-in.
        authApi.setSignCallback(this);

        //update widget
        trackTimeWidgetManager.updateWidget();
    }

    @Override
    public void onStart() {
        super.onStart();

        //check google play services
        PlayServicesUtils.checkGooglePlayServices(this);
        // Paired with disconnect in onStop, which runs before super.onStop.
        authApi.connect();
    }

    @Override
    public void onStop() {
        authApi.disconnect();
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // provider sign-in results are handled by the auth api
            case 10000:
            // These request codes are forwarded unchanged to authApi.onActivityResult.
            case 11000:
            case 12000:
                authApi.onActivityResult(requestCode, resultCode, data);
                break;

            // The progress dialog is hidden whatever the result. Only RESULT_OK records the
            // sign-in and initialises data, the same steps as onSigned; any other result leaves
            // the user on this screen.
            case 12002:
                hideProgressDialog();

                if (resultCode == RESULT_OK) {
                    recordSignIn();
                    new DataInitializer(this, this, this).initData(emailConsentYesButton.isChecked());
                }
                break;

            default:
        }
    }

    @OnClick({R.id.btn_facebook, R.id.btn_google, R.id.btn_email})
    public void onClick(View v) {
        // Without valid consents nothing else runs: prefs stay untouched and no provider flow
        // starts.
        if (!validateConsents()) {
            return;
        }

        // Acceptance is stored before sign-in starts, so it is kept even if the sign-in later
        // fails.
        prefs.setNewTermsAccepted(true);

        // Provider codes are 2 for e-mail, 1 for Google and 0 for Facebook. Each click event is
        // logged after its sign-in has been started.
        switch (v.getId()) {
            case R.id.btn_email:
                authApi.signWithProvider(2, this);
                firebaseEvents.logEvent("c_register_mail");
                break;

            case R.id.btn_google:
                authApi.signWithProvider(1, this);
                firebaseEvents.logEvent("c_register_google");
                break;

            case R.id.btn_facebook:
                authApi.signWithProvider(0, this);
                firebaseEvents.logEvent("c_register_facebook");
                break;

            default:
        }
    }

    @Override
    public void onSigned() {
        hideProgressDialog();
        recordSignIn();
        new DataInitializer(this, this, this).initData(emailConsentYesButton.isChecked());
    }

    @Override
    public void onDataInitialised() {
        Intent intent = new Intent(SignActivity.this, StartActivity.class);
        intent.putExtra("ANIMATION_EXTRA", true);
        SignActivity.this.startActivity(intent);
        finish();
    }
}
