/*
 * Dagger member injector for DrawerActivity. It holds a Prefs provider, and injectMembers hands
 * one instance to BaseActivity_MembersInjector.injectPrefs, because the inherited prefs field is
 * the only one it sets.
 */
package com.garvetec.optime.presentation;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerActivity_MembersInjector implements MembersInjector<DrawerActivity> {
  public final Provider<Prefs> prefsProvider;

  public DrawerActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DrawerActivity> create(Provider<Prefs> prefsProvider) {
    return new DrawerActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(DrawerActivity instance) {
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
