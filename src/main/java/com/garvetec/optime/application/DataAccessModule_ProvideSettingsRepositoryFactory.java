/*
 * Supplies SettingsRepository objects. Unlike the Realm-based repositories, this one combines
 * Prefs with a DatabaseReference, both read from providers and passed to
 * DataAccessModule.provideSettingsRepository. create sets up the factory once, then get can be
 * called as often as needed.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideSettingsRepositoryFactory
    implements Factory<SettingsRepository> {
  public final DataAccessModule module;

  public final Provider<Prefs> prefsProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public DataAccessModule_ProvideSettingsRepositoryFactory(
      DataAccessModule module,
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> referenceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public SettingsRepository get() {
    // Prefs are fetched before the reference on every call. A null repository from the module
    // throws with the given message.
    return Preconditions.checkNotNull(
        module.provideSettingsRepository(prefsProvider.get(), referenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsRepository> create(
      DataAccessModule module,
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> referenceProvider) {
    return new DataAccessModule_ProvideSettingsRepositoryFactory(module, prefsProvider, referenceProvider);
  }

  /**
   * Passes caller-supplied prefs and reference straight through, with no provider and no null
   * check.
   */
  public static SettingsRepository proxyProvideSettingsRepository(
      DataAccessModule instance, Prefs prefs, DatabaseReference reference) {
    return instance.provideSettingsRepository(prefs, reference);
  }
}
