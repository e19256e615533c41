/*
 * Dagger factory that creates a new GoalsRepository on each get() call, passing the Realm and
 * DatabaseReference from its two providers to the two-argument constructor; create only wraps the
 * providers.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class GoalsRepository_Factory implements Factory<GoalsRepository> {
  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public GoalsRepository_Factory(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public GoalsRepository get() {
    return new GoalsRepository(realmProvider.get(), referenceProvider.get());
  }

  public static Factory<GoalsRepository> create(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    return new GoalsRepository_Factory(realmProvider, referenceProvider);
  }
}
