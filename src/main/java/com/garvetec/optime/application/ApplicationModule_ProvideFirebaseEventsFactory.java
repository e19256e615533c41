/*
 * Builds the FirebaseEvents binding on top of the FirebaseAnalytics binding. Each get() first
 * resolves FirebaseAnalytics from analyticsProvider, passes it to
 * ApplicationModule.provideFirebaseEvents and checks the result for null. That analytics provider
 * in turn reaches back to the Context binding, so the chain runs from Context to analytics to
 * events.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import unnamed.ApplicationModule;

public final class ApplicationModule_ProvideFirebaseEventsFactory implements Factory<FirebaseEvents> {
  public final ApplicationModule applicationModule;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public ApplicationModule_ProvideFirebaseEventsFactory(ApplicationModule applicationModule, Provider<FirebaseAnalytics> analyticsProvider) {
    this.applicationModule = applicationModule;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FirebaseEvents get() {
    // The analytics instance is requested on every call. If analyticsProvider throws, for example
    // because its own module method returned null, no FirebaseEvents is built.
    FirebaseEvents result = applicationModule.provideFirebaseEvents(analyticsProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FirebaseEvents> create(ApplicationModule applicationModule, Provider<FirebaseAnalytics> analyticsProvider) {
    return new ApplicationModule_ProvideFirebaseEventsFactory(applicationModule, analyticsProvider);
  }

  /** Proxies {@link ApplicationModule#provideFirebaseEvents(FirebaseAnalytics)}. */
  public static FirebaseEvents proxyProvideFirebaseEvents(ApplicationModule instance, FirebaseAnalytics analytics) {
    // The proxy accepts an analytics object from the caller and does not apply the null check that
    // get() performs.
    return instance.provideFirebaseEvents(analytics);
  }
}
