/*
 * Dagger members injector that fills the prefs and getGoalTrackedTimeHandler fields of an already
 * created TrackTimeWidgetFactory. injectMembers pulls one value from each provider and passes it
 * to the static setters, which generated component code can also call on their own.
 */
package com.garvetec.optime.presentation.widget;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackTimeWidgetFactory_MembersInjector
    implements MembersInjector<TrackTimeWidgetFactory> {
  public final Provider<Prefs> prefsProvider;

  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public TrackTimeWidgetFactory_MembersInjector(
      Provider<Prefs> prefsProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider) {
    this.prefsProvider = prefsProvider;
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
  }

  public static MembersInjector<TrackTimeWidgetFactory> create(
      Provider<Prefs> prefsProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider) {
    return new TrackTimeWidgetFactory_MembersInjector(
        prefsProvider, getGoalTrackedTimeHandlerProvider);
  }

  @Override
  public void injectMembers(TrackTimeWidgetFactory instance) {
    // Prefs is set before the handler. Each call fetches fresh values from the providers, so
    // injecting the same instance twice may replace both fields.
    injectPrefs(instance, prefsProvider.get());
    injectGetGoalTrackedTimeHandler(instance, getGoalTrackedTimeHandlerProvider.get());
  }

  /**
   * Writes the field directly, so TrackTimeWidgetFactory's prefs and getGoalTrackedTimeHandler
   * fields must stay accessible from this package and cannot be private.
   */
  public static void injectPrefs(TrackTimeWidgetFactory instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectGetGoalTrackedTimeHandler(
      TrackTimeWidgetFactory instance, GetGoalTrackedTimeHandler getGoalTrackedTimeHandler) {
    instance.getGoalTrackedTimeHandler = getGoalTrackedTimeHandler;
  }
}
