/*
 * Provides a SwipePositionToDate by passing a Context from its provider into
 * StatisticsModule.provideSwipePositionToDate. get fails with the given message if the module
 * returns null; the static proxy takes a Context directly and skips that check.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.Context;

import com.garvetec.optime.presentation.statistics.navigation.dates.SwipePositionToDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideSwipePositionToDateFactory implements Factory<SwipePositionToDate> {
  public final StatisticsModule module;

  public final Provider<Context> contextProvider;

  public StatisticsModule_ProvideSwipePositionToDateFactory(StatisticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SwipePositionToDate get() {
    // The Context is fetched on each get call rather than held by the factory.
    return Preconditions.checkNotNull(module.provideSwipePositionToDate(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SwipePositionToDate> create(StatisticsModule module,
      Provider<Context> contextProvider) {
    return new StatisticsModule_ProvideSwipePositionToDateFactory(module, contextProvider);
  }

  public static SwipePositionToDate proxyProvideSwipePositionToDate(StatisticsModule instance,
      Context context) {
    return instance.provideSwipePositionToDate(context);
  }
}
