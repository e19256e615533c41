/*
 * Fills the three injected fields of a StatisticsDateNavigationView: injectMembers takes one value
 * from each provider and hands it to the matching static method, which assigns it straight to the
 * view's field. The static methods can also be called one at a time to set a single field.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsDateNavigationView_MembersInjector
    implements MembersInjector<StatisticsDateNavigationView> {
  public final Provider<RxTabsStream> rxTabsStreamProvider;

  public final Provider<SwipePositionToDate> swipePositionToDateProvider;

  public final Provider<Prefs> prefsProvider;

  public StatisticsDateNavigationView_MembersInjector(
      Provider<RxTabsStream> rxTabsStreamProvider,
      Provider<SwipePositionToDate> swipePositionToDateProvider,
      Provider<Prefs> prefsProvider) {
    this.rxTabsStreamProvider = rxTabsStreamProvider;
    this.swipePositionToDateProvider = swipePositionToDateProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<StatisticsDateNavigationView> create(
      Provider<RxTabsStream> rxTabsStreamProvider,
      Provider<SwipePositionToDate> swipePositionToDateProvider,
      Provider<Prefs> prefsProvider) {
    return new StatisticsDateNavigationView_MembersInjector(
        rxTabsStreamProvider, swipePositionToDateProvider, prefsProvider);
  }

  @Override
  public void injectMembers(StatisticsDateNavigationView instance) {
    // Each injection asks its provider anew, so a provider that creates objects gives every
    // injected view its own RxTabsStream, while a scoped provider hands the same one to all.
    injectRxTabsStream(instance, rxTabsStreamProvider.get());
    injectSwipePositionToDate(instance, swipePositionToDateProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectRxTabsStream(StatisticsDateNavigationView instance,
      RxTabsStream rxTabsStream) {
    instance.rxTabsStream = rxTabsStream;
  }

  public static void injectSwipePositionToDate(StatisticsDateNavigationView instance,
      SwipePositionToDate swipePositionToDate) {
    instance.swipePositionToDate = swipePositionToDate;
  }

  public static void injectPrefs(StatisticsDateNavigationView instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
