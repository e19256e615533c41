/*
 * Supplies CategoriesRepository objects to the injection graph by calling
 * DataAccessModule.provideCategoriesRepository with a Realm and a DatabaseReference drawn from two
 * providers. The component builds one instance through create, then calls get whenever a
 * repository is needed. This class keeps no repository between calls, so each get asks the module
 * again.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataAccessModule_ProvideCategoriesRepositoryFactory
    implements Factory<CategoriesRepository> {
  public final DataAccessModule module;

  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public DataAccessModule_ProvideCategoriesRepositoryFactory(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public CategoriesRepository get() {
    // Each call pulls the Realm first, then the reference. If the module returns null, this throws
    // with the given message instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideCategoriesRepository(realmProvider.get(), referenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoriesRepository> create(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    return new DataAccessModule_ProvideCategoriesRepositoryFactory(module, realmProvider, referenceProvider);
  }

  /**
   * Skips both providers and the null check, passing the caller's own Realm and reference straight
   * to the module.
   */
  public static CategoriesRepository proxyProvideCategoriesRepository(
      DataAccessModule instance, Realm realm, DatabaseReference reference) {
    return instance.provideCategoriesRepository(realm, reference);
  }
}
