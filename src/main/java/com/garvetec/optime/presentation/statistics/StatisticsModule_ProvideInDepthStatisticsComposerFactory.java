/*
 * Supplies an InDepthStatisticsComposer from StatisticsModule: get calls the module and throws
 * with the given message if it returns null, while the static proxy calls the same method with no
 * null check.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsComposer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatisticsModule_ProvideInDepthStatisticsComposerFactory implements Factory<InDepthStatisticsComposer> {
  public final StatisticsModule module;

  public StatisticsModule_ProvideInDepthStatisticsComposerFactory(StatisticsModule module) {
    this.module = module;
  }

  @Override
  public InDepthStatisticsComposer get() {
    // checkNotNull throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideInDepthStatisticsComposer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InDepthStatisticsComposer> create(StatisticsModule module) {
    return new StatisticsModule_ProvideInDepthStatisticsComposerFactory(module);
  }

  public static InDepthStatisticsComposer proxyProvideInDepthStatisticsComposer(StatisticsModule instance) {
    return instance.provideInDepthStatisticsComposer();
  }
}
