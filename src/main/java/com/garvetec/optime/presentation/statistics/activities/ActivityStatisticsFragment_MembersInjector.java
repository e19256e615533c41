/*
 * Injects a Prefs instance into a fragment's prefs field for Dagger. injectMembers pulls a value
 * from the provider on each call and delegates to the static injectPrefs, which assigns the field
 * directly.
 */
package com.garvetec.optime.presentation.statistics.activities;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStatisticsFragment_MembersInjector implements MembersInjector<ActivityStatisticsFragment> {
  public final Provider<Prefs> prefsProvider;

  public ActivityStatisticsFragment_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ActivityStatisticsFragment> create(Provider<Prefs> prefsProvider) {
    return new ActivityStatisticsFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ActivityStatisticsFragment instance) {
    // Calls the provider once per injection, so whether instances are shared depends on the
    // provider's scope.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(ActivityStatisticsFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
