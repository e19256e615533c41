/*
 * Dagger members injector for ActivityStatisticsActivity. It holds a Prefs provider, and
 * injectMembers gets a Prefs from it and assigns that Prefs through the base activity's injector.
 */
package com.garvetec.optime.presentation.statistics.activities;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStatisticsActivity_MembersInjector implements MembersInjector<ActivityStatisticsActivity> {
  private final Provider<Prefs> prefsProvider;

  public ActivityStatisticsActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ActivityStatisticsActivity> create(Provider<Prefs> prefsProvider) {
    return new ActivityStatisticsActivity_MembersInjector(prefsProvider);
  }

  /**
   * Asks the provider for a Prefs on every call and keeps none here.
   */
  @Override
  public void injectMembers(ActivityStatisticsActivity instance) {
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
