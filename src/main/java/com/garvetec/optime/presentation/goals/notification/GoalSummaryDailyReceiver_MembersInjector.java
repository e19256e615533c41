/*
 * Dagger members injector for GoalSummaryDailyReceiver. It supplies the same two dependencies its
 * base type takes: the tracked-time query handler and the goals repository. It keeps one provider
 * for each. injectMembers resolves both providers and delegates the field writes to the static
 * methods of GoalSummaryBaseReceiver_MembersInjector, because those fields are reached through the
 * base receiver type.
 */
package com.garvetec.optime.presentation.goals.notification;

import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalSummaryDailyReceiver_MembersInjector implements MembersInjector<GoalSummaryDailyReceiver> {
  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public GoalSummaryDailyReceiver_MembersInjector(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
  }

  public static MembersInjector<GoalSummaryDailyReceiver> create(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    return new GoalSummaryDailyReceiver_MembersInjector(
        getGoalTrackedTimeHandlerProvider, goalsRepositoryProvider);
  }

  @Override
  public void injectMembers(GoalSummaryDailyReceiver instance) {
    // Sets only the two fields reached through the base type, in the same order the base injector
    // uses: handler first, then repository.
    GoalSummaryBaseReceiver_MembersInjector.injectGetGoalTrackedTimeHandler(instance, getGoalTrackedTimeHandlerProvider.get());
    GoalSummaryBaseReceiver_MembersInjector.injectGoalsRepository(instance, goalsRepositoryProvider.get());
  }
}
