/*
 * Builds LockScreenPresenter for Dagger by holding one Provider for each of its ten dependencies.
 * Each get() call creates a new presenter and asks every provider for a value, passing them in the
 * exact order of the constructor's parameters. The static create method returns a factory built
 * from the same providers, so callers need not call the constructor directly.
 */
package com.garvetec.optime.presentation.lockscreen;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory implements Dagger's Factory interface, so it does no caching, and each get() returns
 * a separate presenter instance.
 */
public final class LockScreenPresenter_Factory implements Factory<LockScreenPresenter> {
  /**
   * The providers are stored rather than resolved here, so no dependency is created until get() is
   * called.
   */
  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;
  public final Provider<EventsRepository> eventsRepositoryProvider;
  public final Provider<GoalsRepository> goalsRepositoryProvider;
  public final Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider;
  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;
  public final Provider<Prefs> prefsProvider;
  public final Provider<FirebaseEvents> firebaseEventsProvider;
  public final Provider<TrackingService> trackingServiceProvider;
  public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;
  public final Provider<TrackingReminderService> trackingReminderServiceProvider;

  /**
   * The constructor only stores the providers, so building the factory has no side effects and
   * asks none of the providers for a value.
   */
  public LockScreenPresenter_Factory(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.getEventsByDatesHandlerProvider = getEventsByDatesHandlerProvider;
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.prefsProvider = prefsProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
    this.trackingReminderServiceProvider = trackingReminderServiceProvider;
  }

  @Override
  public LockScreenPresenter get() {
    // Each argument comes from calling get() on its provider at this moment, in the constructor's
    // parameter order; changing that order here would pass dependencies to the wrong parameters.
    return new LockScreenPresenter(
        activitiesRepositoryProvider.get(),
        eventsRepositoryProvider.get(),
        goalsRepositoryProvider.get(),
        getEventsByDatesHandlerProvider.get(),
        getGoalTrackedTimeHandlerProvider.get(),
        prefsProvider.get(),
        firebaseEventsProvider.get(),
        trackingServiceProvider.get(),
        trackTimeWidgetManagerProvider.get(),
        trackingReminderServiceProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory, with parameters in the
   * same order as the constructor.
   */
  public static Factory<LockScreenPresenter> create(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    // Returns a new factory on every call, so two calls with the same providers give two separate
    // factories.
    return new LockScreenPresenter_Factory(
        activitiesRepositoryProvider,
        eventsRepositoryProvider,
        goalsRepositoryProvider,
        getEventsByDatesHandlerProvider,
        getGoalTrackedTimeHandlerProvider,
        prefsProvider,
        firebaseEventsProvider,
        trackingServiceProvider,
        trackTimeWidgetManagerProvider,
        trackingReminderServiceProvider);
  }
}
