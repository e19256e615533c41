/*
 * Dagger members injector for GoalSummaryWeeklyReceiver. It mirrors the daily one: it holds a
 * provider for the tracked-time query handler and one for the goals repository. When injectMembers
 * runs, it resolves both providers. It then passes each instance to the static setters of
 * GoalSummaryBaseReceiver_MembersInjector, which write the fields declared through the base
 * receiver type.
 */
package com.garvetec.optime.presentation.goals.notification;

import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalSummaryWeeklyReceiver_MembersInjector implements MembersInjector<GoalSummaryWeeklyReceiver> {
  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public GoalSummaryWeeklyReceiver_MembersInjector(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
  }

  public static MembersInjector<GoalSummaryWeeklyReceiver> create(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    return new GoalSummaryWeeklyReceiver_MembersInjector(
        getGoalTrackedTimeHandlerProvider, goalsRepositoryProvider);
  }

  @Override
  public void injectMembers(GoalSummaryWeeklyReceiver instance) {
    // No weekly-specific fields are injected; the receiver gets exactly the dependencies of its
    // base type.
    GoalSummaryBaseReceiver_MembersInjector.injectGetGoalTrackedTimeHandler(instance, getGoalTrackedTimeHandlerProvider.get());
    GoalSummaryBaseReceiver_MembersInjector.injectGoalsRepository(instance, goalsRepositoryProvider.get());
  }
}
