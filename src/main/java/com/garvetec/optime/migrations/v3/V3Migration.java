/*
 * Converts data held in Prefs (unlock options and event history) into repository-backed v3 models
 * on a background AsyncTask. It then records data model version 3 both in Prefs and under
 * config/dataModelVersion in the database. migrate runs four steps in a fixed order: activities,
 * events, default categories, then version. The event step depends on the option-to-activity map
 * that the activity step fills. When Prefs hold nothing to convert, models already in the
 * repositories are saved again instead, and the callback receives true from onPostExecute.
 */
package com.garvetec.optime.migrations.v3;

import android.os.AsyncTask;
import android.os.Bundle;

import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.migrations.DataMigrationCallback;
import com.garvetec.optime.model.prefs.Event;
import com.garvetec.optime.model.prefs.History;
import com.garvetec.optime.model.prefs.UnlockOption;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.CategoriesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V3Migration {
    private FirebaseAnalytics analytics;
    private Prefs prefs;
    private DatabaseReference database;
    private AsyncTask<Void, Void, Void> migrationTask;
    private ActivitiesRepository activitiesRepository;
    private CategoriesRepository categoriesRepository;
    private EventsRepository eventsRepository;
    /**
     * Maps an unlock option id to the ActivityModel built from it, so each option yields one
     * activity even when many events reference it. It is filled only during doInBackground.
     */
    private Map<Integer, ActivityModel> activityModelsByOptionId;

    public V3Migration(DatabaseReference database, Prefs prefs, FirebaseAnalytics analytics) {
        this.database = database;
        this.prefs = prefs;
        this.analytics = analytics;
    }

    public void migrate(final DataMigrationCallback callback, final PromptCallback promptCallback) {
        // The repositories and the map are created, used and closed inside doInBackground, so all
        // repository work stays on the worker thread.
        migrationTask = new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... voids) {
                activitiesRepository = new ActivitiesRepository();
                categoriesRepository = new CategoriesRepository();
                eventsRepository = new EventsRepository();
                activityModelsByOptionId = new HashMap<>();

                // Activities must be migrated first. migrateEvents looks options up in
                // activityModelsByOptionId, and without this step it would create those activities
                // with order index 0 instead of their list position.
                migrateActivities();
                migrateEvents();
                createDefaultCategories();
                // The version is saved after the data steps, so if an earlier step throws, the
                // stored version stays below 3 and handleMigrations will select this migration
                // again.
                saveDataModelVersion();

                activitiesRepository.close();
                categoriesRepository.close();
                eventsRepository.close();
                return null;
            }

            // Runs on the main thread after doInBackground returns, so the callback can hide the
            // dialog and start an activity.
            @Override protected void onPostExecute(Void aVoid) {
                onMigrationFinished();
            }

            private void onMigrationFinished() {
                analytics.logEvent("migration_finished", new Bundle());
                callback.onDataMigrationFinished(true);
            }
        };
        migrationTask.execute();
    }

    private void saveDataModelVersion() {
        //update prefs and server with new data model version
        prefs.setDataModelVersion(3);
        // The database write is not awaited; the callback can fire before the server has the new
        // version.
        database.child("config").child("dataModelVersion").setValue(3);
    }

    /**
     * Writes the life, work and other categories through createOrUpdate after activities and
     * events are in place.
     */
    private void createDefaultCategories() {
        CategoryModel life = CategoryModel.getLifeCategory();
        categoriesRepository.createOrUpdate(life);
        CategoryModel work = CategoryModel.getWorkCategory();
        categoriesRepository.createOrUpdate(work);
        CategoryModel other = CategoryModel.getOtherCategory();
        categoriesRepository.createOrUpdate(other);
    }

    private void migrateEvents() {
        History history = prefs.getHistory();
        // A null history, a null event list and an empty list all fall through to the repository
        // branch.
        if (history != null && history.getEvents() != null && history.getEvents().size() > 0) {
            //events exist in local prefs, migrate to database
            migrateLegacyEvents(history.getEvents());
        } else {
            //events not available locally, re-save the ones already in the repository
            List<EventModel> newModels = eventsRepository.getAll();
            if (newModels != null && newModels.size() > 0) {
                saveEventModels(newModels);
            }
        }
    }

    private void saveEventModels(List<EventModel> eventModels) {
        for (EventModel eventModel : eventModels) {
            eventsRepository.createOrUpdate(eventModel);
        }
    }

    private void migrateLegacyEvents(List<Event> events) {
        // Each model's second constructor argument is the previous event's date. For example,
        // events dated 100, 250 and 400 are built with 100, 100 and 250.
        Event previousEvent = null;
        for (Event event : events) {
            EventModel newEventModel;
            if (previousEvent != null) {
                newEventModel = new EventModel(event, previousEvent.getDateInMillis());
            } else {
                //first event has no predecessor, so its own date is used as the start
                newEventModel = new EventModel(event, event.getDateInMillis());
            }

            if (event.getOption() != null) {
                //get or create ActivityModel from option
                ActivityModel activityModel = getOrCreateActivity(event.getOption(), 0, true);
                newEventModel.setActivity(activityModel);
            }

            //save the new event model
            eventsRepository.createOrUpdate(newEventModel);
            // Assigned after saving, so the next iteration uses this event's date.
            previousEvent = event;
        }
    }

    private void migrateActivities() {
        List<UnlockOption> unlockOptions = prefs.getOptions();
        // A null or empty options list falls through to re-saving the activities already stored.
        if (unlockOptions != null && unlockOptions.size() > 0) {
            //activities exist in local prefs, migrate to database
            migrateUnlockOptions(unlockOptions);
        } else {
            //activities not available locally, re-save the ones already in the repository
            List<ActivityModel> newModels = activitiesRepository.getAll();
            if (newModels != null && newModels.size() > 0) {
                saveActivityModels(newModels);
            }
        }
    }

    private void saveActivityModels(List<ActivityModel> activityModels) {
        for (ActivityModel activityModel : activityModels) {
            activitiesRepository.createOrUpdate(activityModel);
        }
    }

    private void migrateUnlockOptions(List<UnlockOption> options) {
        // The list position becomes the order index; for example, the third option gets 2.
        for (int i = 0; i < options.size(); i++) {
            getOrCreateActivity(options.get(i), i, false);
        }
    }

    private ActivityModel getOrCreateActivity(UnlockOption option, int orderIndex, boolean ignoreIfCreated) {
        ActivityModel activityModel;
        // A repeated option id returns the model built at its first occurrence, so that
        // occurrence's order index and flag are kept.
        if (activityModelsByOptionId.containsKey(option.getId())) {
            //we have already created the activity from the unlock option
            activityModel = activityModelsByOptionId.get(option.getId());
        } else {
            activityModel = new ActivityModel(option, orderIndex, ignoreIfCreated);
            activityModelsByOptionId.put(option.getId(), activityModel);
            // Only newly built models are written here; a reused model is not saved again.
            activitiesRepository.createOrUpdate(activityModel);
        }
        return activityModel;
    }
}
