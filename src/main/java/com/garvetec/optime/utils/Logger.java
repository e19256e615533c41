/*
 * Sends error and warning messages to both the FirebaseCrash and Crashlytics logs, while debug
 * messages go only to logcat.
 */
package com.garvetec.optime.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.crash.FirebaseCrash;

public class Logger {

    public static void error(String message, Throwable throwable) {
        // With a throwable, its stack trace follows the message on a new line; with null the
        // message passes through unchanged.
        String msg = throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message;
        error(msg);
    }

    /**
     * Logs message with {@link Log#ERROR} level
     *
     * @param message error message to log
     */
    public static void error(String message) {
        FirebaseCrash.log(message);
        Crashlytics.log(Log.ERROR, null, message);
    }

    public static void warn(String message, Throwable throwable) {
        String msg = throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message;
        warn(msg);
    }

    /**
     * Same path as error, but recorded at WARN priority in Crashlytics.
     */
    public static void warn(String message) {
        FirebaseCrash.log(message);
        Crashlytics.log(Log.WARN, null, message);
    }

    public static void debug(String message) {
        Log.d(null, message);
    }
}
