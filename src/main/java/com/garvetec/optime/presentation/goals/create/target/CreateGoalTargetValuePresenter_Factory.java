/*
 * Dagger factory that builds CreateGoalTargetValuePresenter from four providers: analytics events,
 * the events and goals repositories, and the widget manager. The constructor only stores the
 * providers. Each get() call resolves all four and constructs a new presenter, so whether
 * dependencies are shared is decided by the providers' own scoping.
 */
package com.garvetec.optime.presentation.goals.create.target;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGoalTargetValuePresenter_Factory implements Factory<CreateGoalTargetValuePresenter> {
  /**
   * Holding a Provider rather than an instance lets each new presenter receive whatever the
   * binding supplies at that moment.
   */
  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;

  public CreateGoalTargetValuePresenter_Factory(Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
  }

  @Override
  public CreateGoalTargetValuePresenter get() {
    // Providers are queried in constructor-argument order; an exception from any one stops
    // construction and propagates to the caller.
    return new CreateGoalTargetValuePresenter(firebaseEventsProvider.get(), eventsRepositoryProvider.get(), goalsRepositoryProvider.get(), trackTimeWidgetManagerProvider.get());
  }

  /**
   * Static counterpart to the constructor that returns a new factory per call without resolving
   * any provider.
   */
  public static Factory<CreateGoalTargetValuePresenter> create(
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
    return new CreateGoalTargetValuePresenter_Factory(firebaseEventsProvider, eventsRepositoryProvider, goalsRepositoryProvider, trackTimeWidgetManagerProvider);
  }
}
