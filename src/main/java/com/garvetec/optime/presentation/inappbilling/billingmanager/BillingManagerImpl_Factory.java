/*
 * Dagger factory that builds BillingManagerImpl from five injected providers. Each get() call asks
 * every provider for its value and constructs a new manager, so this class never caches an
 * instance. The static create method wraps the constructor and returns the Factory interface.
 */
package com.garvetec.optime.presentation.inappbilling.billingmanager;

import android.content.Context;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManagerImpl_Factory implements Factory<BillingManagerImpl> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get() runs.
   */
  public final Provider<Context> contextProvider;

  public final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public final Provider<Prefs> prefsProvider;

  public BillingManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<Prefs> prefsProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public BillingManagerImpl get() {
    // Argument order must match the BillingManagerImpl constructor: context, subscriptions
    // repository, events, remote config, prefs.
    return new BillingManagerImpl(contextProvider.get(), subscriptionsRepositoryProvider.get(), firebaseEventsProvider.get(), remoteConfigProvider.get(), prefsProvider.get());
  }

  /**
   * Same as the constructor, but typed as Factory for callers that only need the interface.
   */
  public static Factory<BillingManagerImpl> create(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<Prefs> prefsProvider) {
    return new BillingManagerImpl_Factory(contextProvider, subscriptionsRepositoryProvider, firebaseEventsProvider, remoteConfigProvider, prefsProvider);
  }
}
