/*
 * Decides at startup whether stored data must be upgraded, using the data model version kept in
 * Prefs. Versions below 3 start a V3Migration, which finishes asynchronously and reports through
 * the callback. Otherwise the callback is invoked right away with false. Each branch logs an
 * analytics event first.
 */
package com.garvetec.optime.infrastructure.data.migrations;

import android.os.Bundle;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.migrations.v3.V3Migration;
import com.google.firebase.database.DatabaseReference;

public class MigrationManager {

	public DatabaseReference databaseReference;
	public Prefs prefs;
	public FirebaseEvents firebaseEvents;

	public MigrationManager(DatabaseReference databaseReference, Prefs prefs, FirebaseEvents firebaseEvents) {
		this.databaseReference = databaseReference;
		this.prefs = prefs;
		this.firebaseEvents = firebaseEvents;
	}

	public void handleMigrations(DataMigrationCallback callback, PromptCallback promptCallback) {

		int dataModelVersion = prefs.getDataModelVersion();

		// A stored version of 2 migrates, while 3 or higher skips; the callback receives true only
		// from the migration path.
		if (dataModelVersion < 3) {

			firebaseEvents.logEvent("migration_started");

			V3Migration v3Migration = new V3Migration(databaseReference, prefs, firebaseEvents);
			v3Migration.migrate(callback, promptCallback);
		} else {
			firebaseEvents.logEvent("migration_not_needed", new Bundle());

			callback.onDataMigrationFinished(false);
		}
	}
}
