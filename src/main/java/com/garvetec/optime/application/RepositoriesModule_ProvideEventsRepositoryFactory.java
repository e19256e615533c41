/*
 * Wraps provideEventsRepository behind a Factory: each get() calls the module and throws a
 * NullPointerException with a fixed message if it returns null.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvideEventsRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public EventsRepository get() {
    // Each call creates a new repository. Sharing one instance, as tracking needs, depends on the
    // scoped wrapper around this factory.
    return Preconditions.checkNotNull(
        module.provideEventsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventsRepository> create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideEventsRepositoryFactory(module);
  }

  /** Proxies {@link RepositoriesModule#provideEventsRepository()}. */
  public static EventsRepository proxyProvideEventsRepository(RepositoriesModule instance) {
    // Calls the module directly, without the null check.
    return instance.provideEventsRepository();
  }
}
