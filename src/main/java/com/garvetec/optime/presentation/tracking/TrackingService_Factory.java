/*
 * Dagger factory for TrackingService. Each get call asks the three providers for a repository,
 * preferences and a reminder service, then passes them to the constructor in that order. create
 * only wraps the providers and does not call them, so nothing is resolved until get runs.
 */
package com.garvetec.optime.presentation.tracking;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingService_Factory implements Factory<TrackingService> {
  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<TrackingReminderService> trackingReminderServiceProvider;

  public TrackingService_Factory(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.trackingReminderServiceProvider = trackingReminderServiceProvider;
  }

  /**
   * Each call builds a new TrackingService from values the providers return at that moment.
   */
  @Override
  public TrackingService get() {
    return new TrackingService(
        eventsRepositoryProvider.get(), prefsProvider.get(), trackingReminderServiceProvider.get());
  }

  public static Factory<TrackingService> create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    return new TrackingService_Factory(
        eventsRepositoryProvider, prefsProvider, trackingReminderServiceProvider);
  }
}
