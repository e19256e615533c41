/*
 * Builds RxTabsStream instances for Dagger. It keeps one provider for the events repository and
 * one for SwipePositionToDate. Each get() call asks both providers for a value and passes them to
 * a new RxTabsStream, and create is a static shortcut to the constructor.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxTabsStream_Factory implements Factory<RxTabsStream> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<SwipePositionToDate> swipePositionToDateProvider;

  public RxTabsStream_Factory(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SwipePositionToDate> swipePositionToDateProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside get().
    assert eventsRepositoryProvider != null;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    assert swipePositionToDateProvider != null;
    this.swipePositionToDateProvider = swipePositionToDateProvider;
  }

  @Override
  public RxTabsStream get() {
    return new RxTabsStream(
        eventsRepositoryProvider.get(), swipePositionToDateProvider.get());
  }

  public static Factory<RxTabsStream> create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SwipePositionToDate> swipePositionToDateProvider) {
    return new RxTabsStream_Factory(eventsRepositoryProvider, swipePositionToDateProvider);
  }
}
