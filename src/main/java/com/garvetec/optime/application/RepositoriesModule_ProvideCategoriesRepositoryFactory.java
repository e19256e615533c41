/*
 * Wraps provideCategoriesRepository behind a Factory: each get() calls the module and throws a
 * NullPointerException with a fixed message if it returns null.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideCategoriesRepositoryFactory implements Factory<CategoriesRepository> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvideCategoriesRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public CategoriesRepository get() {
    // Nothing is cached here, so a new repository results from every call. The single-instance
    // behaviour must come from the caller's scope handling.
    return Preconditions.checkNotNull(
        module.provideCategoriesRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoriesRepository> create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideCategoriesRepositoryFactory(module);
  }

  /** Proxies {@link RepositoriesModule#provideCategoriesRepository()}. */
  public static CategoriesRepository proxyProvideCategoriesRepository(RepositoriesModule instance) {
    // Calls the module directly, with no null check on the result.
    return instance.provideCategoriesRepository();
  }
}
