/*
 * Dagger factory for LockScreenPresenter. get() takes one value from each of the five providers in
 * constructor parameter order, builds the presenter, then passes it through the members injector
 * and returns it. Nothing is cached, so every get() yields a fresh instance.
 */
package com.garvetec.optime.lockscreen;

import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.tracking.TrackingService;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LockScreenPresenter_Factory implements Factory<LockScreenPresenter> {
  private final MembersInjector<LockScreenPresenter> membersInjector;
  private final Provider<ActivitiesRepository> activitiesRepositoryProvider;
  private final Provider<EventsRepository> eventsRepositoryProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<FirebaseAnalytics> analyticsProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public LockScreenPresenter_Factory(
      MembersInjector<LockScreenPresenter> membersInjector,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<TrackingService> trackingServiceProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException at the first get().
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
  public LockScreenPresenter get() {  
    // MembersInjectors.injectMembers applies membersInjector to the new instance and returns that
    // same object, so any field or method injection follows constructor injection.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LockScreenPresenter(
            activitiesRepositoryProvider.get(),
            eventsRepositoryProvider.get(),
            prefsProvider.get(),
            analyticsProvider.get(),
            trackingServiceProvider.get()));
  }

  /**
   * Static equivalent of the constructor, taking the same six arguments in the same order.
   */
  public static Factory<LockScreenPresenter> create(
      MembersInjector<LockScreenPresenter> membersInjector,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<TrackingService> trackingServiceProvider) {  
    return new LockScreenPresenter_Factory(
        membersInjector,
        activitiesRepositoryProvider,
        eventsRepositoryProvider,
        prefsProvider,
        analyticsProvider,
        trackingServiceProvider);
  }
}
