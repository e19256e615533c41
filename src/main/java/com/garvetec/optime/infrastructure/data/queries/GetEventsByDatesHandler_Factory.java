/*
 * Dagger Factory that builds a GetEventsByDatesHandler from the Realm its provider supplies.
 */
package com.garvetec.optime.infrastructure.data.queries;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class GetEventsByDatesHandler_Factory implements Factory<GetEventsByDatesHandler> {
  public final Provider<Realm> realmProvider;

  public GetEventsByDatesHandler_Factory(Provider<Realm> realmProvider) {
    this.realmProvider = realmProvider;
  }

  @Override
  public GetEventsByDatesHandler get() {
    // Queries the provider on each get() and builds a new handler from whatever Realm it returns;
    // no handler is cached.
    return new GetEventsByDatesHandler(realmProvider.get());
  }

  public static Factory<GetEventsByDatesHandler> create(Provider<Realm> realmProvider) {
    return new GetEventsByDatesHandler_Factory(realmProvider);
  }
}
