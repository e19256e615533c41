/*
 * Starts the email sign-in screens and turns their result into a Firebase email credential. With
 * no signed-in Firebase user it opens a hint screen. With one, it opens the email screen prefilled
 * with that user's email and display name. The email screen returns a parcelable IdpResponse under
 * KEY_IDP_RESPONSE, which goes to resolveProviderAction. createAuthCredential later reads the
 * email and password out of that response's bundle.
 */
package com.garvetec.optime.auth.providers;

import android.content.Intent;

import com.garvetec.optime.ui.activities.auth.EmailHintActivity;
import com.garvetec.optime.ui.activities.auth.SignEmailActivity;
import com.garvetec.optime.utils.ProviderUtils;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;

/**
 * Email Provider. Starts the activities that collect the email and password of the user.
 */
public class EmailProvider extends IdProvider {

    /**
     * Intent extra key under which the email screen returns its IdpResponse.
     */
    public static final String KEY_IDP_RESPONSE = "keyIdpResponse";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12000, used when launching the email screen, is handled. A missing
        // response hides the progress dialog instead of continuing the flow.
        switch (requestCode) {
            case 12000:
                IdpResponse responseIdp = getIdpResponse(data);
                if (responseIdp != null)
                    resolveProviderAction(responseIdp);
                else promptCallback.hideProgressDialog();
                break;
        }
    }

    @Override
    public AuthCredential createAuthCredential(IdpResponse idpResponse) {
        String email = idpResponse.getResponseBundle().getString("keyEmail");
        String password = idpResponse.getResponseBundle().getString("keyPassword");
        // Both values must be present. If either key is absent, the method returns null rather
        // than a partial credential.
        if (email != null && password != null)
            return EmailAuthProvider.getCredential(email, password);
        return null;
    }

    @Override
    protected void signForActivity() {
        super.signForActivity();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null)
            resultActivity.startActivityForResult(
                    new Intent(resultActivity, EmailHintActivity.class),
                    12002);
        else {
            assert currentUser.getEmail() != null;
            assert currentUser.getDisplayName() != null;
            resultActivity.startActivityForResult(
                    SignEmailActivity.createIntent(resultActivity, currentUser.getEmail(),
                            currentUser.getDisplayName(), 1),
                    12000);
        }
    }

    @Override
    protected void signForFragment() {
        super.signForFragment();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null)
            resultActivity.startActivityForResult(
                    new Intent(resultActivity, EmailHintActivity.class),
                    12002);
        else {
            assert currentUser.getEmail() != null;
            assert currentUser.getDisplayName() != null;
            resultFragment.startActivityForResult(
                    SignEmailActivity.createIntent(resultFragment.getActivity(),
                            currentUser.getEmail(), currentUser.getDisplayName(),
                            1),
                    12000);
        }
    }

    @Override
    protected void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {
    }

    /**
     * Returns null both when the result intent is null and when it carries no extra under
     * KEY_IDP_RESPONSE.
     */
    private IdpResponse getIdpResponse(Intent response) {
        return response == null ? null : response.getParcelableExtra(KEY_IDP_RESPONSE);
    }
}
