/*
 * Wraps TrackTimeWidgetModule.provideAppWidgetManager as a Dagger factory. get() fetches a Context
 * from its provider and calls the module method; if that method returns null, get() throws a
 * NullPointerException with the message below.
 */
package com.garvetec.optime.presentation.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackTimeWidgetModule_ProvideAppWidgetManagerFactory
    implements Factory<AppWidgetManager> {
  public final TrackTimeWidgetModule module;

  public final Provider<Context> contextProvider;

  public TrackTimeWidgetModule_ProvideAppWidgetManagerFactory(
      TrackTimeWidgetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetManager get() {
    return Preconditions.checkNotNull(
        module.provideAppWidgetManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static builder for generated component code. The module passed here is the instance whose
   * method every later get() call uses.
   */
  public static Factory<AppWidgetManager> create(
      TrackTimeWidgetModule module, Provider<Context> contextProvider) {
    return new TrackTimeWidgetModule_ProvideAppWidgetManagerFactory(module, contextProvider);
  }
}
