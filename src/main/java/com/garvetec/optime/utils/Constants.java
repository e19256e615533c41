/*
 * Shared constants. MAX_TRACKING_TIMEOUT is subtracted from a millisecond timestamp, so 7,200,000
 * means two hours.
 */
package com.garvetec.optime.utils;

public class Constants {

    public static final String FIREBASE_CATEGORY_SUBSCRIPTION = "subscription";
    public static final int AVTIVITY_LIMIT = 9;
    public static final int MIN_TRACKING_TIMEOUT = 60000;
    public static final int MAX_TRACKING_TIMEOUT = 7200000;
    public static final String FIREBASE_CATEGORY_SCREEN = "screen";

    private Constants() {
    }
}
