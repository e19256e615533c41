// Stand-in for Firebase Crashlytics (not served here): accepts logs and exceptions, keeps nothing.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
    }

    /**
     * Does nothing here, where Crashlytics would store a non-fatal report.
     */
    public void recordException(@NonNull Throwable throwable) {
    }

    public void setUserId(@NonNull String identifier) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void sendUnsentReports() {
    }
}
