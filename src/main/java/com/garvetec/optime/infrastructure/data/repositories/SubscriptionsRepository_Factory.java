/*
 * Dagger factory that creates a new SubscriptionsRepository on every get() call. It resolves Prefs
 * and DatabaseReference from their providers at that moment. create only stores the two providers
 * and does not call them, so nothing is looked up until a repository is actually requested.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  public final Provider<Prefs> prefsProvider;

  public final Provider<DatabaseReference> databaseReferenceProvider;

  public SubscriptionsRepository_Factory(
      Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> databaseReferenceProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseReferenceProvider = databaseReferenceProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    return new SubscriptionsRepository(prefsProvider.get(), databaseReferenceProvider.get());
  }

  public static Factory<SubscriptionsRepository> create(Provider<Prefs> prefsProvider,
      Provider<DatabaseReference> databaseReferenceProvider) {
    return new SubscriptionsRepository_Factory(prefsProvider, databaseReferenceProvider);
  }
}
