/*
 * Fills the two injectable fields of a GoalSummaryBaseReceiver, the tracked-time query handler and
 * the goals repository, from Dagger providers. The constructor or create stores one provider for
 * each dependency. injectMembers then asks each provider for an instance and hands it to the
 * matching static inject method, which assigns the receiver's field directly. The daily and weekly
 * receiver injectors call the same static methods, so the field-assignment logic lives only here.
 */
package com.garvetec.optime.presentation.goals.notification;

import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalSummaryBaseReceiver_MembersInjector implements MembersInjector<GoalSummaryBaseReceiver> {
  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public GoalSummaryBaseReceiver_MembersInjector(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
  }

  public static MembersInjector<GoalSummaryBaseReceiver> create(
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<GoalsRepository> goalsRepositoryProvider) {
    return new GoalSummaryBaseReceiver_MembersInjector(
        getGoalTrackedTimeHandlerProvider, goalsRepositoryProvider);
  }

  /**
   * Calls get() on each provider at injection time. Whether the receiver gets a fresh or a shared
   * instance depends on how that provider is scoped. The handler field is set before the
   * repository field.
   */
  @Override
  public void injectMembers(GoalSummaryBaseReceiver instance) {
    injectGetGoalTrackedTimeHandler(instance, getGoalTrackedTimeHandlerProvider.get());
    injectGoalsRepository(instance, goalsRepositoryProvider.get());
  }

  /**
   * Public and static so injectors for subtypes can reuse it. It writes the field directly, so the
   * field must stay accessible from this package.
   */
  public static void injectGetGoalTrackedTimeHandler(GoalSummaryBaseReceiver instance,
      GetGoalTrackedTimeHandler getGoalTrackedTimeHandler) {
    instance.getGoalTrackedTimeHandler = getGoalTrackedTimeHandler;
  }

  public static void injectGoalsRepository(GoalSummaryBaseReceiver instance,
      GoalsRepository goalsRepository) {
    instance.goalsRepository = goalsRepository;
  }
}
