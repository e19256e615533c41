/*
 * Dagger factory that creates a new ActivitiesRepository on each get() call, passing the Realm and
 * DatabaseReference its two providers give at that moment to the injecting constructor. That
 * constructor refreshes the Realm. create only wraps the providers.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class ActivitiesRepository_Factory implements Factory<ActivitiesRepository> {
  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public ActivitiesRepository_Factory(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public ActivitiesRepository get() {
    return new ActivitiesRepository(realmProvider.get(), referenceProvider.get());
  }

  public static Factory<ActivitiesRepository> create(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    return new ActivitiesRepository_Factory(realmProvider, referenceProvider);
  }
}
