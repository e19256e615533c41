/*
 * Runs the data migration step as its own screen. It builds a MigrationManager from shared
 * dependencies, shows a progress dialog and starts the migration, passing itself as both the
 * finish callback and the prompt callback. When the manager reports completion, whether or not a
 * migration ran, it hides the dialog, opens StartActivity and removes itself.
 */
package com.garvetec.optime.infrastructure.data.migrations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.StartActivity;

public class MigrationActivity extends BaseActivity implements DataMigrationCallback {

	public static void start(Context context) {

		Intent intent = new Intent(
				context,
				MigrationActivity.class
		);

		// Keeps this short-lived screen out of the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		context.startActivity(intent);
	}

	public MigrationManager migrationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_migration);

		migrationManager = new MigrationManager(
				Dependencies.getDatabaseReference(),
				Dependencies.getPrefs(this),
				firebaseEvents
		);

		// The dialog must be up before handleMigrations, because the manager calls back
		// synchronously, still inside onCreate, when no migration is needed.
		showProgressDialog(R.string.data_migration_title, R.string.data_migration_message);

		migrationManager.handleMigrations(this, this);
	}

	@Override
	public void onDataMigrationFinished(boolean migrationExecuted) {
		hideProgressDialog();

		startActivity(new Intent(this, StartActivity.class));
		// Finishing here means Back from StartActivity does not return to the migration screen.
		finish();
	}

	@Override
	public void trackScreen() {
		firebaseEvents.logEvent("vs_migration", createAnalyticsScreenBundle("Migration"));
	}
}
