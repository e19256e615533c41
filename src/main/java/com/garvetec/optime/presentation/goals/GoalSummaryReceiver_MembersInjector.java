/*
 * Fills the two injected fields of an already created GoalSummaryReceiver, its
 * GetGoalTrackedTimeHandler and GoalsRepository, from Dagger providers. injectMembers pulls one
 * value from each provider and passes it to a static setter that assigns the receiver's field
 * directly. The static setters can also be called on their own with values already in hand.
 */
package com.garvetec.optime.presentation.goals;

import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalSummaryReceiver_MembersInjector implements MembersInjector<GoalSummaryReceiver> {
  private final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  private final Provider<GoalsRepository> goalsRepositoryProvider;

  public GoalSummaryReceiver_MembersInjector(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
  }

  public static MembersInjector<GoalSummaryReceiver> create(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    return new GoalSummaryReceiver_MembersInjector(getGoalTrackedTimeHandlerProvider, goalsRepositoryProvider);
  }

  @Override
  public void injectMembers(GoalSummaryReceiver instance) {
    // Each call asks both providers again, so a receiver injected twice holds whatever they return
    // the second time; the handler is set before the repository.
    injectGetGoalTrackedTimeHandler(instance, getGoalTrackedTimeHandlerProvider.get());
    injectGoalsRepository(instance, goalsRepositoryProvider.get());
  }

  public static void injectGetGoalTrackedTimeHandler(GoalSummaryReceiver instance,
      GetGoalTrackedTimeHandler getGoalTrackedTimeHandler) {
    // Assigns the field directly, so the field cannot be private.
    instance.getGoalTrackedTimeHandler = getGoalTrackedTimeHandler;
  }

  public static void injectGoalsRepository(GoalSummaryReceiver instance,
      GoalsRepository goalsRepository) {
    instance.goalsRepository = goalsRepository;
  }
}
