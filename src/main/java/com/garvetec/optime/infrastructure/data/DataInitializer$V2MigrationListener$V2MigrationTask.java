package com.garvetec.optime.infrastructure.data;

import android.os.AsyncTask;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.google.firebase.database.DataSnapshot;

import java.util.List;

/**
 * Writes the whole v2 snapshot into local storage on a background thread, then decides whether to
 * migrate or to load v3 data.
 */
public class DataInitializer$V2MigrationListener$V2MigrationTask extends AsyncTask<Void, Void, Void> {

    public final DataInitializer$V2MigrationListener listener;
    public final DataSnapshot dataSnapshot;

    public DataInitializer$V2MigrationListener$V2MigrationTask(DataInitializer$V2MigrationListener listener, DataSnapshot dataSnapshot) {
        this.listener = listener;
        this.dataSnapshot = dataSnapshot;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The repositories are opened on this background thread and are all closed before the
        // branch below.
        this.listener.initializer.activitiesRepository = new ActivitiesRepository();
        this.listener.initializer.categoriesRepository = new CategoriesRepository();
        this.listener.initializer.eventsRepository = new EventsRepository();
        this.listener.initializer.settingsRepository = new SettingsRepository(this.listener.initializer.prefs, this.listener.initializer.databaseRef);
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                this.listener.initializer.dispatchChildSnapshot(child);
            }
        }
        List<ActivityModel> allActivities = this.listener.initializer.activitiesRepository.getAll();
        this.listener.initializer.activitiesRepository.close();
        this.listener.initializer.eventsRepository.close();
        this.listener.initializer.categoriesRepository.close();
        this.listener.initializer.settingsRepository.close();
        // If any activities were stored, version 2 is recorded and migration takes over. If none
        // were stored, there is no v2 data, so the model is set to 3 and loaded directly.
        if (allActivities != null && allActivities.size() > 0) {
            this.listener.initializer.prefs.setDataModelVersion(2);
            this.listener.initializer.databaseRef.child("config").child("dataModelVersion").setValue(2);
            this.listener.initializer.migrationManager.handleMigrations(this.listener.callback, this.listener.initializer.promptCallback);
        } else {
            this.listener.initializer.prefs.setDataModelVersion(3);
            this.listener.initializer.databaseRef.child("config").child("dataModelVersion").setValue(3);
            this.listener.initializer.runInitTasks();
        }

        return null;
    }
}
