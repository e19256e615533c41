/*
 * Sets the Prefs field of a LockScreenScheduleDialog for Dagger: injectMembers takes a Prefs from
 * the provider on each call and hands it to injectPrefs, which assigns it straight to the dialog's
 * field.
 */
package com.garvetec.optime.presentation.settings.schedule;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenScheduleDialog_MembersInjector implements MembersInjector<LockScreenScheduleDialog> {
  public final Provider<Prefs> prefsProvider;

  public LockScreenScheduleDialog_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LockScreenScheduleDialog> create(Provider<Prefs> prefsProvider) {
    return new LockScreenScheduleDialog_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LockScreenScheduleDialog instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(LockScreenScheduleDialog instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
