/*
 * Wraps ApplicationModule.provideApplication in Dagger's Factory interface. Each get() call
 * delegates to the held module and rejects a null result. create() builds a factory around a
 * module, and the static proxy calls the module directly without that check.
 */
package com.garvetec.optime.application;

import android.app.Application;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public Application get() {
    Application result = applicationModule.provideApplication();
    // The provider method is not marked nullable, so a null Application fails here, when it is
    // looked up, instead of later inside some consumer.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Application> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideApplicationFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideApplication()}. */
  public static Application proxyProvideApplication(ApplicationModule instance) {
    return instance.provideApplication();
  }
}
