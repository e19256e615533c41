/*
 * Dagger members injector for CategoryStatisticsActivity. It holds a Prefs provider, and
 * injectMembers gets a Prefs from it and assigns that Prefs through the base activity's injector.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryStatisticsActivity_MembersInjector implements MembersInjector<CategoryStatisticsActivity> {
  private final Provider<Prefs> prefsProvider;

  public CategoryStatisticsActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<CategoryStatisticsActivity> create(Provider<Prefs> prefsProvider) {
    return new CategoryStatisticsActivity_MembersInjector(prefsProvider);
  }

  /**
   * Asks the provider for a Prefs on every call and keeps none here.
   */
  @Override
  public void injectMembers(CategoryStatisticsActivity instance) {
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
