/*
 * App-wide constants for tracking timeouts, the default activity limit, Firebase node and field
 * names, and reminder frequencies. The tracking timeouts and reminder frequencies are counted in
 * milliseconds.
 */
package com.garvetec.optime.infrastructure.utils;

public class Constants {
    public static final int MIN_TRACKING_TIMEOUT = 60000; //1minute
    public static final int DEFAULT_TRACKING_TIMEOUT = 480000; //8minute
    public static final int MAX_TRACKING_TIMEOUT = 7200000; //2h;

    public static final int DEFAULT_ACTIVITY_LIMIT = 9;

    public static final String FIREBASE_CATEGORY_SCREEN = "screen";
    public static final String FIREBASE_CATEGORY_SUBSCRIPTION = "subscription";

    public static String SUBSCRIPTION_ID_DB_NAME = "subscriptionProductId";
    public static String SUBSCRIPTION_AUTORENEW_DB_NAME = "isSubscriptionActive";
    public static String SUBSCRIPTION_ORDER_ID_DB_NAME = "subscriptionOrderId";
    public static String SUBSCRIPTION_PURCHASE_TIME_DB_NAME = "subscriptionPurchaseTime";
    /**
     * 3600 * 3 = 10800.
     */
    public static final int REMOTE_CONFIG_CACHE_TIMEOUT = 3600 * 3;
    public static final int MIN_REMINDERS_FREQUENCY = 60 * 1000;
    /**
     * 240 * 60000 = 14400000 ms, which is four hours.
     */
    public static final int MAX_REMINDERS_FREQUENCY = 240 * MIN_REMINDERS_FREQUENCY;
    public static final long NEW_ACTIVITY_MIN_DURATION = 60 * 1000;
}
