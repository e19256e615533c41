/*
 * Brings the user's remote data onto the device, or pushes local data up when the device already
 * holds model-3 data. initData chooses the path. If syncLocalToRemote uploads, setup ends at once.
 * Otherwise the subscription node is copied into prefs and config/dataModelVersion is read.
 * Version 1 or 2 data is read from the database root in an AsyncTask and is either handed to
 * MigrationManager or, when it holds nothing to migrate, skipped in favour of the v3 loads that
 * any other version runs directly. Those loads of categories, activities, goals, settings and
 * paged events each report to onTaskCompleted, where the shared completedCount decides when the
 * last has finished and initCallback fires.
 */
package com.garvetec.optime.infrastructure.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v1.ActivityModelV1;
import com.garvetec.optime.domain.model.v1.EventModelV1;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.FirebaseGoalModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.data.migrations.DataMigrationCallback;
import com.garvetec.optime.infrastructure.data.migrations.MigrationManager;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

/**
 * Implements DataMigrationCallback so that initData can pass the instance itself through
 * fetchSubscription into the migration listeners and on to MigrationManager.
 */
public class DataInitializer implements DataMigrationCallback {
    /**
     * Static, so every instance shares one counter. Each loaded entity adds one, and the counter
     * goes back to 0 when it reaches DataEntity.values().length and when a run of loads starts.
     */
    public static final AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Stays true until a categories, activities or goals load, or an events page, finds at least
     * one child; settings never clear it. If it is still true when every load has counted,
     * resetOnboardingStatus clears the onboarding flags.
     */
    public final AtomicBoolean initialSyncPending = new AtomicBoolean(true);

    /**
     * Holds the most recent migration task of each kind, so that a later V1 or V2 snapshot can
     * cancel the task held here before it starts its own.
     */
    public AsyncTask<Void, Void, Void> migrationTaskV1;
    public AsyncTask<Void, Void, Void> migrationTaskV2;

    /**
     * Key of the last child in the most recent non-empty events page, used as the startAfter
     * cursor for the next request. It stays empty until some page has children, which lets
     * fetchEventsPage tell "no events at all" apart from "paging just ended".
     */
    public String lastEventKey = "";

    /**
     * Schedulers.single() is one shared worker thread, so mapping event pages and storing them run
     * one at a time in the order submitted. pendingEvents is touched only from this thread.
     */
    public final Scheduler singleThreadScheduler = Schedulers.single();
    /**
     * Carries each mapped page of events from fetchEventsPage to storeEvents as one list.
     */
    public final PublishSubject<List<EventModel>> eventsSubject = PublishSubject.create();
    /**
     * Collects the events of every page seen so far until the final page triggers a single write.
     */
    public final List<EventModel> pendingEvents = new LinkedList<>();
    public final MigrationManager migrationManager;
    public ActivitiesRepository activitiesRepository;
    public CategoriesRepository categoriesRepository;
    public EventsRepository eventsRepository;
    public GoalsRepository goalsRepository;
    public SettingsRepository settingsRepository;
    public final SubscriptionsRepository subscriptionsRepository;

    public final Prefs prefs;
    public final DatabaseReference databaseRef;
    public final DataInitCallback initCallback;
    public final PromptCallback promptCallback;
    public final FirebaseEvents firebaseEvents;


    /**
     * Gets the shared services from Dependencies and opens a first set of repositories. The load
     * and migration paths later replace most of these repository fields with fresh instances made
     * on the thread that uses them.
     */
    public DataInitializer(final Context context, final DataInitCallback initCallback, final PromptCallback promptCallback) {
        databaseRef = Dependencies.getDatabaseReference();
        prefs = Dependencies.getPrefs(context);
        firebaseEvents = Dependencies.getFirebaseEvents(context);
        migrationManager = new MigrationManager(databaseRef, prefs, firebaseEvents);
        this.initCallback = initCallback;
        this.promptCallback = promptCallback;
        this.activitiesRepository = new ActivitiesRepository();
        this.categoriesRepository = new CategoriesRepository();
        this.eventsRepository = new EventsRepository();
        this.goalsRepository = new GoalsRepository();
        this.settingsRepository = new SettingsRepository(prefs, databaseRef);
        this.subscriptionsRepository = new SubscriptionsRepository(prefs, databaseRef);
    }

