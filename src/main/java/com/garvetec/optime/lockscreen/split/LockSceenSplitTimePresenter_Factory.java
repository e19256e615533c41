/*
 * Dagger factory that builds a LockSceenSplitTimePresenter from five providers and then lets a
 * members injector fill any injected fields on it. The constructor stores the providers. Each
 * get() pulls fresh values from them, so the scoping of those dependencies decides whether
 * presenters share instances.
 */
package com.garvetec.optime.lockscreen.split;

import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.tracking.TrackingService;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LockSceenSplitTimePresenter_Factory
        implements Factory<LockSceenSplitTimePresenter> {
  private final MembersInjector<LockSceenSplitTimePresenter>
  membersInjector;

  private final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public LockSceenSplitTimePresenter_Factory(
      MembersInjector<LockSceenSplitTimePresenter> membersInjector,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<TrackingService> trackingServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // anyway, and get() throws NullPointerException when it calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activitiesRepositoryProvider != null;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    assert eventsRepositoryProvider != null;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert trackingServiceProvider != null;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public LockSceenSplitTimePresenter get() {
    // Builds the presenter first, with constructor arguments in this order: activities, events,
    // prefs, analytics, tracking. It then runs field and method injection on the finished object
    // before returning it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LockSceenSplitTimePresenter(
            activitiesRepositoryProvider.get(),
            eventsRepositoryProvider.get(),
            prefsProvider.get(),
            analyticsProvider.get(),
            trackingServiceProvider.get()));
  }

  /**
   * Wraps the constructor so callers obtain the factory through the Factory interface type; it
   * only forwards its arguments in the same order.
   */
  public static Factory<LockSceenSplitTimePresenter> create(
      MembersInjector<LockSceenSplitTimePresenter> membersInjector,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new LockSceenSplitTimePresenter_Factory(
        membersInjector,
        activitiesRepositoryProvider,
        eventsRepositoryProvider,
        prefsProvider,
        analyticsProvider,
        trackingServiceProvider);
  }
}
