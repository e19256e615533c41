/*
 * Wraps provideActivitiesRepository behind a Factory: each get() calls the module and throws a
 * NullPointerException with a fixed message if it returns null.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideActivitiesRepositoryFactory implements Factory<ActivitiesRepository> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvideActivitiesRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public ActivitiesRepository get() {
    // No instance is cached here, so every call builds a new repository. Keeping a single instance
    // is left to whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.provideActivitiesRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivitiesRepository> create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideActivitiesRepositoryFactory(module);
  }

  /** Proxies {@link RepositoriesModule#provideActivitiesRepository()}. */
  public static ActivitiesRepository proxyProvideActivitiesRepository(RepositoriesModule instance) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.provideActivitiesRepository();
  }
}
