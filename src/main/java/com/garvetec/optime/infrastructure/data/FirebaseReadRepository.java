/*
 * Loads the data tree under the shared DatabaseReference into local repositories and Prefs at
 * startup, choosing an import path by the stored data model version. initData shows a progress
 * dialog, copies the "subscription" node into Prefs, then reads config/dataModelVersion: a missing
 * value or 1 runs the legacy v1 import, 2 runs the v2 import, and anything else records version 3
 * and imports the "v3" subtree. The v1 and v2 paths hand off to MigrationManager when they find
 * old data, and its result returns through onDataMigrationFinished, which either falls through to
 * the v3 import or finishes. Imports parse snapshots inside AsyncTasks, and the repository fields
 * are shared between those tasks and the helper methods, so they must be opened before importNode,
 * hasNoActivities, createDefaultData or addClearEvent run. Completion is signalled by hiding the
 * dialog and calling DataInitCallback.onDataInitialised.
 */
package com.garvetec.optime.infrastructure.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v1.ActivityModelV1;
import com.garvetec.optime.domain.model.v1.EventModelV1;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.data.migrations.DataMigrationCallback;
import com.garvetec.optime.infrastructure.data.migrations.MigrationManager;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class FirebaseReadRepository implements DataMigrationCallback {

    private Context context;

    private DatabaseReference databaseReference;

    private Prefs prefs;

    private FirebaseEvents firebaseEvents;

    private MigrationManager migrationManager;

    private DataInitCallback dataInitCallback;

    private PromptCallback promptCallback;

    private AsyncTask<Void, Void, Void> v3ImportTask;
    private AsyncTask<Void, Void, Void> v2ImportTask;
    private AsyncTask<Void, Void, Void> v1ImportTask;

    private ActivitiesRepository activitiesRepository;
    private EventsRepository eventsRepository;
    private CategoriesRepository categoriesRepository;
    private SettingsRepository settingsRepository;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Collaborators come from Dependencies, and MigrationManager gets the same reference, Prefs
     * and analytics, so migrations read and write the same tree and preferences. Only the settings
     * repository lives for the whole object; the activity, event and category repositories are
     * opened and closed per import.
     */
    public FirebaseReadRepository(Context context, DataInitCallback dataInitCallback, PromptCallback promptCallback) {
        // initialize reference
        this.context = context;
        this.databaseReference = Dependencies.getDatabaseReference();
        this.prefs = Dependencies.getPrefs(context);
        this.firebaseEvents = Dependencies.getFirebaseEvents(context);

        migrationManager = new MigrationManager(databaseReference, prefs, firebaseEvents);
        this.dataInitCallback = dataInitCallback;
        this.promptCallback = promptCallback;
        settingsRepository = new SettingsRepository(prefs);

        configureRemoteConfig();
    }

    /**
     * Developer mode is switched off here; the later fetch in importCategories runs under these
     * settings.
     */
    private void configureRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(remoteConfigSettings);
    }

    /**
     * The progress dialog opened here is hidden when the v3 import finishes or a migration reports
     * success. It is also hidden when the subscription, version, v1, v2 or v3 read is cancelled.
     */
    public void initData() {
        promptCallback.showProgressDialog(R.string.data_init);
        // Passing this as the migration callback routes MigrationManager's result back to
        // onDataMigrationFinished.
        loadSubscriptionThenMigrate(this);
    }

    private void loadSubscriptionThenMigrate(DataMigrationCallback callback) {

        // Subscription data is saved before the version check starts, so Prefs already hold it
        // when any import runs. On cancellation the chain stops: the dialog is hidden but
        // onDataInitialised is never called.
        databaseReference.child("subscription").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                saveSubscriptionData(dataSnapshot);
                checkDataModelVersion(callback);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error while getting subscription data" + databaseError.getMessage(), databaseError.toException());
            }
        });

    }

    /**
     * Each of the three fields is copied only when present and non-null, so a missing field leaves
     * the earlier pref value unchanged. A snapshot with no children changes nothing.
     */
    private void saveSubscriptionData(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            if (dataSnapshot.hasChild(Constants.SUBSCRIPTION_ID_DB_NAME)
                    && dataSnapshot.child(Constants.SUBSCRIPTION_ID_DB_NAME).getValue() != null) {
                prefs.setSubscriptionId(dataSnapshot.child(Constants.SUBSCRIPTION_ID_DB_NAME).getValue(String.class));
            }
            if (dataSnapshot.hasChild(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME)
                    && dataSnapshot.child(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME).getValue() != null) {
                prefs.setSubscriptionOrderId(dataSnapshot.child(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME).getValue(String.class));
            }
            if (dataSnapshot.hasChild(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME)
                    && dataSnapshot.child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME).getValue() != null) {
                prefs.setSubscriptionAutorenewStatus((Boolean) dataSnapshot.child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME).getValue());
            }
        }
    }

    private void checkDataModelVersion(DataMigrationCallback callback) {
        databaseReference.child("config").child("dataModelVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int version;
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    // migrate from v1
                    version = 1;
                } else {
                    // Firebase returns whole numbers as Long, so the value is cast to Long and
                    // then narrowed; a stored 2 becomes 2L and then 2.
                    version = ((Long) dataSnapshot.getValue()).intValue();
                }

                if (version == 1) {
                    initAndMigrateV1Data(callback);
                } else if (version == 2) {
                    initAndMigrateV2Data(callback);
                } else {
                    // Every version other than 1 and 2, including 0, negatives and values above 3,
                    // lands here and is rewritten as 3 in both Prefs and the database before
                    // loading; a stored 4 is saved back as 3.
                    prefs.setDataModelVersion(3);
                    databaseReference.child("config").child("dataModelVersion").setValue(3);

                    // load v3 data
                    initAndMigrateV3Data();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    /**
     * Reads the whole root rather than the "v3" subtree and feeds its "activities", "settings" and
     * "events" children through importNode into the v3 repositories, which decides whether v2 data
     * exists.
     */
    public void initAndMigrateV2Data(DataMigrationCallback callback) {

        firebaseEvents.logEvent("init_v2_data", new Bundle());

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // cancel(true) stops an earlier import that is still running before its field is
                // replaced, so two imports do not write into the repositories at once.
                if (v2ImportTask != null) {
                    v2ImportTask.cancel(true);
                }
                v2ImportTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        activitiesRepository = new ActivitiesRepository();
                        categoriesRepository = new CategoriesRepository();
                        eventsRepository = new EventsRepository();
                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                importNode(child);
                            }
                        }
                        // Activities are read before the repositories are closed, because the
                        // decision below depends on them.
                        List<ActivityModel> v2Activities = activitiesRepository.getAll();
                        activitiesRepository.close();
                        eventsRepository.close();
                        categoriesRepository.close();
                        // Any imported activity means v2 data exists: version 2 is recorded and
                        // migrations run. With none, the user is treated as new and the v3 path
                        // starts. Called from this background thread, it only registers another
                        // listener.
                        if (v2Activities != null && v2Activities.size() > 0) {
                            prefs.setDataModelVersion(2);
                            databaseReference.child("config").child("dataModelVersion").setValue(2);
                            migrationManager.handleMigrations(callback, promptCallback);
                        } else {
                            prefs.setDataModelVersion(3);
                            databaseReference.child("config").child("dataModelVersion").setValue(3);
                            initAndMigrateV3Data();
                        }

                        return null;
                    }
                };

                v2ImportTask.execute();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    /**
     * The legacy import opens no repositories. It writes UnlockOption and History entries into
     * Prefs, and the presence of options decides between migrating and starting fresh.
     */
    public void initAndMigrateV1Data(DataMigrationCallback callback) {

        firebaseEvents.logEvent("init_v1_data", new Bundle());

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if (v1ImportTask != null) {
                    v1ImportTask.cancel(true);
                }
                v1ImportTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                importLegacyNode(child);
                            }
                        }
                        // detect if we have old data
                        List<UnlockOption> options = prefs.getOptions();

                        // Example: a root whose "activities" node held two children leaves two
                        // options, so version 1 is recorded and migrations run; an empty root goes
                        // to the v3 import.
                        if (options != null && options.size() > 0) {
                            prefs.setDataModelVersion(1);
                            databaseReference.child("config").child("dataModelVersion").setValue(1);
                            migrationManager.handleMigrations(callback, promptCallback);
                        } else {
                            prefs.setDataModelVersion(3);
                            databaseReference.child("config").child("dataModelVersion").setValue(3);
                            initAndMigrateV3Data();
                        }
                        return null;
                    }
                };

                v1ImportTask.execute();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    /**
     * Only children keyed "activities" or "events" that have children are handled; other keys and
     * empty nodes are skipped.
     */
    private void importLegacyNode(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            switch (dataSnapshot.getKey()) {
                case "activities":
                    importUnlockOptions(dataSnapshot.getChildren());
                    break;
                case "events":
                    importHistory(dataSnapshot.getChildren());
                    break;
            }
        }
    }

    private void importHistory(Iterable<DataSnapshot> children) {
        List<Event> eventList = new ArrayList<>();
        for (DataSnapshot eventSnapshot : children) {
            EventModelV1 eventModel = eventSnapshot.getValue(EventModelV1.class);
            // The snapshot key is copied into the model's id before the model is wrapped in an
            // Event.
            eventModel.setId(eventSnapshot.getKey());
            eventList.add(new Event(eventModel));
        }
        // Events are sorted by date in ascending order before appending, so the history receives
        // them oldest first; dates 300, 100 and 200 ms are added as 100, 200, 300.
        Collections.sort(eventList,
                (e1, e2) -> e1.getDateInMillis().compareTo(e2.getDateInMillis()));

        // Events are appended to the history already in Prefs rather than replacing it.
        History history = prefs.getHistory();
        for (Event event : eventList) {
            history.addEvent(event);
        }
        prefs.setHistory(history);
    }

    private void importUnlockOptions(Iterable<DataSnapshot> children) {
        List<UnlockOption> oldActivitiesList = new ArrayList<>();
        for (DataSnapshot activitySnapshot : children) {
            ActivityModelV1 activityModel = activitySnapshot.getValue(ActivityModelV1.class);
            oldActivitiesList.add(new UnlockOption(activityModel));
        }
        // The stored options list is replaced wholesale by the imported one.
        prefs.setOptions(oldActivitiesList);
    }

    private void initAndMigrateV3Data() {

        firebaseEvents.logEvent("init_v1_data", new Bundle());

        // Builds "v3", the same subtree that FirebaseWriteRepository writes to.
        String versionPath = "v" + String.valueOf(3);
        databaseReference.child(versionPath).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if (v3ImportTask != null) {
                    v3ImportTask.cancel(true);
                }
                v3ImportTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        activitiesRepository = new ActivitiesRepository();
                        categoriesRepository = new CategoriesRepository();
                        eventsRepository = new EventsRepository();
                        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                importNode(child);
                            }
                        }

                        // Runs when either repository is empty after the import. Because
                        // createDefaultData clears both the local categories and the local
                        // activities, imported activities are discarded when only categories are
                        // missing, and the onboarding flags are reset as for a new user.
                        if (hasNoActivities()
                                || hasNoCategories()) {
                            // we need to populate:
                            // Small tiles
                            prefs.setSmallTilesEnabled(Util.getDefaultSmallTilesStatus());

                            // Set onboardings to be repeated
                            prefs.setTrackingOnboardedStatus(false);
                            prefs.setActivitiesEditOnboardedStatus(false);
                            prefs.setFrequencyEditOnboardedStatus(false);
                            prefs.setPhonePerissionOnboardedStatus(false);

                            createDefaultData();
                        }

                        // A clear event is added whether or not defaults were created, and the
                        // same happens on the migrated path in onDataMigrationFinished.
                        addClearEvent();

                        activitiesRepository.close();
                        // After these nulls, any later use needs a fresh instance, which
                        // onDataMigrationFinished and saveLocalizedCategories create for
                        // themselves.
                        activitiesRepository = null;

                        eventsRepository.close();
                        eventsRepository = null;

                        categoriesRepository.close();
                        categoriesRepository = null;

                        return null;
                    }

                    // onPostExecute runs on the main thread after doInBackground. The category
                    // sync it starts is not awaited, so the dialog is hidden and onDataInitialised
                    // fires before localized categories are saved.
                    @Override
                    protected void onPostExecute(Void result) {
                        initDefaultCategories();
                        promptCallback.hideProgressDialog();
                        dataInitCallback.onDataInitialised();
                    }
                };

                v3ImportTask.execute();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    /**
     * Reads "/categories" from the database root through FirebaseDatabase.getInstance() rather
     * than from databaseReference. keepSynced(true) keeps that path in the local cache.
     */
    public void initDefaultCategories() {
        DatabaseReference categoriesReference = FirebaseDatabase.getInstance().getReference("/categories");
        categoriesReference.keepSynced(true);
        categoriesReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot == null && snapshot.getValue() == null) {
                    return;
                }
                // Every child of the node is passed on; filtering happens per category in
                // saveLocalizedCategories.
                importCategories(snapshot.getChildren());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("Firebase DB error" + error.getMessage(), error.toException());
            }
        });
    }

    private void importCategories(Iterable<DataSnapshot> categories) {
        // Categories are saved only after a successful fetch and activation, so saved names
        // reflect the newly fetched values. On failure nothing is saved and the error is logged.
        remoteConfig.fetch()
                .addOnFailureListener(e -> Logger.error("Error while remote config fetch", e))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                        saveLocalizedCategories(categories);
                    } else {
                        Logger.error("Error while remote config fetch", task.getException());
                    }
                });
    }

    /**
     * Runs in the fetch completion listener, which by default is on the main thread. It opens its
     * own CategoriesRepository in the shared field and closes it at the end.
     */
    private void saveLocalizedCategories(Iterable<DataSnapshot> categories) {
        categoriesRepository = new CategoriesRepository();

        DataSnapshot category;
        Iterator<DataSnapshot> iterator = categories.iterator();
        while (iterator.hasNext()) {
            category = iterator.next();

            CategoryModel categoryModel = category.getValue(CategoryModel.class);
            // The category's stored name is used as the Remote Config key and the returned string
            // becomes the new name; for example, a category named "work" whose key maps to "Work"
            // is saved as "Work".
            String key = remoteConfig.getString(categoryModel.getName());

            // Remote Config returns an empty string for an unknown key, so categories without a
            // configured value are skipped rather than saved with a blank name.
            if (key != null && !key.isEmpty()) {
                categoryModel.setName(key);
                categoriesRepository.createOrUpdate(categoryModel);
            }
        }

        categoriesRepository.close();
    }

    private boolean hasNoActivities() {
        // The activities repository must be open when this is called, so it is only valid inside
        // the v3 import task.
        return activitiesRepository.getAll().size() == 0;
    }

    private boolean hasNoCategories() {
        List<CategoryModel> categories = categoriesRepository.getAll();
        return categories == null || categories.size() == 0;
    }

    private void addClearEvent() {
        // The timestamp is set eight minutes in the past: with now at 1,000,000,000 ms it becomes
        // 1,000,000,000 − 480,000 = 999,520,000. The same value is stored as the last tracking
        // date.
        final Long lastCheckDate = DateTime.now().getMillis() - 8 * 60 * 1000;
        eventsRepository.createClearEvent(lastCheckDate);
        prefs.setLastTrackingDate(lastCheckDate);
    }

    /**
     * Categories are rebuilt first because each default activity is created with one of them.
     */
    private void createDefaultData() {
        // add default categories
        categoriesRepository.clearLocal();
        CategoryModel lifeCategory = CategoryModel.getLifeCategory();
        categoriesRepository.createOrUpdate(lifeCategory);
        CategoryModel workCategory = CategoryModel.getWorkCategory();
        categoriesRepository.createOrUpdate(workCategory);
        CategoryModel otherCategory = CategoryModel.getOtherCategory();
        categoriesRepository.createOrUpdate(otherCategory);

        // fill list with default activities
        activitiesRepository.clearLocal();
        // Six default activities follow, each with a random UUID id, a localized name and a
        // colour; the last argument runs 1 to 6 in the order they are written.
        ActivityModel activityModel = new ActivityModel(UUID.randomUUID().toString(), context.getString(R.string.activity_work),
                ResUtils.getColor(R.color.color2),
                2,
                workCategory,
                1);
        activitiesRepository.createOrUpdate(activityModel);
        activityModel = new ActivityModel(UUID.randomUUID().toString(),
                context.getString(R.string.activity_leisure),
                ResUtils.getColor(R.color.color3),
                22,
                lifeCategory,
                2);
        activitiesRepository.createOrUpdate(activityModel);
        activityModel = new ActivityModel(UUID.randomUUID().toString(),
                context.getString(R.string.activity_transport),
                ResUtils.getColor(R.color.color4),
                10,
                otherCategory,
                3);
        activitiesRepository.createOrUpdate(activityModel);
        activityModel = new ActivityModel(UUID.randomUUID().toString(),
                context.getString(R.string.activity_sleep),
                ResUtils.getColor(R.color.color5),
                27,
                otherCategory,
                4);
        activitiesRepository.createOrUpdate(activityModel);

        activityModel = new ActivityModel(UUID.randomUUID().toString(),
                context.getString(R.string.activity_eating),
                ResUtils.getColor(R.color.color5),
                21,
                otherCategory,
                5);
        activitiesRepository.createOrUpdate(activityModel);

        activityModel = new ActivityModel(UUID.randomUUID().toString(),
                context.getString(R.string.activity_paying_ukulele),
                ResUtils.getColor(R.color.color6),
                7,
                lifeCategory,
                6);
        activitiesRepository.createOrUpdate(activityModel);
    }

    /**
     * Routes v3 child nodes by key; only "activities", "settings" and "events" with children are
     * imported, so a "categories" node is ignored here.
     */
    private void importNode(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            switch (dataSnapshot.getKey()) {
                case "activities":
                    importActivities(dataSnapshot.getChildren());
                    break;
                case "settings":
                    importSettings(dataSnapshot);
                    break;
                case "events":
                    importEvents(dataSnapshot.getChildren());
                    break;
            }
        }
    }

    /**
     * Settings are one object rather than a list, so the whole node is deserialised into a single
     * SettingsModel.
     */
    private void importSettings(DataSnapshot settingsSnapshot) {
        if (settingsSnapshot != null
                && settingsSnapshot.getValue() != null) {
            SettingsModel settingsModel = settingsSnapshot.getValue(SettingsModel.class);
            settingsRepository.createOrUpdate(settingsModel, true);
        }
    }

    /**
     * Each child is deserialised and written with no null check; ids come from the model values,
     * not from the snapshot keys.
     */
    private void importEvents(Iterable<DataSnapshot> children) {
        for (DataSnapshot eventSnapshot : children) {
            EventModel eventModel = eventSnapshot.getValue(EventModel.class);
            eventsRepository.createOrUpdate(eventModel, true);
        }
    }

    private void importActivities(Iterable<DataSnapshot> children) {

        for (DataSnapshot activitySnapshot : children) {
            ActivityModel activityModel = activitySnapshot.getValue(ActivityModel.class);
            activitiesRepository.createOrUpdate(activityModel, true);
        }
    }

    /**
     * On false, no migration happened, so the v3 import runs and reports completion itself. On
     * true, a short-lived events repository adds the clear event and init ends at once, without
     * loading the "v3" subtree or syncing default categories.
     */
    @Override
    public void onDataMigrationFinished(boolean dataMigrated) {

        if (!dataMigrated) {
            initAndMigrateV3Data();
        } else {
            eventsRepository = new EventsRepository();
            addClearEvent();
            eventsRepository.close();

            promptCallback.hideProgressDialog();
            dataInitCallback.onDataInitialised();
        }
    }
}
