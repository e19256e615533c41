/*
 * Supplies ScheduleComposer instances by passing a Context from the provider to the module's
 * provideScheduleComposer. get rejects a null result through Preconditions.checkNotNull with the
 * shown message. The static proxy calls the module directly.
 */
package com.garvetec.optime.application;

import android.content.Context;

import com.garvetec.optime.presentation.settings.schedule.ScheduleComposer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideScheduleComposerFactory implements Factory<ScheduleComposer> {
  private final DataAccessModule module;

  private final Provider<Context> contextProvider;

  public DataAccessModule_ProvideScheduleComposerFactory(
      DataAccessModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleComposer get() {
    // Each call asks the provider and the module again, so this factory keeps no instance.
    return Preconditions.checkNotNull(
        module.provideScheduleComposer(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleComposer> create(
      DataAccessModule module, Provider<Context> contextProvider) {
    return new DataAccessModule_ProvideScheduleComposerFactory(module, contextProvider);
  }

  /** Proxies {@link DataAccessModule#provideScheduleComposer(Context)}. */
  public static ScheduleComposer proxyProvideScheduleComposer(
      DataAccessModule instance, Context context) {
    // No provider and no null check here: whatever the module returns, null included, is passed
    // back.
    return instance.provideScheduleComposer(context);
  }
}
