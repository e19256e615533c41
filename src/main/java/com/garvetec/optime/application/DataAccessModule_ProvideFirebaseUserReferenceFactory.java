/*
 * Yields the DatabaseReference that other data factories depend on, by passing a FirebaseDatabase
 * and a FirebaseAuth from providers to DataAccessModule.provideDatabaseReference. The result is
 * @Nullable.
 */
package com.garvetec.optime.application;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.annotation.Nullable;
import javax.inject.Provider;

public final class DataAccessModule_ProvideFirebaseUserReferenceFactory
    implements Factory<DatabaseReference> {
  public final DataAccessModule module;

  public final Provider<FirebaseDatabase> databaseProvider;

  public final Provider<FirebaseAuth> authProvider;

  public DataAccessModule_ProvideFirebaseUserReferenceFactory(
      DataAccessModule module,
      Provider<FirebaseDatabase> databaseProvider,
      Provider<FirebaseAuth> authProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.authProvider = authProvider;
  }

  /**
   * This get has no null check, unlike the repository factories, so a null reference from the
   * module is returned to the caller as is.
   */
  @Override
  @Nullable
  public DatabaseReference get() {
    return module.provideDatabaseReference(databaseProvider.get(), authProvider.get());
  }

  public static Factory<DatabaseReference> create(
      DataAccessModule module,
      Provider<FirebaseDatabase> databaseProvider,
      Provider<FirebaseAuth> authProvider) {
    return new DataAccessModule_ProvideFirebaseUserReferenceFactory(module, databaseProvider, authProvider);
  }

  /**
   * Same call as get, but with a database and auth passed in directly instead of read from
   * providers; null may also come back here.
   */
  @Nullable
  public static DatabaseReference proxyProvideFirebaseUserReference(
      DataAccessModule instance, FirebaseDatabase database, FirebaseAuth auth) {
    return instance.provideDatabaseReference(database, auth);
  }
}
