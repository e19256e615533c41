/*
 * Builds a CalendarSyncPresenter on each get call and asks both providers again every time, so no
 * presenter is cached here.
 */
package com.garvetec.optime.presentation.calendar;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarSyncPresenter_Factory implements Factory<CalendarSyncPresenter> {
  public final Provider<Prefs> prefsProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public CalendarSyncPresenter_Factory(
      Provider<Prefs> prefsProvider, Provider<FirebaseEvents> firebaseEventsProvider) {
    this.prefsProvider = prefsProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
  }

  @Override
  public CalendarSyncPresenter get() {
    return new CalendarSyncPresenter(prefsProvider.get(), firebaseEventsProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; no presenter is built until get is
   * called.
   */
  public static Factory<CalendarSyncPresenter> create(
      Provider<Prefs> prefsProvider, Provider<FirebaseEvents> firebaseEventsProvider) {
    return new CalendarSyncPresenter_Factory(prefsProvider, firebaseEventsProvider);
  }
}
