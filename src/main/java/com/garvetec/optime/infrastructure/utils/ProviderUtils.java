package com.garvetec.optime.infrastructure.utils;

import androidx.annotation.IntDef;

import java.util.List;

public class ProviderUtils {
    /**
     * Values are bit flags: EMAIL 1, GOOGLE 2, FACEBOOK 4. The combined constants are their sums.
     */
    public static final int NONE = 0;
    public static final int EMAIL = 1;
    public static final int GOOGLE = 2;
    public static final int GOOGLE_EMAIL = 3;
    public static final int FACEBOOK = 4;
    public static final int FACEBOOK_EMAIL = 5;
    public static final int FACEBOOK_GOOGLE = 6;
    public static final int FACEBOOK_GOOGLE_EMAIL = 7;

    /**
     * Working with "final static int" values conveniently (custom enums).
     */
    @IntDef({NONE, EMAIL, GOOGLE, GOOGLE_EMAIL, FACEBOOK, FACEBOOK_EMAIL, FACEBOOK_GOOGLE, FACEBOOK_GOOGLE_EMAIL})
    public @interface ProvidersState {
    }

    /**
     * Returns the providers setting as an Integer.
     * <p>
     * Then the Integer corresponds to the bit/pin/position value of each provider
     *
     * @param providers List of Strings which contain the providers
     * @return @see ProvidersState Provider state encapsulated as an Integer
     */
    @ProvidersState
    public static int resolveProvidersState(List<String> providers) {
        // A null list yields NONE.
        int providerState = NONE;
        if (providers == null) {
            return translateProvidersState(providerState);
        }

        // Each flag is added at most once, so the sum equals a bitwise OR. Duplicate entries
        // cannot double-count. For example, "password" plus "facebook.com" gives 1 + 4 = 5 =
        // FACEBOOK_EMAIL.
        if (providers.contains("password")) providerState += EMAIL;
        if (providers.contains("google.com"))
            providerState += GOOGLE;
        if (providers.contains("facebook.com"))
            providerState += FACEBOOK;

        return translateProvidersState(providerState);
    }

    @ProvidersState
    public static int translateProvidersState(@ProvidersState int providerState) {
        // Returns the value unchanged.
        return providerState;
    }
}
