/*
 * Returns ApplicationModule's Resources through Dagger's Factory. It re-invokes the module on each
 * get() and throws on null, while the proxy passes the module's value straight through.
 */
package com.garvetec.optime.application;

import android.content.res.Resources;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideResourcesFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public Resources get() {
    Resources result = applicationModule.provideResources();
    // A null Resources breaks the non-nullable contract of the providing method and is reported
    // here, at lookup.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Resources> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideResourcesFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideResources()}. */
  public static Resources proxyProvideResources(ApplicationModule instance) {
    return instance.provideResources();
  }
}
