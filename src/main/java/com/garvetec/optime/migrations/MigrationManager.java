/*
 * Decides whether stored data needs migrating by comparing the data model version saved in Prefs
 * with 3. It logs an analytics event either way, then either hands off to V3Migration or reports
 * straight back through the callback.
 */
package com.garvetec.optime.migrations;

import android.os.Bundle;

import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.migrations.v3.V3Migration;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;

public class MigrationManager {
    private DatabaseReference database;
    private Prefs prefs;
    private FirebaseAnalytics analytics;

    public MigrationManager(DatabaseReference database, Prefs prefs, FirebaseAnalytics analytics) {
        this.database = database;
        this.prefs = prefs;
        this.analytics = analytics;
    }

    public void handleMigrations(final DataMigrationCallback callback, final PromptCallback promptCallback) {
        // Any version below 3 (for example 0 or 2) starts the V3 migration; 3 or higher skips it.
        if (prefs.getDataModelVersion() < 3) {
            analytics.logEvent("migration_started", new Bundle());
            new V3Migration(database, prefs, analytics).migrate(callback, promptCallback);
        } else {
            analytics.logEvent("migration_not_needed", new Bundle());
            // Reported on the caller's thread before this method returns, with false because
            // nothing ran.
            callback.onDataMigrationFinished(false);
        }
    }
}
