// Stand-in for Play services' Google sign-in API (play-services-auth, not served here): the sign-in screen answers with the account a run or test sets.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * A final class here, whereas Play services declares GoogleSignInApi as an interface.
 */
public final class GoogleSignInApi {

    /** Google's status code for a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount account;

    /**
     * Hook for a run or test: the Google account every sign-in answers with from now on; a null
     * e-mail makes sign-ins end cancelled (the default). Firebase accepts the ID token as this
     * account's.
     */
    public static void setNextAccount(@Nullable String email, @Nullable String displayName, @Nullable String idToken) {
        account = email == null ? null : new GoogleSignInAccount(email, idToken);
        if (email != null && idToken != null) {
            FirebaseAuth.putProviderAccount(GoogleAuthProvider.PROVIDER_ID, idToken, email, displayName);
        }
    }

    /** Opens the stand-in sign-in screen, which returns at once. */
    @NonNull
    public Intent getSignInIntent(@NonNull GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    /** The answer is the account set with setNextAccount, whatever the screen returned. */
    @Nullable
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        GoogleSignInAccount current = account;
        return current != null
                ? new GoogleSignInResult(current, Status.RESULT_SUCCESS)
                : new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
    }

    /** Nothing is cached, so there is nothing to sign out of. */
    public void signOut(@NonNull GoogleApiClient client) {
    }
}
