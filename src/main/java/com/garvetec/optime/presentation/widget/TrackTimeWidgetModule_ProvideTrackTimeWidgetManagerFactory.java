/*
 * Wraps TrackTimeWidgetModule.provideTrackTimeWidgetManager as a Dagger factory for the
 * TrackTimeWidgetManager interface. get() resolves the Context, AppWidgetManager and ComponentName
 * providers, passes the results to the module method and rejects a null result.
 */
package com.garvetec.optime.presentation.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory
    implements Factory<TrackTimeWidgetManager> {
  public final TrackTimeWidgetModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AppWidgetManager> appWidgetManagerProvider;

  public final Provider<ComponentName> componentNameProvider;

  public TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory(
      TrackTimeWidgetModule module,
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.componentNameProvider = componentNameProvider;
  }

  @Override
  public TrackTimeWidgetManager get() {
    // All three providers are asked again on every call, so unless those bindings are scoped, each
    // manager receives fresh dependencies. A null from the module raises a NullPointerException
    // with the message below instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideTrackTimeWidgetManager(
            contextProvider.get(), appWidgetManagerProvider.get(), componentNameProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackTimeWidgetManager> create(
      TrackTimeWidgetModule module,
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    return new TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory(
        module, contextProvider, appWidgetManagerProvider, componentNameProvider);
  }
}
