// Stand-in for Firebase Analytics (not served here): accepts events and user data, keeps nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
    }

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here, where Firebase Analytics would queue the event for upload.
     */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
    }

    public void setUserId(@Nullable String id) {
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
    }
}
