/*
 * Assigns the Prefs field of CategoryStatisticsFragment through Dagger's MembersInjector, pulling
 * a value from the provider on each injectMembers call.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryStatisticsFragment_MembersInjector implements MembersInjector<CategoryStatisticsFragment> {
  public final Provider<Prefs> prefsProvider;

  public CategoryStatisticsFragment_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<CategoryStatisticsFragment> create(Provider<Prefs> prefsProvider) {
    return new CategoryStatisticsFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(CategoryStatisticsFragment instance) {
    // The provider is asked each time, so the binding's scope decides whether instances are
    // shared.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(CategoryStatisticsFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
