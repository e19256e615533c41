/*
 * Hands out FirebaseDatabase through Dagger by asking ApplicationModule on every get() and
 * rejecting null. create() and the constructor only store the module, and the static proxy
 * forwards directly.
 */
package com.garvetec.optime.application;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideFirebaseDatabaseFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public FirebaseDatabase get() {
    FirebaseDatabase result = applicationModule.provideFirebaseDatabase();
    // A null database is rejected here, so DataAccessModule's reference lookup never receives null
    // for its FirebaseDatabase argument through this path.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FirebaseDatabase> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideFirebaseDatabaseFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideFirebaseDatabase()}. */
  public static FirebaseDatabase proxyProvideFirebaseDatabase(ApplicationModule instance) {
    return instance.provideFirebaseDatabase();
  }
}
