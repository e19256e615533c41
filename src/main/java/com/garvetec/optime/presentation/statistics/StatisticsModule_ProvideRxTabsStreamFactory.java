/*
 * Builds the RxTabsStream from StatisticsModule, taking a SwipePositionToDate and Prefs from their
 * providers each time get runs. get rejects a null result from the module with an error message;
 * create wraps the module and providers, and the static proxy passes ready values straight to the
 * module with no null check.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;
import com.garvetec.optime.presentation.statistics.navigation.dates.SwipePositionToDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideRxTabsStreamFactory implements Factory<RxTabsStream> {
  public final StatisticsModule module;

  public final Provider<SwipePositionToDate> swipePositionToDateProvider;

  public final Provider<Prefs> prefsProvider;

  public StatisticsModule_ProvideRxTabsStreamFactory(StatisticsModule module,
      Provider<SwipePositionToDate> swipePositionToDateProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.swipePositionToDateProvider = swipePositionToDateProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RxTabsStream get() {
    // Both providers are read inside get, so each call receives whatever instances their bindings
    // yield at that time.
    return Preconditions.checkNotNull(module.provideRxTabsStream(swipePositionToDateProvider.get(), prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxTabsStream> create(StatisticsModule module,
      Provider<SwipePositionToDate> swipePositionToDateProvider, Provider<Prefs> prefsProvider) {
    return new StatisticsModule_ProvideRxTabsStreamFactory(module, swipePositionToDateProvider, prefsProvider);
  }

  public static RxTabsStream proxyProvideRxTabsStream(StatisticsModule instance,
      SwipePositionToDate swipePositionToDate, Prefs prefs) {
    return instance.provideRxTabsStream(swipePositionToDate, prefs);
  }
}
