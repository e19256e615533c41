/*
 * Holds the billing product IDs as string constants, plus a list that groups all of them except
 * LIFETIME.
 */
package com.garvetec.optime.presentation.inappbilling;

import java.util.Arrays;
import java.util.List;

public class Subscriptions {

    public static final String MONTHLY_SUBSCRIPTION = "monthly_06_02_2017";
    public static final String YEARLY_SUBSCRIPTION = "yearly_06_02_2017";

    public static final String MONTHLY_TRIAL_SUBSCRIPTION = "monthly_23.10.17";
    public static final String YEARLY_TRIAL_SUBSCRIPTION = "yearly_23.10.17";
    //one time payment
    public static final String LIFETIME = "lifetime_27.10.2019";

    public static final String MONTHLY_NEW_TRIAL_SUBSCRIPTION = "monthly_01.12.2018";
    public static final String YEARLY_NEW_TRIAL_SUBSCRIPTION = "yearly_01.12.2018";

    /**
     * LIFETIME is not in this list, so membership checks are false for it. Arrays.asList gives a
     * fixed-size list where set works but add or remove throws UnsupportedOperationException.
     */
    public static final List<String> SUBSCRIPTIONS = Arrays.asList(
            MONTHLY_SUBSCRIPTION,
            YEARLY_SUBSCRIPTION,
            MONTHLY_TRIAL_SUBSCRIPTION,
            YEARLY_TRIAL_SUBSCRIPTION,
            MONTHLY_NEW_TRIAL_SUBSCRIPTION,
            YEARLY_NEW_TRIAL_SUBSCRIPTION
    );
}
