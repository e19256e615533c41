/*
 * Supplies ActivitiesRepository instances by delegating to DataAccessModule. Each get() fetches a
 * Realm and then a DatabaseReference from the held providers, in that order, and passes both to
 * provideActivitiesRepository. create() wraps the three collaborators, and the static proxy calls
 * the module method directly.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataAccessModule_ProvideActivitiesRepositoryFactory implements Factory<ActivitiesRepository> {
  public final DataAccessModule dataAccessModule;

  public final Provider<Realm> realmProvider;

  /**
   * This provider may yield null when no user is signed in. That null is passed on to the
   * repository without any check.
   */
  public final Provider<DatabaseReference> databaseReferenceProvider;

  public DataAccessModule_ProvideActivitiesRepositoryFactory(DataAccessModule dataAccessModule, Provider<Realm> realmProvider, Provider<DatabaseReference> databaseReferenceProvider) {
    this.dataAccessModule = dataAccessModule;
    this.realmProvider = realmProvider;
    this.databaseReferenceProvider = databaseReferenceProvider;
  }

  @Override
  public ActivitiesRepository get() {
    ActivitiesRepository result = dataAccessModule.provideActivitiesRepository(realmProvider.get(), databaseReferenceProvider.get());
    // Only the returned repository is checked. The module constructs it with new, so this guard
    // just enforces the declared non-null contract, not the nullable reference argument.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ActivitiesRepository> create(DataAccessModule dataAccessModule, Provider<Realm> realmProvider, Provider<DatabaseReference> databaseReferenceProvider) {
    return new DataAccessModule_ProvideActivitiesRepositoryFactory(dataAccessModule, realmProvider, databaseReferenceProvider);
  }

  /** Proxies {@link DataAccessModule#provideActivitiesRepository(Realm, DatabaseReference)}. */
  public static ActivitiesRepository proxyProvideActivitiesRepository(DataAccessModule instance, Realm realmInstance, DatabaseReference databaseReference) {
    return instance.provideActivitiesRepository(realmInstance, databaseReference);
  }
}
