/*
 * Injects a StatisticsActivity for Dagger: the only member it sets is Prefs, through
 * BaseActivity_MembersInjector.injectPrefs, so the field lives on a base activity type; a value is
 * taken from the provider on each injectMembers call.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsActivity_MembersInjector implements MembersInjector<StatisticsActivity> {
  public final Provider<Prefs> prefsProvider;

  public StatisticsActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<StatisticsActivity> create(Provider<Prefs> prefsProvider) {
    return new StatisticsActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(StatisticsActivity instance) {
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
