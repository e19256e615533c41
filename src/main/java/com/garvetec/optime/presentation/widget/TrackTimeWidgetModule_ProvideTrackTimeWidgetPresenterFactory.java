/*
 * Wraps TrackTimeWidgetModule.provideTrackTimeWidgetPresenter as a Dagger factory for the
 * TrackTimeWidgetPresenter interface. It holds the module plus twelve providers covering
 * repositories, query handlers, analytics, tracking, preferences, billing, remote config,
 * authentication and the widget manager, and resolves none of them before get(). Each get() call
 * takes one value from every provider, passes them all to the module method and rejects a null
 * result with a NullPointerException. The widget manager dependency ties the presenter to the
 * TrackTimeWidgetManager binding that the same module declares.
 */
package com.garvetec.optime.presentation.widget;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackTimeWidgetModule_ProvideTrackTimeWidgetPresenterFactory
    implements Factory<TrackTimeWidgetPresenter> {
  /**
   * The module instance whose provideTrackTimeWidgetPresenter method does the actual construction;
   * it is held so get() can call it.
   */
  public final TrackTimeWidgetModule module;

  /**
   * The factory keeps providers rather than values, so each presenter that get() builds receives
   * whatever the bindings yield at that time, including new instances for unscoped bindings.
   */
  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<TrackingService> trackingServiceProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public final Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public final Provider<FirebaseAuth> firebaseAuthProvider;

  /**
   * Supplies the TrackTimeWidgetManager the presenter receives; TrackTimeWidgetModule provides it
   * through provideTrackTimeWidgetManager.
   */
  public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;

  /**
   * Only stores references. No provider is called here, so building the factory creates no
   * dependencies.
   */
  public TrackTimeWidgetModule_ProvideTrackTimeWidgetPresenterFactory(
      TrackTimeWidgetModule module,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    this.module = module;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.prefsProvider = prefsProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.getEventsByDatesHandlerProvider = getEventsByDatesHandlerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
  }

  @Override
  public TrackTimeWidgetPresenter get() {
    // Arguments are evaluated left to right, so dependencies are created in the module method's
    // parameter order, from the events repository first to the widget manager last. checkNotNull
    // turns a null presenter into an immediate NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTrackTimeWidgetPresenter(
            eventsRepositoryProvider.get(),
            activitiesRepositoryProvider.get(),
            firebaseEventsProvider.get(),
            trackingServiceProvider.get(),
            prefsProvider.get(),
            goalsRepositoryProvider.get(),
            getGoalTrackedTimeHandlerProvider.get(),
            getEventsByDatesHandlerProvider.get(),
            billingManagerProvider.get(),
            firebaseRemoteConfigProvider.get(),
            firebaseAuthProvider.get(),
            trackTimeWidgetManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static builder called by generated component code. Its parameter order matches the
   * constructor, and every provider passed in must be non-null, because get() dereferences each
   * one.
   */
  public static Factory<TrackTimeWidgetPresenter> create(
      TrackTimeWidgetModule module,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    return new TrackTimeWidgetModule_ProvideTrackTimeWidgetPresenterFactory(
        module,
        eventsRepositoryProvider,
        activitiesRepositoryProvider,
        firebaseEventsProvider,
        trackingServiceProvider,
        prefsProvider,
        goalsRepositoryProvider,
        getGoalTrackedTimeHandlerProvider,
        getEventsByDatesHandlerProvider,
        billingManagerProvider,
        firebaseRemoteConfigProvider,
        firebaseAuthProvider,
        trackTimeWidgetManagerProvider);
  }
}
