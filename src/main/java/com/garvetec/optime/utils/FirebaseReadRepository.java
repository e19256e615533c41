/*
 * Brings the user's data onto the device after sign-in. initData shows a progress dialog and reads
 * config/dataModelVersion. Version 1 or 2 leads to a full read of the root, an import on an
 * AsyncTask, and either a hand-off to MigrationManager or a fall-through to the v3 load. Any other
 * version is rewritten as 3. The v3 load imports the "v3" node into the local repositories, adds
 * default data if needed, and creates the initial clear event. Only that load, or
 * onDataMigrationFinished, hides the dialog on success and calls onDataInitialised. A read error
 * hides the dialog and logs, without calling onDataInitialised.
 */
package com.garvetec.optime.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.migrations.DataMigrationCallback;
import com.garvetec.optime.migrations.MigrationManager;
import com.garvetec.optime.model.prefs.Event;
import com.garvetec.optime.model.prefs.History;
import com.garvetec.optime.model.prefs.UnlockOption;
import com.garvetec.optime.model.v1.ActivityModelV1;
import com.garvetec.optime.model.v1.EventModelV1;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.CategoriesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Loads the user's data from Firebase and runs data model migrations when needed.
 */
public class FirebaseReadRepository implements DataMigrationCallback {

    private DatabaseReference databaseReference;
    private DataInitCallback dataInitCallback;
    private PromptCallback promptCallback;
    private Prefs prefs;
    private Context context;
    private MigrationManager migrationManager;
    /**
     * The three repository fields are replaced by each background task and by
     * onDataMigrationFinished. The import and default-data helpers use whichever instance is
     * current, so they must run between its creation and close.
     */
    private ActivitiesRepository activitiesRepository;
    private CategoriesRepository categoriesRepository;
    private EventsRepository eventsRepository;
    /**
     * There is one task field per path, so a second read on the same path cancels the earlier task
     * before starting a new one.
     */
    private AsyncTask<Void, Void, Void> v1MigrationTask;
    private AsyncTask<Void, Void, Void> v2MigrationTask;
    private AsyncTask<Void, Void, Void> v3MigrationTask;
    private FirebaseAnalytics analytics;

    public FirebaseReadRepository(Context context, DataInitCallback dataInitCallback, PromptCallback promptCallback) {
        this.context = context;
        this.databaseReference = Dependencies.getDatabaseReference();
        this.prefs = Dependencies.getPrefs(context);
        this.analytics = Dependencies.getAnalytics(context);
        migrationManager = new MigrationManager(databaseReference, prefs, analytics);
        this.dataInitCallback = dataInitCallback;
        this.promptCallback = promptCallback;
    }

    /**
     * The dialog is hidden in onInitComplete, in onDataMigrationFinished, or in the
     * read-error handlers.
     */
    public void initData() {
        // The dialog must be shown before the version read starts, because every later branch
        // assumes it is already visible.
        promptCallback.showProgressDialog(R.string.data_init);
        checkDataModelVersion( this);
    }


