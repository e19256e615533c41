/*
 * Dagger factory that creates a new EventsRepository on each get() call from the current values of
 * its Realm and DatabaseReference providers; create only wraps the two providers.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class EventsRepository_Factory implements Factory<EventsRepository> {
  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public EventsRepository_Factory(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public EventsRepository get() {
    return new EventsRepository(realmProvider.get(), referenceProvider.get());
  }

  public static Factory<EventsRepository> create(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    return new EventsRepository_Factory(realmProvider, referenceProvider);
  }
}
