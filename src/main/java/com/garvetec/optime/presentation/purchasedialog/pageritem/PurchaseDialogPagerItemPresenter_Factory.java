/*
 * Builds PurchaseDialogPagerItemPresenter instances for Dagger from an analytics events provider
 * and a preferences provider.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseDialogPagerItemPresenter_Factory implements Factory<PurchaseDialogPagerItemPresenter> {

    public final Provider<FirebaseEvents> firebaseEventsProvider;

    public final Provider<Prefs> prefsProvider;

    public PurchaseDialogPagerItemPresenter_Factory(Provider<FirebaseEvents> firebaseEventsProvider, Provider<Prefs> prefsProvider) {
        this.firebaseEventsProvider = firebaseEventsProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Each call pulls values from both providers and constructs a new presenter; argument order
     * must match the presenter's constructor.
     */
    @Override
    public PurchaseDialogPagerItemPresenter get() {
        return new PurchaseDialogPagerItemPresenter(firebaseEventsProvider.get(), prefsProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<PurchaseDialogPagerItemPresenter> create(Provider<FirebaseEvents> firebaseEventsProvider, Provider<Prefs> prefsProvider) {
        return new PurchaseDialogPagerItemPresenter_Factory(firebaseEventsProvider, prefsProvider);
    }

}
