/*
 * Fills LockScreenFragment's single @Inject Prefs field from its provider and rejects a null
 * fragment; the static injectPrefs does the same without the null check.
 */
package com.garvetec.optime.lockscreen;

import com.garvetec.optime.utils.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenFragment_MembersInjector implements MembersInjector<LockScreenFragment> {
  private final Provider<Prefs> prefsProvider;

  public LockScreenFragment_MembersInjector(Provider<Prefs> prefsProvider) {  
    // Only checked when Java assertions are enabled.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LockScreenFragment> create(Provider<Prefs> prefsProvider) {  
      return new LockScreenFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LockScreenFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment means the fragment's prefs field must not be private.
    instance.prefs = prefsProvider.get();
  }

  public static void injectPrefs(LockScreenFragment instance, Provider<Prefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
