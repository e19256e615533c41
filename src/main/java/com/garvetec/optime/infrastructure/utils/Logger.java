/*
 * Routes app logging. debug goes to Android Log with a null tag. Errors and warnings go to
 * Firebase Crashlytics: a message is added as a log line, and a Throwable is recorded as a
 * non-fatal exception. The warn overloads do exactly what the matching error overloads do, so no
 * severity is kept.
 */
package com.garvetec.optime.infrastructure.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {

    public static void debug(String message) {
        Log.d(null,message);
    }

    public static void error(String message, Throwable throwable) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.log(message);
        instance.recordException(throwable);
    }

    public static void warn(String message, Throwable throwable) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.log(message);
        instance.recordException(throwable);
    }

    public static void error(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void error(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void warn(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
