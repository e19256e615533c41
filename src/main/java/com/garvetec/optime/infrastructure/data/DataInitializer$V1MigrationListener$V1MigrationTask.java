package com.garvetec.optime.infrastructure.data;

import android.os.AsyncTask;

import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.google.firebase.database.DataSnapshot;

import java.util.List;

/**
 * Moves v1 history and unlock options from the snapshot into prefs, then picks migration or a
 * direct v3 load.
 */
public class DataInitializer$V1MigrationListener$V1MigrationTask extends AsyncTask<Void, Void, Void> {

    public final DataInitializer$V1MigrationListener listener;
    public final DataSnapshot dataSnapshot;

    public DataInitializer$V1MigrationListener$V1MigrationTask(DataInitializer$V1MigrationListener listener, DataSnapshot dataSnapshot) {
        this.listener = listener;
        this.dataSnapshot = dataSnapshot;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                this.listener.initializer.migrateChildSnapshot(child);
            }
        }
        List<UnlockOption> options = this.listener.initializer.prefs.getOptions();
        // If any unlock options exist after the copy, version 1 is recorded and migration takes
        // over. Otherwise the model is set to 3 and loaded directly.
        if (options != null && options.size() > 0) {
            this.listener.initializer.prefs.setDataModelVersion(1);
            this.listener.initializer.databaseRef.child("config").child("dataModelVersion").setValue(1);
            this.listener.initializer.migrationManager.handleMigrations(this.listener.callback, this.listener.initializer.promptCallback);
        } else {
            this.listener.initializer.prefs.setDataModelVersion(3);
            this.listener.initializer.databaseRef.child("config").child("dataModelVersion").setValue(3);
            this.listener.initializer.runInitTasks();
        }
        return null;
    }
}
