/*
 * Creates RxTabsStream objects: get takes a SwipePositionToDate and a Prefs from the two providers
 * and passes them to the constructor, so each call builds a new stream with its own disposables
 * container and not yet created subjects.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxTabsStream_Factory implements Factory<RxTabsStream> {
  public final Provider<SwipePositionToDate> swipePositionToDateProvider;

  public final Provider<Prefs> prefsProvider;

  public RxTabsStream_Factory(
      Provider<SwipePositionToDate> swipePositionToDateProvider,
      Provider<Prefs> prefsProvider) {
    this.swipePositionToDateProvider = swipePositionToDateProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RxTabsStream get() {
    return new RxTabsStream(swipePositionToDateProvider.get(), prefsProvider.get());
  }

  public static Factory<RxTabsStream> create(
      Provider<SwipePositionToDate> swipePositionToDateProvider,
      Provider<Prefs> prefsProvider) {
    return new RxTabsStream_Factory(swipePositionToDateProvider, prefsProvider);
  }
}
