/*
 * Dagger member injector for BaseActivity. create wraps a Prefs provider, and injectMembers takes
 * one Prefs from that provider and stores it in the activity's public prefs field through
 * injectPrefs.
 */
package com.garvetec.optime.presentation;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<Prefs> prefsProvider;

  public BaseActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Prefs> prefsProvider) {
    return new BaseActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Because it is static, DrawerActivity_MembersInjector reuses it to set the same inherited
   * field. The annotation names the field that is written.
   */
  @InjectedFieldSignature("com.garvetec.optime.presentation.BaseActivity.prefs")
  public static void injectPrefs(BaseActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
