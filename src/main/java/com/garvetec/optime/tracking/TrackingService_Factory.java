/*
 * Dagger factory that builds a new TrackingService on each get call, taking the repository and
 * Prefs from their providers at that moment.
 */
package com.garvetec.optime.tracking;

import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.utils.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingService_Factory implements Factory<TrackingService> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Prefs> prefsProvider;

  public TrackingService_Factory(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Prefs> prefsProvider) {
    // These null checks run only when Java assertions are enabled.
    assert eventsRepositoryProvider != null;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TrackingService get() {
    return new TrackingService(eventsRepositoryProvider.get(), prefsProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<TrackingService> create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Prefs> prefsProvider) {
    return new TrackingService_Factory(eventsRepositoryProvider, prefsProvider);
  }
}
