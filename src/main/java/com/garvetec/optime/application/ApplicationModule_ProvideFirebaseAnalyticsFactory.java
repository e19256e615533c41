/*
 * Supplies FirebaseAnalytics for Dagger. On each get() it pulls a Context from contextProvider,
 * hands it to ApplicationModule.provideFirebaseAnalytics and checks the result for null. Anything
 * bound to FirebaseAnalytics depends on the Context binding through this factory.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  public final ApplicationModule applicationModule;

  public final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFirebaseAnalyticsFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
    this.applicationModule = applicationModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is fetched anew on every get(), so whether calls see one Context or several
    // depends on contextProvider, not on this class.
    FirebaseAnalytics result = applicationModule.provideFirebaseAnalytics(contextProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FirebaseAnalytics> create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFirebaseAnalyticsFactory(applicationModule, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideFirebaseAnalytics(Context)}. */
  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(ApplicationModule instance, Context appContext) {
    // Unlike get(), the caller supplies the Context here and no null check is applied to the
    // result.
    return instance.provideFirebaseAnalytics(appContext);
  }
}
