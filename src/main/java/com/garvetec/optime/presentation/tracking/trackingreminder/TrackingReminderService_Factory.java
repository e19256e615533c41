/*
 * Dagger factory that constructs a new TrackingReminderService on each get() call, passing the
 * EventsRepository and Prefs its providers yield at that moment. The providers are stored, not
 * resolved, at construction, so whether those dependencies are shared between services depends on
 * how they are bound.
 */
package com.garvetec.optime.presentation.tracking.trackingreminder;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingReminderService_Factory implements Factory<TrackingReminderService> {
  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<Prefs> prefsProvider;

  public TrackingReminderService_Factory(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Prefs> prefsProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TrackingReminderService get() {
    return new TrackingReminderService(eventsRepositoryProvider.get(), prefsProvider.get());
  }

  /**
   * Static entry point for generated component code; it does the same as calling the constructor.
   */
  public static Factory<TrackingReminderService> create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Prefs> prefsProvider) {
    return new TrackingReminderService_Factory(eventsRepositoryProvider, prefsProvider);
  }
}
