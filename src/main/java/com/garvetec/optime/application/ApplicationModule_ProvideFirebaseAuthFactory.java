/*
 * Adapts ApplicationModule.provideFirebaseAuth to Dagger's Factory. get() calls the module each
 * time and throws if it returns null, and the static proxy forwards without checking.
 */
package com.garvetec.optime.application;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideFirebaseAuthFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public FirebaseAuth get() {
    FirebaseAuth result = applicationModule.provideFirebaseAuth();
    // The non-null check enforces the providing method's contract. Bindings that read the current
    // user from FirebaseAuth can therefore rely on receiving an object.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FirebaseAuth> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideFirebaseAuthFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideFirebaseAuth()}. */
  public static FirebaseAuth proxyProvideFirebaseAuth(ApplicationModule instance) {
    return instance.provideFirebaseAuth();
  }
}
