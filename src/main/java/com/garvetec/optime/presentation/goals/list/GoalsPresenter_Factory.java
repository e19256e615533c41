/*
 * Dagger factory for GoalsPresenter; each get() resolves the analytics provider and constructs a
 * new presenter.
 */
package com.garvetec.optime.presentation.goals.list;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsPresenter_Factory implements Factory<GoalsPresenter> {
  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public GoalsPresenter_Factory(Provider<FirebaseEvents> firebaseEventsProvider) {
    this.firebaseEventsProvider = firebaseEventsProvider;
  }

  @Override
  public GoalsPresenter get() {
    // No caching happens here: two get() calls yield two presenters, even if the provider returns
    // a shared FirebaseEvents.
    return new GoalsPresenter(firebaseEventsProvider.get());
  }

  public static Factory<GoalsPresenter> create(Provider<FirebaseEvents> firebaseEventsProvider) {
    return new GoalsPresenter_Factory(firebaseEventsProvider);
  }
}
