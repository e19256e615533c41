package com.garvetec.optime.infrastructure.data;

import com.garvetec.optime.infrastructure.data.migrations.DataMigrationCallback;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Receives the whole database root as one snapshot and hands it to a background task.
 */
public class DataInitializer$V1MigrationListener implements ValueEventListener {
    public final DataInitializer initializer;
    public final DataMigrationCallback callback;

    public DataInitializer$V1MigrationListener(DataInitializer initializer, DataMigrationCallback callback) {
        this.initializer = initializer;
        this.callback = callback;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        // Cancels any earlier task so that only the newest snapshot's task stays in
        // migrationTaskV1.
        if (initializer.migrationTaskV1 != null) {
            initializer.migrationTaskV1.cancel(true);
        }

        initializer.migrationTaskV1 = new DataInitializer$V1MigrationListener$V1MigrationTask(this, dataSnapshot);
        initializer.migrationTaskV1.execute();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        initializer.promptCallback.hideProgressDialog();
        Logger.error("Firebase DB error" + firebaseError.getMessage(), firebaseError.toException());
    }
}
