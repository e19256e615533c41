/*
 * Wraps TrackTimeWidgetModule.provideWidgetComponentName as a Dagger factory. get() fetches a
 * Context, asks the module for the ComponentName and throws a NullPointerException with the
 * message below if the module returns null.
 */
package com.garvetec.optime.presentation.widget;

import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackTimeWidgetModule_ProvideWidgetComponentNameFactory
    implements Factory<ComponentName> {
  public final TrackTimeWidgetModule module;

  public final Provider<Context> contextProvider;

  public TrackTimeWidgetModule_ProvideWidgetComponentNameFactory(
      TrackTimeWidgetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComponentName get() {
    return Preconditions.checkNotNull(
        module.provideWidgetComponentName(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The ComponentName this factory provides is one of the three inputs that both widget manager
   * factories take.
   */
  public static Factory<ComponentName> create(
      TrackTimeWidgetModule module, Provider<Context> contextProvider) {
    return new TrackTimeWidgetModule_ProvideWidgetComponentNameFactory(module, contextProvider);
  }
}
