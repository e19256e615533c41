/*
 * Creates a StatisticsPresenter for Dagger by reading an EventsRepository from its provider and
 * passing it to the constructor; each get call builds a new presenter.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  public final Provider<EventsRepository> eventsRepositoryProvider;

  public StatisticsPresenter_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public StatisticsPresenter get() {
    return new StatisticsPresenter(eventsRepositoryProvider.get());
  }

  /**
   * create only wraps the provider; nothing is resolved until get runs.
   */
  public static Factory<StatisticsPresenter> create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new StatisticsPresenter_Factory(eventsRepositoryProvider);
  }
}
