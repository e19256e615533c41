/*
 * Sets the fragment's prefs field from a Provider of Prefs. injectMembers takes one instance from
 * the provider on each call and passes it to injectPrefs, which writes the public field directly.
 */
package com.garvetec.optime.presentation.lockscreen;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenFragment_MembersInjector implements MembersInjector<LockScreenFragment> {
  public final Provider<Prefs> prefsProvider;

  public LockScreenFragment_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LockScreenFragment> create(Provider<Prefs> prefsProvider) {
    return new LockScreenFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LockScreenFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Public and static so a component can set prefs on an existing fragment without creating an
   * injector.
   */
  public static void injectPrefs(LockScreenFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
