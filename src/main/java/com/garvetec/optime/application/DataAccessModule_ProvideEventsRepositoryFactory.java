/*
 * Produces EventsRepository objects for the injection graph. get reads a Realm and a
 * DatabaseReference from its providers and passes them to
 * DataAccessModule.provideEventsRepository. create wires the module and both providers once, and
 * each later get call repeats the lookup.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.google.firebase.database.DatabaseReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataAccessModule_ProvideEventsRepositoryFactory
    implements Factory<EventsRepository> {
  public final DataAccessModule module;

  public final Provider<Realm> realmProvider;

  public final Provider<DatabaseReference> referenceProvider;

  public DataAccessModule_ProvideEventsRepositoryFactory(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
    this.referenceProvider = referenceProvider;
  }

  @Override
  public EventsRepository get() {
    // A null from the module throws here with the given message, so callers of get never receive
    // null.
    return Preconditions.checkNotNull(
        module.provideEventsRepository(realmProvider.get(), referenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventsRepository> create(
      DataAccessModule module,
      Provider<Realm> realmProvider,
      Provider<DatabaseReference> referenceProvider) {
    return new DataAccessModule_ProvideEventsRepositoryFactory(module, realmProvider, referenceProvider);
  }

  /**
   * Takes the Realm and reference directly, with no provider lookup and no null check.
   */
  public static EventsRepository proxyProvideEventsRepository(
      DataAccessModule instance, Realm realm, DatabaseReference reference) {
    return instance.provideEventsRepository(realm, reference);
  }
}
