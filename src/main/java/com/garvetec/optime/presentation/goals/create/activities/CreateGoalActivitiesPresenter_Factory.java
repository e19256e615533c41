/*
 * Dagger factory that builds CreateGoalActivitiesPresenter from three providers. Constructing the
 * factory resolves nothing. Each get() call asks every provider for an instance and constructs a
 * new presenter, so whether dependencies are shared depends only on the providers' own scoping.
 */
package com.garvetec.optime.presentation.goals.create.activities;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGoalActivitiesPresenter_Factory implements Factory<CreateGoalActivitiesPresenter> {
  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public CreateGoalActivitiesPresenter_Factory(Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
  }

  @Override
  public CreateGoalActivitiesPresenter get() {
    // Providers are called in constructor-argument order; an exception from any of them propagates
    // and no presenter is built.
    return new CreateGoalActivitiesPresenter(firebaseEventsProvider.get(), goalsRepositoryProvider.get(), activitiesRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning a new factory on each call.
   */
  public static Factory<CreateGoalActivitiesPresenter> create(
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    return new CreateGoalActivitiesPresenter_Factory(firebaseEventsProvider, goalsRepositoryProvider, activitiesRepositoryProvider);
  }
}
