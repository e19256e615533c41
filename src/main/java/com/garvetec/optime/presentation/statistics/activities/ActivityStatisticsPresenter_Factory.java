/*
 * Builds ActivityStatisticsPresenter instances for dependency injection. Each get call pulls a
 * repository and an analytics wrapper from their providers and builds a new presenter from them,
 * so nothing is cached here.
 */
package com.garvetec.optime.presentation.statistics.activities;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStatisticsPresenter_Factory implements Factory<ActivityStatisticsPresenter> {
  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public ActivityStatisticsPresenter_Factory(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider) {
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
  }

  @Override
  public ActivityStatisticsPresenter get() {
    return new ActivityStatisticsPresenter(activitiesRepositoryProvider.get(), firebaseEventsProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory, the same as calling the
   * constructor.
   */
  public static Factory<ActivityStatisticsPresenter> create(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider) {
    return new ActivityStatisticsPresenter_Factory(activitiesRepositoryProvider, firebaseEventsProvider);
  }
}
