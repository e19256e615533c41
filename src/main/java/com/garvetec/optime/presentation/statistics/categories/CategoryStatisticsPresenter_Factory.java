/*
 * Supplies CategoryStatisticsPresenter instances for Dagger by pulling a CategoriesRepository and
 * a FirebaseEvents from their providers. Each get call builds a new presenter, and create is the
 * static entry point that wraps the two providers.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryStatisticsPresenter_Factory implements Factory<CategoryStatisticsPresenter> {
  public final Provider<CategoriesRepository> categoriesRepositoryProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public CategoryStatisticsPresenter_Factory(
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider) {
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
  }

  @Override
  public CategoryStatisticsPresenter get() {
    // Both providers are queried on every get, so whether the dependencies are shared depends on
    // their bindings.
    return new CategoryStatisticsPresenter(
        categoriesRepositoryProvider.get(), firebaseEventsProvider.get());
  }

  public static Factory<CategoryStatisticsPresenter> create(
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<FirebaseEvents> firebaseEventsProvider) {
    return new CategoryStatisticsPresenter_Factory(categoriesRepositoryProvider, firebaseEventsProvider);
  }
}
