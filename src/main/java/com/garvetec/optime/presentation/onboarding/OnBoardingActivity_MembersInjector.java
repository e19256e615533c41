/*
 * Fills the injectable members of an OnBoardingActivity, which here means only the Prefs declared
 * on its base activity.
 */
package com.garvetec.optime.presentation.onboarding;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector
    implements MembersInjector<OnBoardingActivity> {
  public final Provider<Prefs> prefsProvider;

  public OnBoardingActivity_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(Provider<Prefs> prefsProvider) {
    return new OnBoardingActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Each call asks the provider for a Prefs afresh, so whether activities share one instance
    // depends on its scope.
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
  }
}
