/*
 * Provides GoalsRepository objects by passing a Realm and a DatabaseReference from providers into
 * DataAccessModule.provideGoalsRepository. create stores the module and both providers, and every
 * get call draws fresh values from them.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataAccessModule_ProvideGoalsRepositoryFactory
    implements Factory<GoalsRepository> {
  public final DataAccessModule module;

  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public DataAccessModule_ProvideGoalsRepositoryFactory(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public GoalsRepository get() {
    // Throws with the given message if the module yields null, so a GoalsRepository from get is
    // never null.
    return Preconditions.checkNotNull(
        module.provideGoalsRepository(realmProvider.get(), referenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoalsRepository> create(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    return new DataAccessModule_ProvideGoalsRepositoryFactory(module, realmProvider, referenceProvider);
  }

  /**
   * Calls the module directly with the given Realm and reference, without the null check.
   */
  public static GoalsRepository proxyProvideGoalsRepository(
      DataAccessModule instance, Realm realm, DatabaseReference reference) {
    return instance.provideGoalsRepository(realm, reference);
  }
}
