/*
 * Assembles TrackingService objects from three providers: an EventsRepository, Prefs and a
 * TrackingReminderService. DataAccessModule.provideTrackingService receives all three. Since the
 * reminder service is itself a provided type, obtaining a TrackingService first resolves that
 * service along with its own dependencies. create fixes the module and the three providers, and
 * get reads all three again on each call.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataAccessModule_ProvideTrackingServiceFactory
    implements Factory<TrackingService> {
  public final DataAccessModule module;

  public final Provider<EventsRepository> repositoryProvider;

  public final Provider<Prefs> prefsProvider;

  /**
   * Yields the reminder service handed to the tracking service. It is read last in get.
   */
  public final Provider<TrackingReminderService> reminderServiceProvider;

  public DataAccessModule_ProvideTrackingServiceFactory(
      DataAccessModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackingReminderService> reminderServiceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.reminderServiceProvider = reminderServiceProvider;
  }

  @Override
  public TrackingService get() {
    // The arguments are fetched in the order repository, prefs, reminder service. A null
    // TrackingService from the module throws with the given message rather than being returned.
    return Preconditions.checkNotNull(
        module.provideTrackingService(
            repositoryProvider.get(), prefsProvider.get(), reminderServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingService> create(
      DataAccessModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<TrackingReminderService> reminderServiceProvider) {
    return new DataAccessModule_ProvideTrackingServiceFactory(module, repositoryProvider, prefsProvider, reminderServiceProvider);
  }

  /**
   * Takes all three dependencies from the caller and calls the module without providers or a null
   * check.
   */
  public static TrackingService proxyProvideTrackingService(
      DataAccessModule instance,
      EventsRepository repository,
      Prefs prefs,
      TrackingReminderService trackingReminderService) {
    return instance.provideTrackingService(repository, prefs, trackingReminderService);
  }
}
