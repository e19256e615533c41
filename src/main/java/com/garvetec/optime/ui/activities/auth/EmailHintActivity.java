/*
 * Gets the email to authenticate with and sends it on to the next auth screen. Once the
 * Credentials API client connects, the hint picker is shown. Its result, or an address typed into
 * a fallback dialog, is looked up with FirebaseAuth.fetchProvidersForEmail, and the resolved
 * provider state chooses SignEmailActivity or LinkEmailActivity. Those screens and the connection
 * resolution screen report back through onActivityResult, which passes their result on with
 * finishWithResult. The client is connected in onStart and disconnected in onStop, and
 * hintRequested stops the picker from being requested again on later connections.
 */
package com.garvetec.optime.ui.activities.auth;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.providers.IdpResponse;
import com.garvetec.optime.ui.activities.base.AuthActivity;
import com.garvetec.optime.ui.views.helpers.validators.EmailValidator;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ProviderUtils;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.ProviderQueryResult;

import unnamed.EmailHintCancelCallback;
import unnamed.EmailHintFailureListener;
import unnamed.EmailHintPositiveCallback;
import unnamed.EmailHintProvidersListener;

public class EmailHintActivity extends AuthActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreate and used by logConnectionError to record connection error codes.
     */
    protected FirebaseAnalytics analytics;
    /**
     * The email field, its layout and the validator are assigned each time handleCredentialResult
     * builds the email dialog. onPositiveClicked reads them, so they can be used only after that
     * dialog has been built.
     */
    private TextInputLayout tilEmail;
    private TextInputEditText etEmail;
    private EmailValidator emailValidator;
    /**
     * Built in onCreate with the Credentials API, connected in onStart and disconnected in onStop;
     * getHintPickerIntent is called with it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Set before the first hint request. onStart reconnects the client each time the activity
     * becomes visible again, such as after the picker closes, so onConnected can run more than
     * once; this flag prevents a second picker.
     */
    private boolean hintRequested;

    /**
     * The public static methods forward to private handlers so that code outside the class can
     * invoke them; this one ends in a RESULT_CANCELED finish.
     */
    public static void cancelFromDialog(@NonNull EmailHintActivity activity,
                                        @NonNull DialogInterface dialog) {
        activity.onDialogCancelled(dialog);
    }

    public static void positiveFromDialog(@NonNull EmailHintActivity activity,
                                          @NonNull MaterialDialog dialog,
                                          @NonNull DialogAction action) {
        activity.onPositiveClicked(dialog, action);
    }

    /**
     * Forwards an exception to handleEmailError, which shows a message and reopens the email
     * dialog.
     */
    public static void handleErrorFrom(@NonNull EmailHintActivity activity,
                                       @NonNull Exception exception) {
        activity.handleEmailError(exception);
    }

    /**
     * The email and display name travel with the result because onProvidersFetched needs them to
     * build the next screen's intent.
     */
    public static void providersFetchedFrom(@NonNull EmailHintActivity activity,
                                            @NonNull String email,
                                            @Nullable String displayName,
                                            @NonNull ProviderQueryResult providers) {
        activity.onProvidersFetched(email, displayName, providers);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the empty layout is set; the user interacts through the hint picker and the email
        // dialog.
        setContentView(R.layout.empty_view);

        // Initialize Analytics
        analytics = Util.getAnalytics(this);

        // Create GoogleApiClient
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connect to GoogleApiClient
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnect from GoogleApiClient
        googleApiClient.disconnect();

        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results from the connection resolution screen and from the sign or link screens are
            // not inspected; their code and data become this activity's result.
            case 12000: // connection resolution
            case 12002: // sign or link email activity
                // Retrieve the result of previous activity
                finishWithResult(resultCode, data);
                break;
            // resultCode is not checked. A picker that returns no data makes
            // handleCredentialResult open the email dialog instead.
            case 12001: // hint picker
                // Fetch user email or email hint intent for prefill
                handleCredentialResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (!hintRequested) {
            hintRequested = true;
            requestEmailHint();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.warn("GoogleApiClient connection suspended with code " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // When a resolution exists, the user is sent to it under request code 12000. Whatever it
        // returns then finishes this activity through onActivityResult; the hint request is not
        // retried.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 12000);
            } catch (IntentSender.SendIntentException e) {
                // Log failure
                logConnectionError(connectionResult, e);
                finish();
            }
        } else {
            // Log error
            logConnectionError(connectionResult, null);
            // Without a resolution the flow cannot continue, so the activity closes after logging.
            finish();
        }
    }

    /**
     * Logs an error and displays a Toast with connection error details.
     */
    private void logConnectionError(ConnectionResult connectionResult, Throwable e) {
        // e is null when there was no resolution to start, so only the code and message describe
        // the failure then.
        Logger.error(String.format("Failed to connect to GoogleApiClient. Error code: %d. " +
                                           "Error message: %s",
                                   connectionResult.getErrorCode(),
                                   connectionResult.getErrorMessage()),
                     e);

        Bundle bundle = new Bundle();
        // The error code goes to analytics as a long under the key "value" of a google_api_error
        // event, and the same code is formatted into the toast text.
        bundle.putLong("value", connectionResult.getErrorCode());
        analytics.logEvent("google_api_error", bundle);
        toast(ResUtils.getString(R.string.auth_error_google_api_connection_failed,
                                 connectionResult.getErrorCode()));
    }

    /**
     * Handles the result of the hint picker. When no credential was picked,
     * the user is asked for the email in a dialog.
     */
    private void handleCredentialResult(Intent data) {
        // No result data or no picked credential leads to the manual email dialog. A picked one
        // goes straight to the provider lookup with its id and name.
        Credential credential = data != null
                ? data.getParcelableExtra("com.google.android.gms.credentials.Credential")
                : null;
        // autoDismiss(false) keeps the dialog open after the positive button so an invalid email
        // can be corrected. onPositiveClicked dismisses it itself once the input passes
        // validation.
        if (credential == null) {
            MaterialDialog dialog = new MaterialDialog.Builder(this).title(R.string.auth_new_email_dialog_title)
                    .customView(R.layout.provide_email, true)
                    .autoDismiss(false)
                    .positiveText(R.string.auth_next)
                    .onPositive(EmailHintPositiveCallback.create(this))
                    .cancelListener(EmailHintCancelCallback.create(this))
                    .build();
            View view = dialog.getCustomView();
            assert view != null;
            // Views are looked up in the newly built custom view, replacing any set by an earlier
            // dialog, so the fields refer to the most recently built one.
            tilEmail = (TextInputLayout) view.findViewById(R.id.til_email);
            etEmail = (TextInputEditText) view.findViewById(R.id.et_email);
            emailValidator = new EmailValidator(tilEmail);
            // Asks for the soft keyboard to appear with the dialog so typing can start right away.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } else {
            // A picked email hint supplies the address as its id, along with a display name.
            fetchProviders(credential.getId(), credential.getName());
        }
    }

    private void onPositiveClicked(@NonNull MaterialDialog dialog,
                                   @NonNull DialogAction which) {
        String email = etEmail.getText().toString().trim();
        // Invalid input leaves the dialog open and starts no lookup.
        if (emailValidator.isValid(email)) {
            // A typed address has no display name attached.
            fetchProviders(email, null /* displayName */);
            dialog.dismiss();
        }
    }

    private void onDialogCancelled(@NonNull DialogInterface dialog) {
        dialog.dismiss();
        // The intent that started this activity is returned as the result data.
        finishWithResult(RESULT_CANCELED, getIntent());
    }

    /**
     * Makes a request to resolve the user's accounts.
     * Success listener {@link EmailHintProvidersListener} and failure listener
     * {@link EmailHintFailureListener} are necessary to handle
     * the response or error.
     */
    private void fetchProviders(String email, String displayName) {
        // The lookup is asynchronous, so this method returns at once. The flow continues in the
        // attached listeners: the failure listener gets this activity, and the success listener
        // also gets the email and name.
        FirebaseAuth.getInstance().fetchProvidersForEmail(email)
                .addOnFailureListener(EmailHintFailureListener.create(this))
                .addOnSuccessListener(EmailHintProvidersListener.create(this, email, displayName));
    }

    /**
     * Display different message based on the error type.
     */
    private void handleEmailError(@NonNull Exception exception) {
        // An invalid-credentials exception gets a fixed message. Any other exception is logged,
        // and its localized message is shown.
        hideProgressDialog();
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            toast(R.string.auth_error_email_invalid);
        } else {
            Logger.error("Email hint error", exception);
            toast(exception.getLocalizedMessage());
        }
        // Ask for the email again so the user can retry.
        handleCredentialResult(null);
    }

    /**
     * Once the list of providers are returned, this method resolves their state and
     * starts {@link SignEmailActivity} or {@link LinkEmailActivity} accordingly.
     *
     * @param email       of the user attempting to login
     * @param displayName of the user attempting to login
     * @param providers   list of the providers returned by Firebase
     */
    private void onProvidersFetched(@NonNull String email,
                                    @Nullable String displayName,
                                    @NonNull ProviderQueryResult providers) {
        // The provider list is reduced to a single int, and routeByProviderState chooses the next
        // screen from it.
        int state = ProviderUtils.resolveProvidersState(providers.getProviders());
        routeByProviderState(email, displayName, state);
    }

    /**
     * Routes to the correct activity based on the {@link ProviderUtils.ProvidersState}.
     */
    private void routeByProviderState(@NonNull String email,
                                      @Nullable String displayName,
                                      @ProviderUtils.ProvidersState int state) {
        // Every branch uses request code 12002, so the chosen screen's result becomes this
        // activity's result through onActivityResult. A state outside 0 to 7 starts nothing.
        switch (state) {
            case 0:
                // States 0 and 1 both open SignEmailActivity with the email and display name; they
                // differ only in the last argument passed to createIntent.
                startActivityForResult(
                        SignEmailActivity.createIntent(this,
                                                       email,
                                                       displayName,
                                                       0),
                        12002);
                break;
            case 1:
                startActivityForResult(
                        SignEmailActivity.createIntent(this,
                                                       email,
                                                       displayName,
                                                       1),
                        12002);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                // States 2, 3, 6 and 7 open LinkEmailActivity with provider value 1, and states 4
                // and 5 open it with value 0. For example, state 6 gives value 1. The IdpResponse
                // carries provider id "password", the email and no token, and the display name is
                // dropped.
                startActivityForResult(
                        LinkEmailActivity.createIntent(this,
                                                       new IdpResponse("password",
                                                                       email,
                                                                       null /* token */),
                                                       1),
                        12002);
                break;
            case 4:
            case 5:
                startActivityForResult(
                        LinkEmailActivity.createIntent(this,
                                                       new IdpResponse("password",
                                                                       email,
                                                                       null /* token */),
                                                       0),
                        12002);
                break;
            default:
                break;
        }
    }

    /**
     * Request an email hint via the SmartLock Credentials API.
     */
    private void requestEmailHint() {
        // Create request for email
        HintRequest request = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                                             .setShowCancelButton(true)
                                             .build())
                .setEmailAddressIdentifierSupported(true)
                .build();
        // The client is connected by this point, since the request comes from onConnected. If the
        // intent is null, no picker is shown and nothing else is started.
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                googleApiClient, request);

        // Display dialog
        if (intent != null) {
            try {
                // The picker's result comes back to onActivityResult under request code 12001. The
                // null fill-in intent and zero flags pass the PendingIntent on unchanged.
                startIntentSenderForResult(intent.getIntentSender(),
                                           12001, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch is only logged; the activity stays open with neither picker
                // nor dialog.
                Logger.error("Email hint error", e);
            }
        }
    }
}
