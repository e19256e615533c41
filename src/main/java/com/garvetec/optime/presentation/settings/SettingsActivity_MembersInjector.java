/*
 * Dagger members injector for SettingsActivity. create wraps a Prefs provider, and each
 * injectMembers call takes a value from that provider and hands it to the base activity's
 * injector, which is the only member this injector sets.
 */
package com.garvetec.optime.presentation.settings;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public final Provider<Prefs> prefsProvider;

  public SettingsActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<Prefs> prefsProvider) {
    return new SettingsActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The Prefs provider is queried on every injection, so whether two activities share one Prefs
    // depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
