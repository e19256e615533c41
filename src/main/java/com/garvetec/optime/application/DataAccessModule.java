/*
 * Declares how the data layer is assembled for an activity-scoped component: Realm-backed
 * repositories and query handlers, repositories backed by Prefs, the billing manager and the
 * tracking services. Most repositories take both a Realm and an optional Firebase
 * DatabaseReference that points at the signed-in user's node. That reference is null when nobody
 * is signed in. Services sit on top of repositories, so TrackingService and
 * TrackingReminderService both consume the EventsRepository binding.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManagerImpl;
import com.garvetec.optime.presentation.settings.schedule.ScheduleComposer;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Provides;

import io.realm.Realm;

import javax.annotation.Nullable;

@dagger.Module
public final class DataAccessModule {
    @Provides
    @ActivityScope
    public ActivitiesRepository provideActivitiesRepository(Realm realmInstance, @Nullable DatabaseReference databaseReference) {
        // When no user is signed in, the repository receives null as its remote reference and
        // keeps only the Realm.
        return new ActivitiesRepository(realmInstance, databaseReference);
    }

    @Provides
    @ActivityScope
    public BillingManager provideBillingManager(Context context,
                                                SubscriptionsRepository subscriptionsRepository,
                                                FirebaseEvents firebaseEvents,
                                                FirebaseRemoteConfig remoteConfig,
                                                Prefs prefs) {
        // The BillingManager interface is bound to BillingManagerImpl, which is built from
        // subscription data, analytics events, remote config and preferences.
        return new BillingManagerImpl(context, subscriptionsRepository, firebaseEvents, remoteConfig, prefs);
    }

    @Provides
    @ActivityScope
    public CategoriesRepository provideCategoriesRepository(Realm realmInstance, @Nullable DatabaseReference databaseReference) {
        return new CategoriesRepository(realmInstance, databaseReference);
    }

    @Provides
    @ActivityScope
    public EventsRepository provideEventsRepository(Realm realmInstance, @Nullable DatabaseReference databaseReference) {
        return new EventsRepository(realmInstance, databaseReference);
    }

    @Provides
    @Nullable
    @ActivityScope
    public DatabaseReference provideDatabaseReference(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        // Returns null when FirebaseAuth reports no current user. Otherwise the reference targets
        // that user's node: for example, uid abc123 gives the path /users/abc123. Because the
        // binding is scoped, this lookup runs when the component first needs the reference, not on
        // each use.
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser == null) return null;
        return firebaseDatabase.getReference("/users/" + firebaseUser.getUid());
    }

    @Provides
    @ActivityScope
    public GetEventsByDatesHandler provideGetEventsByDatesHandler(Realm realm) {
        return new GetEventsByDatesHandler(realm);
    }

    @Provides
    @ActivityScope
    public GetGoalTrackedTimeHandler provideGetGoalTrackedTimeHandler(GetEventsByDatesHandler getEventsByDatesHandler,
                                                                      Prefs prefs) {
        // Goal tracked time is computed through the date-range events query binding plus Prefs, so
        // within a component it uses the same handler instance as other consumers of that binding.
        return new GetGoalTrackedTimeHandler(getEventsByDatesHandler,
                prefs);
    }

    @Provides
    @ActivityScope
    public GoalsRepository provideGoalsRepository(Realm realmInstance, @Nullable DatabaseReference databaseReference) {
        return new GoalsRepository(realmInstance, databaseReference);
    }

    @Provides
    @ActivityScope
    public ScheduleComposer provideScheduleComposer(Context context) {
        return new ScheduleComposer(context);
    }

    @Provides
    @ActivityScope
    public SettingsRepository provideSettingsRepository(Prefs prefs, @Nullable DatabaseReference databaseReference) {
        // Settings and subscriptions are backed by Prefs instead of Realm, with the same optional
        // per-user remote reference.
        return new SettingsRepository(prefs, databaseReference);
    }

    @Provides
    @ActivityScope
    public SubscriptionsRepository provideSubscriptionsRepository(Prefs prefs, @Nullable DatabaseReference databaseReference) {
        return new SubscriptionsRepository(prefs, databaseReference);
    }

    @Provides
    @ActivityScope
    public TrackingReminderService provideTrackingReminderService(EventsRepository eventsRepository, Prefs prefs) {
        // Reads events through the EventsRepository binding. Within one component this is the same
        // repository instance that TrackingService receives.
        return new TrackingReminderService(eventsRepository, prefs);
    }

    @Provides
    @ActivityScope
    public TrackingService provideTrackingService(EventsRepository eventsRepository,
                                                  Prefs prefs,
                                                  TrackingReminderService trackingReminderService) {
        // TrackingService depends on the reminder service as well as on the repository and
        // preferences, so building it also builds the reminder binding.
        return new TrackingService(eventsRepository, prefs, trackingReminderService);
    }
}
