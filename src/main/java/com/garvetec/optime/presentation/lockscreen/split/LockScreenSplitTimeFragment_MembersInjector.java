/*
 * Fills the fragment's injected prefs field. injectMembers takes a value from the stored provider
 * and assigns it through the static injectPrefs, which can also be called directly with a ready
 * Prefs.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenSplitTimeFragment_MembersInjector implements MembersInjector<LockScreenSplitTimeFragment> {
    public final Provider<Prefs> prefsProvider;

    public LockScreenSplitTimeFragment_MembersInjector(Provider<Prefs> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<LockScreenSplitTimeFragment> create(Provider<Prefs> prefsProvider) {
        return new LockScreenSplitTimeFragment_MembersInjector(prefsProvider);
    }

    @Override
    public void injectMembers(LockScreenSplitTimeFragment instance) {
        // Calls the provider anew on each injection, so the provider's scope decides whether
        // fragments share one Prefs.
        injectPrefs(instance, prefsProvider.get());
    }

    public static void injectPrefs(LockScreenSplitTimeFragment instance, Prefs prefs) {
        instance.prefs = prefs;
    }
}
