/*
 * Provides the Realm used by DataAccessModule's repositories and query handlers, delegating each
 * get() to ApplicationModule.provideRealmDatabase and refusing null. The static proxy forwards
 * with no check.
 */
package com.garvetec.optime.application;

import dagger.internal.Factory;

import io.realm.Realm;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideRealmDatabaseFactory implements Factory<Realm> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideRealmDatabaseFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public Realm get() {
    // The module is called again on every get(). Any sharing of one Realm across callers depends
    // on that method, not on this factory.
    Realm result = applicationModule.provideRealmDatabase();
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Realm> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideRealmDatabaseFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideRealmDatabase()}. */
  public static Realm proxyProvideRealmDatabase(ApplicationModule instance) {
    return instance.provideRealmDatabase();
  }
}
