/*
 * Builds OnBoardingPresenter instances from four providers: remote config, the define-activities
 * data helper, and the category and activity repositories. Each get call pulls one value from
 * every provider and constructs a new presenter. The factory caches nothing itself, so any sharing
 * comes from how each provider is scoped.
 */
package com.garvetec.optime.presentation.onboarding;

import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesDataHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingPresenter_Factory implements Factory<OnBoardingPresenter> {
  public final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public final Provider<DefineActivitiesDataHelper> defineActivitiesDataHelperProvider;

  public final Provider<CategoriesRepository> categoriesRepositoryProvider;

  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  /**
   * Providers are stored without being called, so no dependency is resolved until get runs.
   */
  public OnBoardingPresenter_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DefineActivitiesDataHelper> defineActivitiesDataHelperProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.defineActivitiesDataHelperProvider = defineActivitiesDataHelperProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
  }

  @Override
  public OnBoardingPresenter get() {
    // Arguments follow the presenter constructor's order: remote config, data helper, categories,
    // then activities. An exception from any provider stops construction, and no presenter is
    // returned.
    return new OnBoardingPresenter(
        firebaseRemoteConfigProvider.get(),
        defineActivitiesDataHelperProvider.get(),
        categoriesRepositoryProvider.get(),
        activitiesRepositoryProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor, typed as the Factory interface for the
   * graph's use.
   */
  public static Factory<OnBoardingPresenter> create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<DefineActivitiesDataHelper> defineActivitiesDataHelperProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider) {
    return new OnBoardingPresenter_Factory(
        firebaseRemoteConfigProvider,
        defineActivitiesDataHelperProvider,
        categoriesRepositoryProvider,
        activitiesRepositoryProvider);
  }
}
