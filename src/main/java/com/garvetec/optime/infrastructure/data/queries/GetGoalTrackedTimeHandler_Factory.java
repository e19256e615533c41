/*
 * Dagger Factory for GetGoalTrackedTimeHandler that combines a GetEventsByDatesHandler and Prefs
 * taken from their providers.
 */
package com.garvetec.optime.infrastructure.data.queries;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGoalTrackedTimeHandler_Factory implements Factory<GetGoalTrackedTimeHandler> {
  public final Provider<GetEventsByDatesHandler> eventsByDatesHandlerProvider;

  public final Provider<Prefs> prefsProvider;

  public GetGoalTrackedTimeHandler_Factory(Provider<GetEventsByDatesHandler> eventsByDatesHandlerProvider, Provider<Prefs> prefsProvider) {
    this.eventsByDatesHandlerProvider = eventsByDatesHandlerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GetGoalTrackedTimeHandler get() {
    // Both providers are queried on every get(), and a new handler is built each time; the
    // arguments are passed in the handler constructor's order.
    return new GetGoalTrackedTimeHandler(eventsByDatesHandlerProvider.get(), prefsProvider.get());
  }

  /**
   * Static entry that wraps the two providers in a new factory without calling either of them yet.
   */
  public static Factory<GetGoalTrackedTimeHandler> create(Provider<GetEventsByDatesHandler> eventsByDatesHandlerProvider, Provider<Prefs> prefsProvider) {
    return new GetGoalTrackedTimeHandler_Factory(eventsByDatesHandlerProvider, prefsProvider);
  }
}
