/*
 * Fills LockScreenActivity's three @Inject fields from their providers. injectMembers calls every
 * provider's get() on each call and assigns the results directly, so those fields must stay
 * non-private. Whether the same objects come back each time depends on the providers.
 */
package com.garvetec.optime.lockscreen;

import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenActivity_MembersInjector implements MembersInjector<LockScreenActivity> {
  private final Provider<ActivitiesRepository> activitiesRepositoryProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public LockScreenActivity_MembersInjector(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert activitiesRepositoryProvider != null;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static equivalent of the constructor with the same three providers.
   */
  public static MembersInjector<LockScreenActivity> create(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {  
      return new LockScreenActivity_MembersInjector(
      activitiesRepositoryProvider, prefsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LockScreenActivity instance) {  
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activitiesRepository = activitiesRepositoryProvider.get();
    instance.prefs = prefsProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Static single-field setters; each calls its provider once and leaves the other fields
   * untouched, without a null check on the instance.
   */
  public static void injectActivitiesRepository(LockScreenActivity instance, Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    instance.activitiesRepository = activitiesRepositoryProvider.get();
  }

  public static void injectPrefs(LockScreenActivity instance, Provider<Prefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectAnalytics(LockScreenActivity instance, Provider<FirebaseAnalytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
