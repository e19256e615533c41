/*
 * Builds the tracking service from the module, using an events repository and a Prefs that are
 * each pulled from their own Provider on every get(). The null check rejects a null service with a
 * NullPointerException.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.TrackingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideTrackingServiceFactory implements Factory<TrackingService> {
  private final RepositoriesModule module;

  /**
   * Stored as a Provider, so a scoped wrapper around the events factory decides whether the same
   * repository comes back each time.
   */
  private final Provider<EventsRepository> repositoryProvider;

  private final Provider<Prefs> prefsProvider;

  public RepositoriesModule_ProvideTrackingServiceFactory(
      RepositoriesModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TrackingService get() {
    // Java evaluates arguments left to right, so the repository is resolved before Prefs, and both
    // are resolved before the module is called.
    return Preconditions.checkNotNull(
        module.provideTrackingService(repositoryProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingService> create(
      RepositoriesModule module,
      Provider<EventsRepository> repositoryProvider,
      Provider<Prefs> prefsProvider) {
    return new RepositoriesModule_ProvideTrackingServiceFactory(
        module, repositoryProvider, prefsProvider);
  }

  /** Proxies {@link RepositoriesModule#provideTrackingService(EventsRepository, Prefs)}. */
  public static TrackingService proxyProvideTrackingService(
      RepositoriesModule instance, EventsRepository repository, Prefs prefs) {
    // Takes dependencies the caller has already resolved and returns the module's result with no
    // null check.
    return instance.provideTrackingService(repository, prefs);
  }
}
