/*
 * Injects an InDepthStatisticsActivity: injectMembers takes a Prefs from the provider on every
 * call and passes it to the base activity's prefs injection, which is the one member it sets.
 */
package com.garvetec.optime.presentation.statistics.indepth;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InDepthStatisticsActivity_MembersInjector
        implements MembersInjector<InDepthStatisticsActivity> {
    public final Provider<Prefs> prefsProvider;

    public InDepthStatisticsActivity_MembersInjector(Provider<Prefs> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<InDepthStatisticsActivity> create(
            Provider<Prefs> prefsProvider) {
        return new InDepthStatisticsActivity_MembersInjector(prefsProvider);
    }

    @Override
    public void injectMembers(InDepthStatisticsActivity instance) {
        BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    }
}
