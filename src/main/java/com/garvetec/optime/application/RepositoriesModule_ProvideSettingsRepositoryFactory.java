/*
 * Builds the settings repository from the module. The Prefs it needs is pulled from a Provider at
 * call time, so resolving Prefs is deferred until the first get().
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoriesModule module;

  /**
   * Held as a Provider rather than a Prefs, so the factory can be built before any Prefs exists.
   */
  private final Provider<Prefs> prefsProvider;

  public RepositoriesModule_ProvideSettingsRepositoryFactory(
      RepositoriesModule module, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingsRepository get() {
    // The Prefs is fetched first, then passed to the module; a failure while fetching it surfaces
    // here, not at construction.
    return Preconditions.checkNotNull(
        module.provideSettingsRepository(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsRepository> create(
      RepositoriesModule module, Provider<Prefs> prefsProvider) {
    return new RepositoriesModule_ProvideSettingsRepositoryFactory(module, prefsProvider);
  }

  /** Proxies {@link RepositoriesModule#provideSettingsRepository(Prefs)}. */
  public static SettingsRepository proxyProvideSettingsRepository(
      RepositoriesModule instance, Prefs prefs) {
    // Takes an already resolved Prefs and returns the module's result unchecked.
    return instance.provideSettingsRepository(prefs);
  }
}
