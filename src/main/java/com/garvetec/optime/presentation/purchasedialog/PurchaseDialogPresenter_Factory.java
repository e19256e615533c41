/*
 * Builds PurchaseDialogPresenter instances for Dagger from four providers, one per constructor
 * argument: billing manager, remote config, analytics events and preferences.
 */
package com.garvetec.optime.presentation.purchasedialog;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseDialogPresenter_Factory implements Factory<PurchaseDialogPresenter> {

    /**
     * Each provider field is public and final, set once by the constructor and never replaced.
     */
    public final Provider<BillingManager> billingManagerProvider;

    public final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    public final Provider<FirebaseEvents> firebaseEventsProvider;

    public final Provider<Prefs> prefsProvider;

    public PurchaseDialogPresenter_Factory(Provider<BillingManager> billingManagerProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseEvents> firebaseEventsProvider, Provider<Prefs> prefsProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
        this.firebaseEventsProvider = firebaseEventsProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Calls every provider on each invocation and returns a new presenter each time; whether the
     * arguments are shared depends on how each provider is bound. Argument order must match the
     * presenter's constructor.
     */
    @Override
    public PurchaseDialogPresenter get() {
        return new PurchaseDialogPresenter(billingManagerProvider.get(), firebaseRemoteConfigProvider.get(), firebaseEventsProvider.get(), prefsProvider.get());
    }

    /**
     * Static equivalent of the constructor, returning the factory typed as
     * Factory<PurchaseDialogPresenter>.
     */
    public static Factory<PurchaseDialogPresenter> create(Provider<BillingManager> billingManagerProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseEvents> firebaseEventsProvider, Provider<Prefs> prefsProvider) {
        return new PurchaseDialogPresenter_Factory(billingManagerProvider, firebaseRemoteConfigProvider, firebaseEventsProvider, prefsProvider);
    }

}
