/*
 * Dagger factory that builds a new SettingsRepository on each get() call. It takes a Prefs and a
 * DatabaseReference from the two providers at that moment, not when the factory is built. create
 * wraps the providers without resolving them, so each dependency is looked up only when a
 * repository is requested.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  public final Provider<Prefs> prefsProvider;

  public final Provider<DatabaseReference> databaseReferenceProvider;

  public SettingsRepository_Factory(
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> databaseReferenceProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseReferenceProvider = databaseReferenceProvider;
  }

  @Override
  public SettingsRepository get() {
    return new SettingsRepository(prefsProvider.get(), databaseReferenceProvider.get());
  }

  public static Factory<SettingsRepository> create(Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> databaseReferenceProvider) {
    return new SettingsRepository_Factory(prefsProvider, databaseReferenceProvider);
  }
}
