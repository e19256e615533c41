/*
 * Exposes ApplicationModule.provideContext as a Dagger Factory. get() asks the module on every
 * call and refuses null, while the static proxy skips that check.
 */
package com.garvetec.optime.application;

import android.content.Context;

import dagger.internal.Factory;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  public final ApplicationModule applicationModule;

  public ApplicationModule_ProvideContextFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public Context get() {
    Context result = applicationModule.provideContext();
    // A null Context is treated as a broken contract, because the providing method carries no
    // @Nullable, so the NullPointerException surfaces at lookup time.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideContextFactory(applicationModule);
  }

  /** Proxies {@link ApplicationModule#provideContext()}. */
  public static Context proxyProvideContext(ApplicationModule instance) {
    return instance.provideContext();
  }
}
