/*
 * Makes ApplicationModule.provideFirebaseRemoteConfig available as a Dagger Factory. get() calls
 * the module on each request and throws if the value is null. The static proxy calls through
 * without that guard.
 */
package com.garvetec.optime.application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideFirebaseRemoteConfigFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public FirebaseRemoteConfig get() {
    FirebaseRemoteConfig result = applicationModule.provideFirebaseRemoteConfig();
    // Billing code receives FirebaseRemoteConfig through this binding, so a null here would stop
    // the BillingManager from being built. The check reports it at the point of lookup.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FirebaseRemoteConfig> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideFirebaseRemoteConfigFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideFirebaseRemoteConfig()}. */
  public static FirebaseRemoteConfig proxyProvideFirebaseRemoteConfig(ApplicationModule instance) {
    return instance.provideFirebaseRemoteConfig();
  }
}
