/*
 * Delivers SubscriptionsRepository objects built from Prefs and a DatabaseReference, both taken
 * from providers and given to DataAccessModule.provideSubscriptionsRepository. The factory keeps
 * only the module and the two providers, so each get call produces whatever the module returns for
 * the current provider values.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideSubscriptionsRepositoryFactory
    implements Factory<SubscriptionsRepository> {
  public final DataAccessModule module;

  public final Provider<Prefs> prefsProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public DataAccessModule_ProvideSubscriptionsRepositoryFactory(
      DataAccessModule module,
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> referenceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    // If the module returns null, get throws with the given message instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideSubscriptionsRepository(prefsProvider.get(), referenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscriptionsRepository> create(
      DataAccessModule module,
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> referenceProvider) {
    return new DataAccessModule_ProvideSubscriptionsRepositoryFactory(module, prefsProvider, referenceProvider);
  }

  /**
   * Direct route to the module with the caller's prefs and reference, with neither provider nor
   * null check.
   */
  public static SubscriptionsRepository proxyProvideSubscriptionsRepository(
      DataAccessModule instance, Prefs prefs, DatabaseReference reference) {
    return instance.provideSubscriptionsRepository(prefs, reference);
  }
}
