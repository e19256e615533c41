/*
 * Builds GoalSummaryNotificationService for Dagger by calling its constructor directly with a
 * Context from the supplied provider.
 */
package com.garvetec.optime.presentation.goals;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalSummaryNotificationService_Factory implements Factory<GoalSummaryNotificationService> {
  private final Provider<Context> contextProvider;

  public GoalSummaryNotificationService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalSummaryNotificationService get() {
    // No caching happens here: every get call constructs a new service and asks the provider for a
    // Context again.
    return new GoalSummaryNotificationService(contextProvider.get());
  }

  public static Factory<GoalSummaryNotificationService> create(Provider<Context> contextProvider) {
    return new GoalSummaryNotificationService_Factory(contextProvider);
  }
}
