/*
 * Supplies BillingManager objects by calling DataAccessModule.provideBillingManager with values
 * drawn from five providers: a Context, the SubscriptionsRepository, FirebaseEvents,
 * FirebaseRemoteConfig and Prefs. The factory keeps no instance of its own. Every get() asks each
 * provider again, and the module constructs a new BillingManagerImpl each time. The constructor
 * and create() take the collaborators in the same order as the module method's parameters.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataAccessModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  public final DataAccessModule dataAccessModule;

  public final Provider<Context> contextProvider;

  /**
   * The module builds the subscriptions repository from Prefs and the nullable per-user
   * DatabaseReference, so resolving this provider can involve the signed-in user lookup.
   */
  public final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public final Provider<FirebaseEvents> eventsProvider;

  public final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public final Provider<Prefs> prefsProvider;

  public DataAccessModule_ProvideBillingManagerFactory(DataAccessModule dataAccessModule, Provider<Context> contextProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<FirebaseEvents> eventsProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Prefs> prefsProvider) {
    this.dataAccessModule = dataAccessModule;
    this.contextProvider = contextProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.eventsProvider = eventsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public BillingManager get() {
    // Providers are queried left to right, matching the parameter order of provideBillingManager.
    // If an earlier provider throws, the later ones are never called and no manager is built.
    BillingManager result = dataAccessModule.provideBillingManager(contextProvider.get(), subscriptionsRepositoryProvider.get(), eventsProvider.get(), remoteConfigProvider.get(), prefsProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BillingManager> create(DataAccessModule dataAccessModule, Provider<Context> contextProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<FirebaseEvents> eventsProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Prefs> prefsProvider) {
    return new DataAccessModule_ProvideBillingManagerFactory(dataAccessModule, contextProvider, subscriptionsRepositoryProvider, eventsProvider, remoteConfigProvider, prefsProvider);
  }

  /** Proxies {@link DataAccessModule#provideBillingManager(Context, SubscriptionsRepository, FirebaseEvents, FirebaseRemoteConfig, Prefs)}. */
  public static BillingManager proxyProvideBillingManager(DataAccessModule instance, Context context, SubscriptionsRepository subscriptionsRepository, FirebaseEvents firebaseEvents, FirebaseRemoteConfig remoteConfig, Prefs prefs) {
    return instance.provideBillingManager(context, subscriptionsRepository, firebaseEvents, remoteConfig, prefs);
  }
}
