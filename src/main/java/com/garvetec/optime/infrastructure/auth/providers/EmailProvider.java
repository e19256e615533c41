/*
 * Email sign-in provider that opens the app's email screens and turns their returned IdpResponse
 * into a Firebase email credential. signForActivity or signForFragment first runs the superclass
 * setup, then picks a screen based on whether a Firebase user is currently signed in. Results come
 * back through onActivityResult. For request code 12000, the parcelled IdpResponse goes to the
 * inherited resolveProviderAction. If the response is missing, the provider logs the error, hides
 * the progress dialog and shows an error toast.
 */
package com.garvetec.optime.infrastructure.auth.providers;

import android.content.Intent;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ProviderUtils;
import com.garvetec.optime.presentation.auth.EmailHintActivity;
import com.garvetec.optime.presentation.auth.SignEmailActivity;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;

public class EmailProvider extends IdProvider {

    /**
     * Intent extra key that getIdpResponseFromIntent reads to obtain the parcelled IdpResponse.
     */
    public static final String KEY_IDP_RESPONSE = "keyIdpResponse";

    @Override
    public void signIn(IdpResponse idpResponse, @ProviderUtils.ProvidersState int providersState) {}

    /**
     * Reads keyEmail and keyPassword from the response bundle and returns null unless both are
     * present, so a bundle holding only an email yields null.
     */
    @Override
    public AuthCredential createAuthCredential(IdpResponse idpResponse) {
        String email = idpResponse.getResponseBundle().getString("keyEmail");
        String password = idpResponse.getResponseBundle().getString("keyPassword");
        if (email != null && password != null)
            return EmailAuthProvider.getCredential(email, password);
        else
            return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 12000, the code used to launch SignEmailActivity, is handled here; the 12002 launch
        // of EmailHintActivity is ignored by this method.
        if (requestCode == 12000) {
            IdpResponse response = getIdpResponseFromIntent(data);
            if (response != null) {
                resolveProviderAction(response);
            } else {
                Logger.error(new RuntimeException("Error while signing with Email. Result code: " + resultCode));
                promptCallback.hideProgressDialog();
                promptCallback.toast(R.string.auth_error_unexpected);
            }
        }
    }

    @Override public void signForActivity() {
        super.signForActivity();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            resultActivity.startActivityForResult(new Intent(resultActivity,
                    EmailHintActivity.class), 12002);
        } else {
            resultActivity.startActivityForResult(
                    SignEmailActivity.createIntent(resultActivity,
                            user.getEmail(), user.getDisplayName(), 1),
                    12000);
        }
    }

    @Override public void signForFragment() {
        super.signForFragment();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            resultActivity.startActivityForResult(new Intent(resultActivity,
                    EmailHintActivity.class), 12002);
        } else {
            resultFragment.startActivityForResult(
                    SignEmailActivity.createIntent(resultFragment.getActivity(),
                            user.getEmail(), user.getDisplayName(), 1),
                    12000);
        }
    }

    public final IdpResponse getIdpResponseFromIntent(Intent data) {
        if (data == null)
            return null;
        return data.getParcelableExtra(KEY_IDP_RESPONSE);
    }
}