    /**
     * The email consent flag is written to config before either path starts. If local data was
     * pushed up, setup ends here. Otherwise the download path starts with this instance as the
     * migration callback, and the progress dialog stays up until a later step hides it.
     */
    public void initData(boolean consentToEmail) {
        promptCallback.showProgressDialog(R.string.data_init);
        databaseRef.child("config").child("emailConsentAccepted").setValue(consentToEmail);

        if (syncLocalToRemote()) {
            promptCallback.hideProgressDialog();
            initCallback.onDataInitialised();
        } else {
            fetchSubscription(this);
        }
    }

    /**
     * Returns true only when the local data model version is 3 or more and categories, activities
     * and events are all non-empty. Goals may be empty and are then skipped. Example: version 3
     * with 4 categories, 10 activities and 0 events returns false, so initData downloads instead.
     */
    public final boolean syncLocalToRemote() {
        if(prefs.getDataModelVersion() < 3){
            return false;
        }
        List<CategoryModel> allCategories = categoriesRepository.getAll();
        List<ActivityModel> allActivities = activitiesRepository.getAll();
        List<EventModel> allEvents = eventsRepository.getAll();
        List<GoalModel> allGoals = goalsRepository.getAll();
        if(allCategories.size() > 0 && allActivities.size() > 0 && allEvents.size() > 0){
            firebaseEvents.logEvent("sync_to_remote_started");
            categoriesRepository.syncToRemote(allCategories);
            activitiesRepository.syncToRemote(allActivities);
            eventsRepository.syncToRemote(allEvents);
            // Settings and the subscription fields come from prefs rather than from repositories.
            settingsRepository.syncToRemote(prefs.getSettings());
            subscriptionsRepository.syncToRemote(prefs.getSubscriptionOrderId(), prefs.getSubscriptionId(), prefs.getSubscriptionAutorenewStatus());
            if(allGoals.size() > 0){
                goalsRepository.syncToRemote(allGoals);
            }
            firebaseEvents.logEvent("sync_to_remote_finished");
            return true;
        }
        return false;
    }

