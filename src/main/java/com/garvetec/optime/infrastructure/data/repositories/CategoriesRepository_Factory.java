/*
 * Dagger factory that creates a new CategoriesRepository on each get() call from the current
 * values of its Realm and DatabaseReference providers, through the injecting constructor that
 * refreshes the Realm; create only wraps the providers.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class CategoriesRepository_Factory implements Factory<CategoriesRepository> {
  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public CategoriesRepository_Factory(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public CategoriesRepository get() {
    return new CategoriesRepository(realmProvider.get(), referenceProvider.get());
  }

  public static Factory<CategoriesRepository> create(
      Provider<Realm> realmProvider, Provider<DatabaseReference> referenceProvider) {
    return new CategoriesRepository_Factory(realmProvider, referenceProvider);
  }
}
