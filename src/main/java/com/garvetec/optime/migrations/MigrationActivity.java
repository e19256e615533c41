/*
 * Shows a progress dialog while a MigrationManager runs any pending data migrations, then opens
 * MainActivity and finishes itself. onCreate builds the manager from the shared database
 * reference, prefs and analytics, and starts the migrations. onDataMigrationFinished ends the
 * screen and ignores whether anything was migrated.
 */
package com.garvetec.optime.migrations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.ui.activities.MainActivity;
import com.garvetec.optime.ui.activities.base.BaseActivity;

public class MigrationActivity extends BaseActivity implements PromptCallback, DataMigrationCallback {
    private MigrationManager migrationManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration);

        migrationManager = new MigrationManager(Dependencies.getDatabaseReference(),
                Dependencies.getPrefs(this),
                analytics);

        // The dialog must be shown before handleMigrations. When no migration is needed, that call
        // invokes onDataMigrationFinished synchronously, which hides the dialog again.
        showProgressDialog(R.string.data_migration_title, R.string.data_migration_message);
        migrationManager.handleMigrations(this, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MigrationActivity.class);
        // Keeps this screen out of the recent-tasks list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /****************** BASE ACTIVITY OVERRIDES ******************/

    @Override protected void trackScreen() {
        analytics.logEvent("screen_migration", createAnalyticsScreenBundle("Migration"));
    }

    /****************** DATA MIGRATION CALLBACK ******************/

    @Override public void onDataMigrationFinished(boolean wasMigrated) {
        hideProgressDialog();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }
}
