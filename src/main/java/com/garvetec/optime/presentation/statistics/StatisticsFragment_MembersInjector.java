/*
 * Fills the injected fields of a StatisticsFragment from three providers: analytics, preferences
 * and the activities repository. injectMembers sets all three in one call and rejects a null
 * fragment. The static inject methods each set a single field from a provider passed in. Fields
 * are assigned directly, so they must stay non-private in the fragment.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector
    implements MembersInjector<StatisticsFragment> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public StatisticsFragment_MembersInjector(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<Prefs> prefsProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    // These checks run only with Java assertions enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert activitiesRepositoryProvider != null;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
  }

  public static MembersInjector<StatisticsFragment> create(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<Prefs> prefsProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    return new StatisticsFragment_MembersInjector(
        analyticsProvider, prefsProvider, activitiesRepositoryProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether fragments share instances depends on each
    // provider's scope.
    instance.analytics = analyticsProvider.get();
    instance.prefs = prefsProvider.get();
    instance.activitiesRepository = activitiesRepositoryProvider.get();
  }

  public static void injectAnalytics(
      StatisticsFragment instance, Provider<FirebaseAnalytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPrefs(StatisticsFragment instance, Provider<Prefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectActivitiesRepository(
      StatisticsFragment instance, Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    instance.activitiesRepository = activitiesRepositoryProvider.get();
  }
}
