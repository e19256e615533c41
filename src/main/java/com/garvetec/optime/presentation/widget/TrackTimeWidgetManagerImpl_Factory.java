/*
 * Dagger factory that builds a new TrackTimeWidgetManagerImpl on each get() call from Context,
 * AppWidgetManager and ComponentName providers. TrackTimeWidgetModule separately provides the
 * TrackTimeWidgetManager interface from the same three dependencies, through its own factory.
 */
package com.garvetec.optime.presentation.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackTimeWidgetManagerImpl_Factory
    implements Factory<TrackTimeWidgetManagerImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<AppWidgetManager> appWidgetManagerProvider;

  public final Provider<ComponentName> componentNameProvider;

  public TrackTimeWidgetManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    this.contextProvider = contextProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.componentNameProvider = componentNameProvider;
  }

  @Override
  public TrackTimeWidgetManagerImpl get() {
    // Arguments are resolved left to right and must follow the constructor's parameter order:
    // context, then app widget manager, then component name.
    return new TrackTimeWidgetManagerImpl(
        contextProvider.get(), appWidgetManagerProvider.get(), componentNameProvider.get());
  }

  public static Factory<TrackTimeWidgetManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    return new TrackTimeWidgetManagerImpl_Factory(
        contextProvider, appWidgetManagerProvider, componentNameProvider);
  }
}
