/*
 * Chooses the first onboarding step from two remote config flags. When the user is not asked to
 * define activities, it first seeds the default categories and activities, both locally and
 * remotely. Navigation goes through the companion functions and runs only while a view is
 * attached.
 */
package com.garvetec.optime.presentation.onboarding

import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesDataHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class OnBoardingPresenter @Inject constructor(
  private val remoteConfig: FirebaseRemoteConfig,
  private val defineActivitiesDataHelper: DefineActivitiesDataHelper,
  private val categoriesRepository: CategoriesRepository,
  private val activitiesRepository: ActivitiesRepository
) : MvpBasePresenter<OnBoardingContract.View>(),
  OnBoardingContract.Presenter {

  override fun checkRemoteConfigValues() {
    // Suppose define_activities_in_onboarding is true: the define-activities fragment is shown and
    // nothing is saved. If it is false and goals_in_onboarding is true, defaults are saved and
    // then the first goal is shown. If both are false, defaults are saved and then first-track
    // opens.
    if (remoteConfig.getBoolean("define_activities_in_onboarding")) {
      ifViewAttached { navigateToDefineActivities(it) }
    } else {
      // Categories are written before the activities that carry them.
      saveDefaultCategories()
      saveDefaultActivities()
      if (remoteConfig.getBoolean("goals_in_onboarding")) {
        ifViewAttached { navigateToFirstGoal(it) }
      } else {
        ifViewAttached { navigateToFirstTrack(it) }
      }
    }
  }

  fun saveDefaultActivities() {
    // The local store is cleared first, so the seed replaces any existing activities rather than
    // adding to them.
    activitiesRepository.clearLocal()
    defineActivitiesDataHelper.getDefaultActivitiesForOnBoarding()
      .toList()
      .let {
        activitiesRepository.createOrUpdate(it, true)
        activitiesRepository.syncToRemote(it)
      }
  }

  fun saveDefaultCategories() {
    categoriesRepository.clearLocal()
    defineActivitiesDataHelper.getDefaultActivitiesForOnBoarding()
      .map { it.category }
      .distinct()
      .let {
        categoriesRepository.createOrUpdate(it, true)
        categoriesRepository.syncToRemote(it)
      }
  }

  companion object {
    fun navigateToDefineActivities(view: OnBoardingContract.View) {
      view.startDefineActivitiesFragment()
    }

    fun navigateToFirstGoal(view: OnBoardingContract.View) {
      view.startFirstGoalActivityFragment()
    }

    fun navigateToFirstTrack(view: OnBoardingContract.View) {
      view.startFirstTrackActivity()
    }
  }
}
