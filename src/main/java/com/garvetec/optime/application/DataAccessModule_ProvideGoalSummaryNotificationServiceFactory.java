/*
 * Supplies GoalSummaryNotificationService instances to Dagger by delegating to DataAccessModule's
 * provider method with a Context taken from the injected Context provider on each get call.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.garvetec.optime.presentation.goals.GoalSummaryNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideGoalSummaryNotificationServiceFactory implements Factory<GoalSummaryNotificationService> {
  private final DataAccessModule module;

  private final Provider<Context> contextProvider;

  public DataAccessModule_ProvideGoalSummaryNotificationServiceFactory(DataAccessModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalSummaryNotificationService get() {
    // Each call asks contextProvider again and calls the module again, so nothing is cached here;
    // a null result from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideGoalSummaryNotificationService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoalSummaryNotificationService> create(
      DataAccessModule module, Provider<Context> contextProvider) {
    return new DataAccessModule_ProvideGoalSummaryNotificationServiceFactory(module, contextProvider);
  }

  /**
   * Static route for callers that already hold a module and a Context; unlike get, it does not
   * check the result for null.
   */
  public static GoalSummaryNotificationService proxyProvideGoalSummaryNotificationService(
      DataAccessModule instance, Context context) {
    return instance.provideGoalSummaryNotificationService(context);
  }
}
