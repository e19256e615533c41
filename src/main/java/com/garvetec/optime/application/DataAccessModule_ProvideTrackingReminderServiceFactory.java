/*
 * Builds TrackingReminderService objects from an EventsRepository and Prefs, both read from
 * providers and passed to DataAccessModule.provideTrackingReminderService. The repository comes
 * through a provider, so this factory depends on whichever binding supplies EventsRepository to
 * the graph.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideTrackingReminderServiceFactory
    implements Factory<TrackingReminderService> {
  public final DataAccessModule module;

  /**
   * Supplies the EventsRepository. It is asked again on every get.
   */
  public final Provider<EventsRepository> repositoryProvider;

  public final Provider<Prefs> prefsProvider;

  public DataAccessModule_ProvideTrackingReminderServiceFactory(
      DataAccessModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TrackingReminderService get() {
    // The repository is read before the prefs. A null service from the module throws here with the
    // given message.
    return Preconditions.checkNotNull(
        module.provideTrackingReminderService(repositoryProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingReminderService> create(
      DataAccessModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider) {
    return new DataAccessModule_ProvideTrackingReminderServiceFactory(module, repositoryProvider, prefsProvider);
  }

  /**
   * Builds the service from the caller's repository and prefs, skipping providers and the null
   * check.
   */
  public static TrackingReminderService proxyProvideTrackingReminderService(
      DataAccessModule instance, EventsRepository repository, Prefs prefs) {
    return instance.provideTrackingReminderService(repository, prefs);
  }
}
