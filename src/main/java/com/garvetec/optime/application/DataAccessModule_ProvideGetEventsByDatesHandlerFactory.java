/*
 * Builds GetEventsByDatesHandler objects from a single Realm provider via
 * DataAccessModule.provideGetEventsByDatesHandler. The handler needs only local Realm access.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataAccessModule_ProvideGetEventsByDatesHandlerFactory
    implements Factory<GetEventsByDatesHandler> {
  public final DataAccessModule module;

  public final Provider<Realm> realmProvider;

  public DataAccessModule_ProvideGetEventsByDatesHandlerFactory(
      DataAccessModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public GetEventsByDatesHandler get() {
    // The Realm is fetched on each call, and a null handler from the module throws with the given
    // message.
    return Preconditions.checkNotNull(
        module.provideGetEventsByDatesHandler(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetEventsByDatesHandler> create(
      DataAccessModule module, Provider<Realm> realmProvider) {
    return new DataAccessModule_ProvideGetEventsByDatesHandlerFactory(module, realmProvider);
  }

  /**
   * Hands a caller-supplied Realm to the module, with no provider and no null check.
   */
  public static GetEventsByDatesHandler proxyProvideGetEventsByDatesHandler(
      DataAccessModule instance, Realm realm) {
    return instance.provideGetEventsByDatesHandler(realm);
  }
}