    private void checkDataModelVersion(final DataMigrationCallback callback) {
        databaseReference.child("config").child("dataModelVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing version node counts as version 1. A present value is read as a Long,
                // the type Firebase uses for whole numbers.
                int dataModelVersion = 1;
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    dataModelVersion = ((Long) dataSnapshot.getValue()).intValue();
                }

                if (dataModelVersion == 1) {
                    initAndMigrateV1Data(callback);
                } else if (dataModelVersion == 2) {
                    initAndMigrateV2Data(callback);
                }
                else {
                    // Values other than 1 and 2, for example 3 or 5, are stored locally and
                    // remotely as 3 before the v3 load.
                    prefs.setDataModelVersion(3);
                    databaseReference.child("config").child("dataModelVersion").setValue(3);
                    initAndMigrateV3Data();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read error only the dialog is hidden; dataInitCallback is not notified.
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    public void initAndMigrateV2Data(final DataMigrationCallback callback) {
        analytics.logEvent("init_v2_data", new Bundle());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if (v2MigrationTask != null)
                    v2MigrationTask.cancel(true);

                v2MigrationTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The repositories are created inside the task because importV3Node writes
                        // through these fields.
                        activitiesRepository = new ActivitiesRepository();
                        categoriesRepository = new CategoriesRepository();
                        eventsRepository = new EventsRepository();

                        // The v2 layout keeps activities, events and categories directly under the
                        // root, so the v3 node importer is reused here. Other root keys fall
                        // through its switch.
                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot node : dataSnapshot.getChildren()) {
                                importV3Node(node);
                            }
                        }

                        List<ActivityModel> activityModels = activitiesRepository.getAll();
                        // All three repositories are closed before either branch below, because
                        // the migration or the v3 load works with fresh ones.
                        activitiesRepository.close();
                        eventsRepository.close();
                        categoriesRepository.close();

                        // Only stored activities decide whether a migration runs; events or
                        // categories alone lead straight to the v3 load.
                        if (activityModels != null && activityModels.size() > 0) {
                            // data migration is needed
                            prefs.setDataModelVersion(2);
                            // The version is written both to prefs and to Firebase before
                            // MigrationManager is handed this object as callback, which later
                            // arrives in onDataMigrationFinished.
                            databaseReference.child("config").child("dataModelVersion").setValue(2);
                            //will call callback after the migration is finished
                            migrationManager.handleMigrations(callback, promptCallback);
                        } else {
                            prefs.setDataModelVersion(3);
                            databaseReference.child("config").child("dataModelVersion").setValue(3);
                            initAndMigrateV3Data();
                        }
                        return null;
                    }
                };
                v2MigrationTask.execute();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });

    }

    /**
     * Imports the old (v1) data model.
     *
     * @param callback notified when the migration is finished
     */
    public void initAndMigrateV1Data(final DataMigrationCallback callback) {
        analytics.logEvent("init_v1_data", new Bundle());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if (v1MigrationTask != null)
                    v1MigrationTask.cancel(true);

                v1MigrationTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // v1 data is written to prefs, not to the repositories, so no repository
                        // is opened on this path.
                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot node : dataSnapshot.getChildren()) {
                                importV1Node(node);
                            }
                        }

                        // The decision rests on whatever options prefs now hold, which
                        // importV1Activities replaces only when an activities node with children
                        // was found.
                        List<UnlockOption> options = prefs.getOptions();
                        if (options != null && options.size() > 0) {
                            // data migration is needed
                            prefs.setDataModelVersion(1);
                            databaseReference.child("config").child("dataModelVersion").setValue(1);
                            //will call callback after the migration is finished
                            migrationManager.handleMigrations(callback, promptCallback);
                        } else {
                            prefs.setDataModelVersion(3);
                            databaseReference.child("config").child("dataModelVersion").setValue(3);
                            initAndMigrateV3Data();
                        }
                        return null;
                    }
                };
                v1MigrationTask.execute();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });

    }


    /**
     * Function called on each dataSnapshot node, so we can differentiate different data elements.
     */
    private void importV1Node(DataSnapshot node) {
        if (node != null && node.hasChildren()) {
            // Keys other than "activities" and "events" are ignored, as are nodes with no
            // children.
            switch (node.getKey()) {
                case "activities":
                    importV1Activities(node.getChildren());
                    break;
                case "events":
                    importV1Events(node.getChildren());
                    break;
            }
        }
    }

    /**
     * Handles import of old data model from firebase.
     */
    private void importV1Events(Iterable<DataSnapshot> children) {
        List<Event> events = new ArrayList<>();
        for (DataSnapshot eventSnapshot : children) {
            EventModelV1 eventModel = eventSnapshot.getValue(EventModelV1.class);
            // The event id is taken from the snapshot key, not from the stored value.
            eventModel.setId(eventSnapshot.getKey());
            events.add(new Event(eventModel));
        }
        //Sort events by date before adding them to the history
        Collections.sort(events, FirebaseReadRepository::compareEvents);
        History history = prefs.getHistory();
        for (Event event : events) {
            history.addEvent(event);
        }
        prefs.setHistory(history);
    }

    private static int compareEvents(Event lhs, Event rhs) {
        return compareEventsByDate(lhs, rhs);
    }

    private static int compareEventsByDate(Event lhs, Event rhs) {
        // Ascending order: an event at 1000 ms sorts before one at 2000 ms.
        return lhs.getDateInMillis().compareTo(rhs.getDateInMillis());
    }

    private void importV1Activities(Iterable<DataSnapshot> children) {
        List<UnlockOption> options = new ArrayList<>();
        for (DataSnapshot activity : children) {
            ActivityModelV1 activityModel = activity.getValue(ActivityModelV1.class);
            UnlockOption option = new UnlockOption(activityModel);
            options.add(option);

        }
        // The imported list replaces any options already in prefs.
        prefs.setOptions(options);
    }

    private void initAndMigrateV3Data() {
        analytics.logEvent("init_v3_data", new Bundle());
        String currentDataModelVersion = "v" + String.valueOf(3);
        // Only the "v3" child is read here, unlike the v1 and v2 paths, which read the whole root.
        databaseReference.child(currentDataModelVersion).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                if (v3MigrationTask != null)
                    v3MigrationTask.cancel(true);

                v3MigrationTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        return runInitInBackground(params);
                    }

                    protected Void runInitInBackground(Void... params1) {
                        activitiesRepository = new ActivitiesRepository();
                        categoriesRepository = new CategoriesRepository();
                        eventsRepository = new EventsRepository();

                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot node : dataSnapshot.getChildren()) {
                                importV3Node(node);
                            }
                        }

                        // If either set is empty, both are cleared and rebuilt. Imported
                        // activities are therefore replaced by the defaults when no categories
                        // were found.
                        if (isActivitiesEmpty() || isCategoriesEmpty()) {
                            createDefaultData();
                        }

                        // The clear event must be created before eventsRepository is closed just
                        // below.
                        createInitialClearEvent();

                        activitiesRepository.close();
                        eventsRepository.close();
                        categoriesRepository.close();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // onPostExecute runs on the main thread after the import, so the dialog is
                        // hidden and the callback fired there.
                        onInitComplete(result);
                    }

                    protected void onInitComplete(Void result1) {
                        promptCallback.hideProgressDialog();
                        dataInitCallback.onDataInitialised();
                    }
                };
                v3MigrationTask.execute();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });

    }

    private boolean isActivitiesEmpty() {
        return activitiesRepository.getAll().size() == 0;
    }

    private boolean isCategoriesEmpty() {
        List<CategoryModel> categories = categoriesRepository.getAll();
        // A null list from the repository counts as empty.
        return categories == null || categories.size() == 0;
    }

    /**
     * Creates a "Clear Event" two hours in the past and stores it as the last tracking date.
     */
    private void createInitialClearEvent() {
        // Both the clear event and prefs get the same timestamp. For now = 10,000,000 ms, both get
        // 2,800,000.
        Long lastTrackingDate = DateTime.now().getMillis() - Constants.MAX_TRACKING_TIMEOUT;
        eventsRepository.createClearEvent(lastTrackingDate);
        prefs.setLastTrackingDate(lastTrackingDate);
    }

    private void createDefaultData() {
        // Both tables are cleared first, so the result is always exactly three categories and five
        // activities. They are written with the one-argument createOrUpdate, unlike the imports
        // below, which pass true.
        categoriesRepository.clearLocal();
        CategoryModel cat1 = CategoryModel.getLifeCategory();
        categoriesRepository.createOrUpdate(cat1);
        CategoryModel cat2 = CategoryModel.getWorkCategory();
        categoriesRepository.createOrUpdate(cat2);
        CategoryModel cat3 = CategoryModel.getOtherCategory();
        categoriesRepository.createOrUpdate(cat3);

        activitiesRepository.clearLocal();
        // Each default activity gets a fresh random id, a name from string resources, a colour,
        // and one of the three categories created above.
        ActivityModel activityModel = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_learn), ResUtils.getColor(R.color.color2), 5, cat2, 1);
        activitiesRepository.createOrUpdate(activityModel);
        ActivityModel activityModel1 = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_movies), ResUtils.getColor(R.color.color3), 20, cat1, 2);
        activitiesRepository.createOrUpdate(activityModel1);
        ActivityModel activityModel2 = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_transport), ResUtils.getColor(R.color.color4), 10, cat3, 3);
        activitiesRepository.createOrUpdate(activityModel2);
        ActivityModel activityModel3 = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_sleep), ResUtils.getColor(R.color.color5), 27, cat3, 4);
        activitiesRepository.createOrUpdate(activityModel3);
        ActivityModel activityModel4 = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_paying_ukulele), ResUtils.getColor(R.color.color6), 7, cat3, 5);
        activitiesRepository.createOrUpdate(activityModel4);


    }


    /**
     * Function called on each datasnapshot node, so we can differentiate different data elements.
     */
    private void importV3Node(DataSnapshot node) {
        // Unknown keys and nodes without children are skipped, so a partial snapshot imports only
        // the parts it holds.
        if (node != null && node.hasChildren()) {
            switch (node.getKey()) {
                case "activities":
                    importV3Activities((node.getChildren()));
                    break;
                case "events":
                    importV3Events(node.getChildren());
                    break;
                case "categories":
                    importV3Categories(node.getChildren());
                    break;
            }
        }
    }

    /**
     * Imports v3 categories from firebase.
     */
    private void importV3Categories(Iterable<DataSnapshot> children) {
        for (DataSnapshot categorySnapshot : children) {
            CategoryModel categoryModel = categorySnapshot.getValue(CategoryModel.class);
            // we are importing categories from firebase - so, we don't need to sync with firebase
            categoriesRepository.createOrUpdate(categoryModel, true);
        }
    }


    /**
     * Imports v3 events from firebase.
     */
    private void importV3Events(Iterable<DataSnapshot> children) {
        for (DataSnapshot eventSnapshot : children) {
            EventModel eventModel = eventSnapshot.getValue(EventModel.class);
            // we are importing events from firebase - so, we don't need to sync with firebase
            eventsRepository.createOrUpdate(eventModel, true);
        }
    }


    private void importV3Activities(Iterable<DataSnapshot> children) {
        for (DataSnapshot activity : children) {
            ActivityModel activityModel = activity.getValue(ActivityModel.class);
            // we are importing activities from firebase - so, we don't need to sync with firebase
            activitiesRepository.createOrUpdate(activityModel, true);
        }
    }

    @Override
    public void onDataMigrationFinished(boolean success) {
        // On failure the v3 load runs in full, including the clear event and the final callbacks.
        if (!success) {
            //migration was unsuccessful - load the v3 data directly
            initAndMigrateV3Data();
        } else {
            //migration finished - create the clear event and notify the callbacks
            eventsRepository = new EventsRepository();
            createInitialClearEvent();
            eventsRepository.close();

            promptCallback.hideProgressDialog();
            dataInitCallback.onDataInitialised();
        }
    }
}
