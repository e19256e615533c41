/*
 * Builds InDepthStatisticsPresenter instances: every get call pulls a composer and a
 * FirebaseEvents object from their providers and passes them to the presenter constructor, so each
 * call yields a new presenter, while whether the two dependencies are shared depends on the
 * providers.
 */
package com.garvetec.optime.presentation.statistics.indepth;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InDepthStatisticsPresenter_Factory implements Factory<InDepthStatisticsPresenter> {
    public final Provider<InDepthStatisticsComposer> composerProvider;
    public final Provider<FirebaseEvents> firebaseEventsProvider;

    public InDepthStatisticsPresenter_Factory(Provider<InDepthStatisticsComposer> composerProvider,
                                              Provider<FirebaseEvents> firebaseEventsProvider) {
        this.composerProvider = composerProvider;
        this.firebaseEventsProvider = firebaseEventsProvider;
    }

    /**
     * Static entry point equivalent to the constructor, returning the factory through its Factory
     * interface.
     */
    public static Factory<InDepthStatisticsPresenter> create(Provider<InDepthStatisticsComposer> composerProvider,
                                                             Provider<FirebaseEvents> firebaseEventsProvider) {
        return new InDepthStatisticsPresenter_Factory(composerProvider, firebaseEventsProvider);
    }

    @Override
    public InDepthStatisticsPresenter get() {
        return new InDepthStatisticsPresenter(composerProvider.get(), firebaseEventsProvider.get());
    }
}
