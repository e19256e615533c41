/*
 * Creates GetGoalTrackedTimeHandler objects by combining a GetEventsByDatesHandler and Prefs, both
 * taken from providers, in DataAccessModule.provideGetGoalTrackedTimeHandler. The events handler
 * comes from another provider rather than being built here, so this factory sits one step after
 * the events-by-dates handler in the dependency chain.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory
    implements Factory<GetGoalTrackedTimeHandler> {
  public final DataAccessModule module;

  /**
   * Supplies the events-by-dates handler. Each get call on this factory reads it again.
   */
  public final Provider<GetEventsByDatesHandler> handlerProvider;

  public final Provider<Prefs> prefsProvider;

  public DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory(
      DataAccessModule module,
      Provider<GetEventsByDatesHandler> handlerProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GetGoalTrackedTimeHandler get() {
    // The handler is fetched before the prefs. A null result from the module throws with the given
    // message rather than being returned.
    return Preconditions.checkNotNull(
        module.provideGetGoalTrackedTimeHandler(handlerProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetGoalTrackedTimeHandler> create(
      DataAccessModule module,
      Provider<GetEventsByDatesHandler> handlerProvider,
      Provider<Prefs> prefsProvider) {
    return new DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory(module, handlerProvider, prefsProvider);
  }

  /**
   * Uses the handler and prefs supplied by the caller, with no provider lookup and no null check.
   */
  public static GetGoalTrackedTimeHandler proxyProvideGetGoalTrackedTimeHandler(
      DataAccessModule instance, GetEventsByDatesHandler getEventsByDatesHandler, Prefs prefs) {
    return instance.provideGetGoalTrackedTimeHandler(getEventsByDatesHandler, prefs);
  }
}