    /**
     * Reads the subscription node once. On success its values go into prefs before the version
     * check starts, so later steps see the stored subscription. On a read error the dialog is
     * hidden and nothing further runs, so initCallback is not called.
     */
    public final void fetchSubscription(final DataMigrationCallback callback) {
        databaseRef.child("subscription").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                applySubscriptionData(dataSnapshot);
                checkDataModelVersion(callback);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error while getting subscription data" + firebaseError.getMessage(), firebaseError.toException());
            }
        });
    }

    /**
     * Copies each of the three fields only when its child exists and is non-null, so a missing
     * field keeps whatever prefs already held. A null or childless snapshot changes nothing.
     */
    public final void applySubscriptionData(DataSnapshot dataSnapshot) {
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
                // The raw value is cast straight to Boolean, so a non-boolean value stored here
                // would throw ClassCastException.
                prefs.setSubscriptionAutorenewStatus((Boolean) dataSnapshot.child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME).getValue());
            }
        }
    }

    /**
     * Picks the path from config/dataModelVersion. A missing value counts as 1, and 1 and 2 go to
     * their migration readers. Any other number, such as 3 or 4, is recorded as version 3 both
     * locally and remotely before the v3 loads run. A read error hides the dialog and stops.
     */
    public final void checkDataModelVersion(final DataMigrationCallback callback) {
        databaseRef.child("config").child("dataModelVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int dataModelVersion = 1; //Assume it's 1 by default
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    // Firebase returns whole numbers as Long, so a stored 2 arrives as 2L and
                    // becomes int 2 here.
                    dataModelVersion = ((Long) dataSnapshot.getValue()).intValue();
                }
                if (dataModelVersion == 1) {
                    initAndMigrateV1Data(callback);
                } else if (dataModelVersion == 2) {
                    initAndMigrateV2Data(callback);
                } else {
                    prefs.setDataModelVersion(3);
                    databaseRef.child("config").child("dataModelVersion").setValue(3);
                    runInitTasks();
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                promptCallback.hideProgressDialog();
                Logger.error("Firebase DB error" + firebaseError.getMessage(), firebaseError.toException());
            }
        });
    }

    /**
     * Reads the whole database root once; V1MigrationListener turns it into prefs history and
     * unlock options on a background task.
     */
    public void initAndMigrateV1Data(final DataMigrationCallback callback) {
        firebaseEvents.logEvent("init_v1_data", new Bundle());
        databaseRef.addListenerForSingleValueEvent(new V1MigrationListener(this, callback));
    }

    /**
     * Reads the whole database root once; V2MigrationListener writes its children into the v3
     * repositories on a background task.
     */
    public void initAndMigrateV2Data(final DataMigrationCallback callback) {
        firebaseEvents.logEvent("init_v2_data", new Bundle());
        databaseRef.addListenerForSingleValueEvent(new V2MigrationListener(this, callback));
    }


    /**
     * Starts the v3 loads. Each reads its own node under "v3" and counts once into completedCount
     * after storing.
     */
    public final void runInitTasks() {
        firebaseEvents.logEvent("init_v1_data", new Bundle());
        // A run that stopped on a read error leaves its count behind, so each run counts from 0.
        completedCount.set(0);
        loadCategories("v3");
        loadActivities("v3");

        loadGoals("v3");

        loadSettings("v3");
        // Must run before fetchEventsPage, because a PublishSubject delivers only to subscribers
        // present when it emits; a page emitted earlier would be lost and the events task would
        // never count.
        subscribeEventStorage();
        fetchEventsPage("v3");
    }

    @Override
    public void onDataMigrationFinished(boolean migrated) {
        if (!migrated) {
            runInitTasks();
        } else {
            scheduleEventCleanup();
            promptCallback.hideProgressDialog();
            initCallback.onDataInitialised();
        }
    }

    /**
     * Every list the subject emits is passed to storeEvents on singleThreadScheduler.
     */
    public final void subscribeEventStorage() {

        eventsSubject.observeOn(singleThreadScheduler)
                .doOnNext(this::storeEvents)
                .subscribe();
    }

    /**
     * Requests one page of up to 10000 events ordered by key, starting after lastEventKey, and
     * calls itself while pages come back full. With 25000 events the pages hold 10000, 10000 and
     * 5000; the first two are only queued in pendingEvents, and the 5000 page makes storeEvents
     * write all 25000 and count the task. With exactly 20000, the third request returns nothing
     * and the empty-list branch below ends paging.
     */
    public final void fetchEventsPage(String filterParam) {
        databaseRef.child(filterParam).child(DataEntity.EVENTS.getValue()).orderByKey().startAfter(lastEventKey).limitToFirst(10000)
                .addListenerForSingleValueEvent(new FirebaseValueEventListener(promptCallback) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChildren()) {
                    initialSyncPending.compareAndSet(true, false);
                    // Must run before the full-page check below, because the recursive request
                    // reads lastEventKey at the moment it is called.
                    updateLastEventKey(dataSnapshot);
                    // The children are converted on the single thread and emitted as one list.
                    // Because that thread runs work in order, pages reach storeEvents in the order
                    // they were fetched.
                    Observable.fromIterable(dataSnapshot.getChildren())
                            .subscribeOn(singleThreadScheduler)
                            .map(child -> toEventModel(child))
                            .toList()
                            .doOnSuccess(eventsSubject::onNext)
                            .subscribe();
                }
                if (dataSnapshot.getChildrenCount() == 10000L) {
                    //A full page means more events may follow
                    fetchEventsPage(filterParam);
                }
                // No page ever had events, so nothing was emitted and storeEvents will not count
                // the task; it is counted here directly instead.
                if(!dataSnapshot.hasChildren() && lastEventKey.isEmpty()){
                    onTaskCompleted();
                } else if (!dataSnapshot.hasChildren()) {
                    // An empty page after full ones ends the paging. Its empty list is queued on
                    // the event thread behind the earlier pages, so storeEvents writes them all.
                    Observable.<EventModel>empty()
                            .subscribeOn(singleThreadScheduler)
                            .toList()
                            .doOnSuccess(eventsSubject::onNext)
                            .subscribe();
                }
            }
        });
    }

    /**
     * Reads the settings node once. On an io thread a fresh SettingsRepository stores it and is
     * closed, then onTaskCompleted runs on the main thread. Unlike the other loads, finding
     * settings does not clear initialSyncPending.
     */
    public final void loadSettings(String filterParam) {
        databaseRef.child(filterParam).child(DataEntity.SETTINGS.getValue()).addListenerForSingleValueEvent(new FirebaseValueEventListener(promptCallback) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Observable.just(dataSnapshot)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(this::processSnapshot)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::finishProcessing)
                        .subscribe();
            }
            private void processSnapshot(DataSnapshot dataSnapshot){
                // saveSettings writes through this field, so the field is pointed at the
                // repository opened on this io thread before that call.
                settingsRepository = new SettingsRepository(prefs, databaseRef);
                saveSettings(dataSnapshot);
                settingsRepository.close();
            }
            private void finishProcessing(DataSnapshot dataSnapshot){
                onTaskCompleted();
            }
        });
    }

    /**
     * A snapshot with a null value, such as a missing node, stores nothing.
     */
    public final void saveSettings(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
            SettingsModel newSettings = dataSnapshot.getValue(SettingsModel.class);
            settingsRepository.createOrUpdate(newSettings, true);
        }
    }

    /**
     * Works like the other loads, except that each goal is read as FirebaseGoalModel and converted
     * before storing, in saveGoals.
     */
    public final void loadGoals(String filterParam) {
        databaseRef.child(filterParam).child(DataEntity.GOALS.getValue()).addListenerForSingleValueEvent(new FirebaseValueEventListener(promptCallback) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Observable.just(dataSnapshot)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(this::processSnapshot)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::finishProcessing)
                        .subscribe();
            }
            private void processSnapshot(DataSnapshot dataSnapshot){
                // saveGoals writes through goalsRepository, so the field must hold the instance
                // opened on this thread before the call.
                goalsRepository = new GoalsRepository();
                // An empty node skips the write and leaves initialSyncPending as it was, but
                // finishProcessing still counts the task.
                if(dataSnapshot.hasChildren()) {
                    saveGoals(dataSnapshot.getChildren());
                    initialSyncPending.compareAndSet(true, false);
                }
                goalsRepository.close();
            }
            private void finishProcessing(DataSnapshot dataSnapshot){
                onTaskCompleted();
            }
        });
    }

    /**
     * The activities node is read once, stored on an io thread with a fresh repository, and
     * counted on the main thread, like the other loads.
     */
    public final void loadActivities(String filterParam) {
        databaseRef.child(filterParam).child(DataEntity.ACTIVITIES.getValue()).addListenerForSingleValueEvent(new FirebaseValueEventListener(promptCallback) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Observable.just(dataSnapshot)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(this::processSnapshot)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::finishProcessing)
                        .subscribe();
            }

            private void processSnapshot(DataSnapshot dataSnapshot){
                // saveActivities writes through this field, so the field is set to the instance
                // opened on this thread first.
                activitiesRepository = new ActivitiesRepository();
                if(dataSnapshot.hasChildren()) {
                    saveActivities(dataSnapshot.getChildren());
                    initialSyncPending.compareAndSet(true, false);
                }
                activitiesRepository.close();
            }

            private void finishProcessing(DataSnapshot dataSnapshot){
                onTaskCompleted();
            }
        });
    }

    /**
     * The categories node is read once, stored on an io thread with a fresh repository, and
     * counted on the main thread, like the other loads.
     */
    public final void loadCategories(String filterParam) {
        databaseRef.child(filterParam).child(DataEntity.CATEGORIES.getValue()).addListenerForSingleValueEvent(new FirebaseValueEventListener(promptCallback) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Observable.just(dataSnapshot)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(this::processSnapshot)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::finishProcessing)
                        .subscribe();
            }

            private void processSnapshot(DataSnapshot dataSnapshot) {
                // saveCategories writes through this field, so it must point at the repository
                // opened on this thread before the call.
                categoriesRepository = new CategoriesRepository();
                if (dataSnapshot.hasChildren()) {
                    saveCategories(dataSnapshot.getChildren());
                    initialSyncPending.compareAndSet(true, false);
                }
                categoriesRepository.close();
            }

            private void finishProcessing(DataSnapshot dataSnapshot) {
                onTaskCompleted();
            }
        });
    }

    /**
     * Called here from dispatchChildSnapshot for v2 data; v3 event pages go through storeEvents
     * instead. The caller must have set eventsRepository.
     */
    public final void saveEvents(Iterable<DataSnapshot> eventsItr){
        List<EventModel> events = new ArrayList<>();
        for(DataSnapshot eventSnapshot : eventsItr){
            EventModel event = eventSnapshot.getValue(EventModel.class);
            events.add(event);
        }

        eventsRepository.createOrUpdate(events, true);
    }

    /**
     * Converts all children first, then stores them in one createOrUpdate call through the
     * activitiesRepository field, which the caller must have set.
     */
    public final void saveActivities(Iterable<DataSnapshot> activitiesItr){
        List<ActivityModel> activities = new ArrayList<>();
        for(DataSnapshot activitySnapshot : activitiesItr){
            ActivityModel activity = activitySnapshot.getValue(ActivityModel.class);
            activities.add(activity);
        }

        activitiesRepository.createOrUpdate(activities, true);
    }

    /**
     * Converts all children first, then stores them in one createOrUpdate call through the
     * categoriesRepository field, which the caller must have set.
     */
    public final void saveCategories(Iterable<DataSnapshot> categoriesItr){
        List<CategoryModel> categories = new ArrayList<>();
        for(DataSnapshot categorySnapshot : categoriesItr){
            CategoryModel category = categorySnapshot.getValue(CategoryModel.class);
            categories.add(category);
        }

        categoriesRepository.createOrUpdate(categories, true);
    }

    public final void saveGoals(Iterable<DataSnapshot> goalsItr){
        List<GoalModel> goals = new ArrayList<>();
        for(DataSnapshot goalSnapshot : goalsItr){
            FirebaseGoalModel fbGoal = goalSnapshot.getValue(FirebaseGoalModel.class);
            // toRealmObject receives the same goal it is called on, and its result is cast to
            // GoalModel.
            GoalModel goal = (GoalModel) fbGoal.toRealmObject(fbGoal);
            goals.add(goal);
        }

        goalsRepository.createOrUpdate(goals, true);
    }

    /**
     * The cutoff is 480000 ms before now; at now = 1,000,000 ms it would be 520,000 ms. The clear
     * is queued on the single thread behind any event storing already submitted there. The prefs
     * date is saved at once on the calling thread, so it can be set before the clear has run.
     */
    public final void scheduleEventCleanup() {
        final Long lastTrackingDate = DateTime.now().getMillis() - 480000;
        Single.<EventsRepository>create(emitter -> resetEventsRepository(emitter))
                .subscribeOn(singleThreadScheduler)
                .doOnSuccess(eventsRepo -> clearEventsBefore(lastTrackingDate, eventsRepo))
                .subscribe();
        prefs.setLastTrackingDate(lastTrackingDate);
    }

    /**
     * Opens the repository on the single thread that will use it and also stores it in the field
     * before passing it on.
     */
    private void resetEventsRepository(SingleEmitter<EventsRepository> emitter) {
        eventsRepository = new EventsRepository();
        emitter.onSuccess(eventsRepository);
    }

    /**
     * Closes the repository it is given once the clear event is created, so callers must not use
     * that instance afterwards.
     */
    public static void clearEventsBefore(Long timeInMs, EventsRepository eventRepository) {
        eventRepository.createClearEvent(timeInMs);
        eventRepository.close();
    }

    /**
     * Each page is added to pendingEvents. Only a page shorter than 10000 triggers the single
     * write and the completion count, which runs on the main thread like the other loads' counts.
     */
    private void storeEvents(List<EventModel> events){
        pendingEvents.addAll(events);
        // A page shorter than the page size is the last one
        if(events.size() < 10000){
            // A fresh repository is opened on the single thread for the one write and closed
            // straight after it.
            eventsRepository = new EventsRepository();
            eventsRepository.createOrUpdate(pendingEvents, true);
            eventsRepository.close();
            AndroidSchedulers.mainThread().scheduleDirect(this::onTaskCompleted);
        }
    }

    private static EventModel toEventModel(DataSnapshot child) {
        return child.getValue(EventModel.class);
    }

    /**
     * Walks every child and keeps only the last key; with orderByKey, that is the highest key on
     * the page. An empty snapshot leaves the key unchanged.
     */
    public final void updateLastEventKey(DataSnapshot dataSnapshot){
            if(dataSnapshot.hasChildren()){
                for(DataSnapshot child : dataSnapshot.getChildren()){
                    lastEventKey = child.getKey();
                }
            }
    }

    /**
     * Orders events by ascending date in milliseconds; saveHistory uses it to sort v1 events
     * oldest first.
     */
    public static int compareEventsByDate(Event e1, Event e2) {
        return e1.getDateInMillis().compareTo(e2.getDateInMillis());
    }

    /**
     * Each load calls this once, so finishing depends on the number of loads started in
     * runInitTasks matching DataEntity.values().length. A load added without a matching entity, or
     * the reverse, makes the final branch fire early or never.
     */
    public final void onTaskCompleted() {
        completedCount.getAndIncrement();
        if (completedCount.get() == DataEntity.values().length) {
            resetOnboardingStatus();
            firebaseEvents.setUserProperty("IsPro", String.valueOf(BaseApplication.getInstance().getInAppBillingManager().isPro()));
            scheduleEventCleanup();
            completedCount.set(0);
            promptCallback.hideProgressDialog();
            initCallback.onDataInitialised();
        }
    }

    // Onboarding starts over when no remote data was found
    public final void resetOnboardingStatus() {
        // The flags are only ever cleared here, so a run that found remote data leaves existing
        // onboarding progress as it was.
        if (initialSyncPending.get()) {
            prefs.setTrackingOnboardedStatus(false);
            prefs.setFirstGoalOnboardedStatus(false);
            prefs.setActivitiesEditOnboardedStatus(false);
            prefs.setFrequencyEditOnboardedStatus(false);
            prefs.setPhonePermissionOnboardedStatus(false);
            prefs.setLockscreenFixOnboardedStatus(false);
            prefs.setHistoryOnboardedStatus(false);
        }
    }

    // v1 data: events become the history, activities become unlock options
    public final void migrateChildSnapshot(DataSnapshot dataSnapshot) {
        // Children with other keys, or with no children of their own, are ignored.
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            switch (dataSnapshot.getKey()) {
                case "events":
                    saveHistory(dataSnapshot.getChildren());
                    break;
                case "activities":
                    saveUnlockOptions(dataSnapshot.getChildren());
                    break;
            }
        }
    }

    /**
     * Writes v2 root children into the repositories by key, so the caller must set the repository
     * fields first, as V2MigrationTask does. Settings are saved from the node itself and the other
     * kinds from its children. A node without children, including settings, is skipped.
     */
    public final void dispatchChildSnapshot(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.hasChildren()) {
            switch (dataSnapshot.getKey()) {
                case "settings":
                    saveSettings(dataSnapshot);
                    break;
                case "categories":
                    saveCategories(dataSnapshot.getChildren());
                    break;
                case "activities":
                    saveActivities(dataSnapshot.getChildren());
                    break;
                case "events":
                    saveEvents(dataSnapshot.getChildren());
                    break;
                case "goals":
                    saveGoals(dataSnapshot.getChildren());
                    break;
            }
        }
    }

    /**
     * Gives each v1 event the id of its snapshot key, sorts the events oldest first, then appends
     * them in that order to the History already in prefs and saves it back. Example: a (date 300)
     * and b (date 100) are added as b then a.
     */
    public final void saveHistory(Iterable<DataSnapshot> historyItr) {
        List<Event> events = new ArrayList<>();
        for (DataSnapshot eventSnapshot : historyItr) {
            EventModelV1 eventModel = eventSnapshot.getValue(EventModelV1.class);
            eventModel.setId(eventSnapshot.getKey());
            Event event = new Event(eventModel);
            events.add(event);
        }

        Collections.sort(events, (e1, e2) -> compareEventsByDate(e1, e2));

        History history = prefs.getHistory();
        for(Event event : events){
            history.addEvent(event);
        }
        prefs.setHistory(history);
    }

    public final void saveUnlockOptions(Iterable<DataSnapshot> unlockOptionsItr) {
        List<UnlockOption> options = new ArrayList<>();
        for (DataSnapshot optionSnapshot : unlockOptionsItr) {
            ActivityModelV1 activityModel = optionSnapshot.getValue(ActivityModelV1.class);
            UnlockOption option = new UnlockOption(activityModel);
            options.add(option);
        }

        // Replaces the stored unlock options with the converted list rather than merging into it.
        prefs.setOptions(options);
    }

    /**
     * Hands each root snapshot to a new V1MigrationTask, and cancels the task still held in
     * migrationTaskV1 before replacing it.
     */
    public static class V1MigrationListener implements ValueEventListener {
        public final DataInitializer initializer;
        public final DataMigrationCallback callback;

        public V1MigrationListener(DataInitializer initializer, DataMigrationCallback callback) {
            this.initializer = initializer;
            this.callback = callback;
        }

        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (initializer.migrationTaskV1 != null) {
                // The cancelled task is not stopped mid-loop; it sees the cancellation only at its
                // isCancelled check after the loop.
                initializer.migrationTaskV1.cancel(true);
            }

            initializer.migrationTaskV1 = new V1MigrationTask(this, dataSnapshot);
            initializer.migrationTaskV1.execute();
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
            initializer.promptCallback.hideProgressDialog();
            Logger.error("Firebase DB error" + firebaseError.getMessage(), firebaseError.toException());
        }

        /**
         * Runs off the main thread. It first writes every v1 child into prefs, then picks the
         * version from the unlock options stored afterwards.
         */
        public static class V1MigrationTask extends AsyncTask<Void, Void, Void> {

            public final V1MigrationListener listener;
            public final DataSnapshot dataSnapshot;

            public V1MigrationTask(V1MigrationListener listener, DataSnapshot dataSnapshot) {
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
                // A newer snapshot's task has replaced this one, so that task alone migrates or loads.
                if (isCancelled()) {
                    return null;
                }
                // Stored options mean there is v1 data to migrate: version 1 is recorded locally
                // and remotely, and MigrationManager gets the callback given to
                // initAndMigrateV1Data. No options means version 3 is recorded and the v3 loads
                // run.
                List<UnlockOption> options = this.listener.initializer.prefs.getOptions();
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
    }

    /**
     * Cancels and replaces tasks in the same way as V1MigrationListener, using migrationTaskV2.
     */
    public static class V2MigrationListener implements ValueEventListener {
        public final DataInitializer initializer;
        public final DataMigrationCallback callback;

        public V2MigrationListener(DataInitializer initializer, DataMigrationCallback callback) {
            this.initializer = initializer;
            this.callback = callback;
        }

        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (initializer.migrationTaskV2 != null) {
                initializer.migrationTaskV2.cancel(true);
            }
            initializer.migrationTaskV2 = new V2MigrationTask(this, dataSnapshot);
            initializer.migrationTaskV2.execute();
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
            initializer.promptCallback.hideProgressDialog();
            Logger.error("Firebase DB error" + firebaseError.getMessage(), firebaseError.toException());
        }

        /**
         * Runs off the main thread. It writes every v2 root child into the repositories, then
         * picks the version from the activities stored afterwards.
         */
        public static class V2MigrationTask extends AsyncTask<Void, Void, Void> {

            public final V2MigrationListener listener;
            public final DataSnapshot dataSnapshot;

            public V2MigrationTask(V2MigrationListener listener, DataSnapshot dataSnapshot) {
                this.listener = listener;
                this.dataSnapshot = dataSnapshot;
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Fresh activities, categories, events and settings repositories are opened on
                // this background thread for dispatchChildSnapshot. goalsRepository is not
                // replaced, so goals go through whatever instance the field already holds.
                this.listener.initializer.activitiesRepository = new ActivitiesRepository();
                this.listener.initializer.categoriesRepository = new CategoriesRepository();
                this.listener.initializer.eventsRepository = new EventsRepository();
                this.listener.initializer.settingsRepository = new SettingsRepository(this.listener.initializer.prefs, this.listener.initializer.databaseRef);
                if (dataSnapshot != null && dataSnapshot.hasChildren()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        this.listener.initializer.dispatchChildSnapshot(child);
                    }
                }
                // Activities are read before the repositories close, because the version check
                // below needs them after the close.
                List<ActivityModel> allActivities = this.listener.initializer.activitiesRepository.getAll();
                this.listener.initializer.activitiesRepository.close();
                this.listener.initializer.eventsRepository.close();
                this.listener.initializer.categoriesRepository.close();
                this.listener.initializer.settingsRepository.close();
                // A newer snapshot's task has replaced this one, so that task alone migrates or loads.
                if (isCancelled()) {
                    return null;
                }
                // Stored activities mean there is v2 data to migrate: version 2 is recorded and
                // MigrationManager takes over with the given callback. Otherwise version 3 is
                // recorded and the v3 loads run.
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
    }
}
