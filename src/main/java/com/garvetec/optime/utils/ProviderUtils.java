/*
 * Maps a user's linked sign-in provider ids to one of eight states by adding bit values, EMAIL 1,
 * GOOGLE 2 and FACEBOOK 4, so each combination sums to its own constant.
 */
package com.garvetec.optime.utils;

import android.support.annotation.IntDef;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ProviderUtils {

    public static final int NONE = 0;
    public static final int EMAIL = 1;
    public static final int GOOGLE = 2;
    public static final int GOOGLE_EMAIL = 3;
    public static final int FACEBOOK = 4;
    public static final int FACEBOOK_EMAIL = 5;
    public static final int FACEBOOK_GOOGLE = 6;
    public static final int FACEBOOK_GOOGLE_EMAIL = 7;

    private ProviderUtils() {

    }

    @ProvidersState
    public static int resolveProvidersState(List<String> providersIds) {
        // Starts at NONE, which is also the result for a null list or one holding none of the
        // three providers.
        @ProvidersState int state = ProviderUtils.NONE;

        if (providersIds == null) {
            state = translateProvidersState(state);
        } else {
            if (providersIds.contains(EmailAuthProvider.PROVIDER_ID)) {
                // Each provider adds once however often its id repeats, so email plus Facebook
                // gives 1 + 4 = 5, FACEBOOK_EMAIL.
                state += EMAIL;
            }

            if (providersIds.contains(GoogleAuthProvider.PROVIDER_ID)) {
                state += GOOGLE;
            }

            if (providersIds.contains(FacebookAuthProvider.PROVIDER_ID)) {
                state += FACEBOOK;
            }

            state = translateProvidersState(state);
        }

        return state;
    }

    @ProvidersState
    public static int translateProvidersState(@ProvidersState int state) {
        // Returns the state unchanged.
        return state;
    }

    /**
     * Lint checks ints marked with this against the eight constants; source retention leaves
     * nothing at run time.
     */
    @IntDef({NONE, EMAIL, GOOGLE, GOOGLE_EMAIL, FACEBOOK, FACEBOOK_EMAIL, FACEBOOK_GOOGLE, FACEBOOK_GOOGLE_EMAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProvidersState {

    }
}
