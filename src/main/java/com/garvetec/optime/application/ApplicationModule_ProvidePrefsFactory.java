/*
 * Supplies the shared Prefs object that settings, subscriptions, billing and tracking bindings
 * consume. Each get() takes a Context from contextProvider, passes it to
 * ApplicationModule.providePrefs and rejects a null result. The proxy does the same call with a
 * caller-supplied Context.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvidePrefsFactory implements Factory<Prefs> {
  public final ApplicationModule applicationModule;

  public final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePrefsFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
    this.applicationModule = applicationModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    // A Context is drawn from the provider before the module is called, so a failure in the
    // Context binding surfaces before any Prefs work.
    Prefs result = applicationModule.providePrefs(contextProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Prefs> create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePrefsFactory(applicationModule, contextProvider);
  }

  /** Proxies {@link ApplicationModule#providePrefs(Context)}. */
  public static Prefs proxyProvidePrefs(ApplicationModule instance, Context appContext) {
    return instance.providePrefs(appContext);
  }
}
