/*
 * Dagger factory that builds GoalsPagerPresenter from four providers: the goals repository, the
 * tracked-time query handler, preferences and the widget manager. The constructor only stores the
 * providers. Each get() call resolves all four and constructs a new presenter.
 */
package com.garvetec.optime.presentation.goals.list.pager;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsPagerPresenter_Factory implements Factory<GoalsPagerPresenter> {
  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public final Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;

  /**
   * Only the providers are stored, so a factory can be created before the dependencies they yield
   * exist.
   */
  public GoalsPagerPresenter_Factory(Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.getGoalTrackedTimeHandlerProvider = getGoalTrackedTimeHandlerProvider;
    this.prefsProvider = prefsProvider;
    this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
  }

  @Override
  public GoalsPagerPresenter get() {
    // Arguments are resolved left to right in the presenter constructor's order; a provider that
    // throws aborts construction and the exception reaches the caller.
    return new GoalsPagerPresenter(goalsRepositoryProvider.get(), getGoalTrackedTimeHandlerProvider.get(), prefsProvider.get(), trackTimeWidgetManagerProvider.get());
  }

  /**
   * Static counterpart to the constructor; no provider is resolved until get() is called.
   */
  public static Factory<GoalsPagerPresenter> create(
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<GetGoalTrackedTimeHandler> getGoalTrackedTimeHandlerProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    return new GoalsPagerPresenter_Factory(goalsRepositoryProvider, getGoalTrackedTimeHandlerProvider, prefsProvider, trackTimeWidgetManagerProvider);
  }
}
