/*
 * Runs the onboarding step where the user picks activities. It builds a flat list of category
 * headers and activities, holds the picks in selectedActivities, and keeps the next button and
 * counter in step with that set. Checkbox changes go through
 * updateSelectedListOrShowOverLimitMessage, which enforces the remote-config limit. Saving needs
 * at least six picks, then rewrites and syncs local categories and activities. initStartState must
 * run before logout, and signing out wipes local data before the sign view opens.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import android.content.Intent

import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.auth.AuthApi
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService
import com.garvetec.optime.presentation.tracking.TrackingService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class DefineActivitiesPresenter @Inject constructor(private val firebaseEvents: FirebaseEvents,
                                                    private val remoteConfig: FirebaseRemoteConfig,
                                                    private val settingsRepository: SettingsRepository,
                                                    private val eventsRepository: EventsRepository,
                                                    private val activitiesRepository: ActivitiesRepository,
                                                    private val categoriesRepository: CategoriesRepository,
                                                    private val defineActivitiesDataHelper: DefineActivitiesDataHelper) : MvpBasePresenter<DefineActivitiesContract.View>(),
        DefineActivitiesContract.Presenter {

    /**
     * Set only by initStartState; calling logout before that throws because the property is still
     * uninitialized.
     */
    internal lateinit var authApi: AuthApi

    /**
     * Starts from the helper's default picks, so the first refresh already counts them.
     */
    internal var selectedActivities: MutableSet<ActivityModel> = defineActivitiesDataHelper.getDefaultSelectedActivities()

    /**
     * Read from remote config once, when the presenter is built; later config changes do not reach
     * this value.
     */
    private val activitiesLimit = Util.getActivitiesLimit(remoteConfig)

    override fun getActivities(): List<Any> {

        // groupBy keeps keys in the order each category first appears, which fixes the header
        // order below.
        val mapActivities = defineActivitiesDataHelper.getAllActivities().groupBy { activity ->
            activity.category.name
        }

        val activitiesList = mutableListOf<Any>()

        // Each category name String is followed by its activities, so the list mixes headers and
        // ActivityModel rows; e.g. A(Work), B(Home), C(Work) becomes Work, A, C, Home, B.
        for (categoryName in mapActivities.keys) {
            activitiesList.add(categoryName)
            mapActivities[categoryName]?.let { activitiesList.addAll(it) }
        }


        return activitiesList
    }

    override fun getSelectedItems(): Set<ActivityModel> {
        return selectedActivities
    }

    /**
     * Runs as the signOut callback: it stops the lock screen service and the tracking
     * notification, clears all four local repositories, then opens the sign view if one is
     * attached.
     */
    private fun onSignedOut() {
        firebaseEvents.logEvent("cb_define_activities")

        val context = BaseApplication.instance.applicationContext
        val serviceIntent = Intent(context, LockScreenService::class.java)
        context.stopService(serviceIntent)

        TrackingService.stopTrackingNotification()

        clearLocalData()

        ifViewAttached {
            goToSignView(it)
        }
    }

    private fun goToSignView(view: DefineActivitiesContract.View) {
        view.startSignView()
    }

    private fun showNotEnoughActivities(view: DefineActivitiesContract.View) {
        // Six is the minimum number of picks, the same value used by updateNextButton and
        // saveSelectedItems.
        view.showNotEnoughActivitiesMessage(6)
    }

    private fun navigateAfterOnboarding(view: DefineActivitiesContract.View) {
        if (remoteConfig.getBoolean("goals_in_onboarding")) view.goToFirstGoalScreen()
        else view.startFirstTrackActivity()
    }

    private fun updateNextButton(view: DefineActivitiesContract.View) {
        // Five picks give an alpha of 0.5; six or more give 1.
        view.updateNextButtonViewAlpha(if (selectedActivities.size < 6) 0.5f else 1f)
    }

    private fun updateSelectedCounter(view: DefineActivitiesContract.View) {
        view.updateSelectedListCounter(selectedActivities.size, activitiesLimit)
    }

    private fun showOverLimitMessage(view: DefineActivitiesContract.View) {
        view.showOverLimitActivitiesMessage(activitiesLimit)
    }

    private fun resetItem(position: Int, view: DefineActivitiesContract.View) {
        view.resetItemState(position)
    }

    private fun notifySelectionChanged(activityModel: ActivityModel, isChecked: Boolean, position: Int, view: DefineActivitiesContract.View) {
        view.updateSelectedList(activityModel, isChecked, position)
    }

    override fun initStartState(authApi: AuthApi) {
        this.authApi = authApi
        firebaseEvents.logEvent("vs_define_activities")
        refreshButtonStates()
    }

    fun clearLocalData() {
        settingsRepository.clearLocal()
        eventsRepository.clearLocal()
        activitiesRepository.clearLocal()
        categoriesRepository.clearLocal()
    }


    override fun logout() {
        authApi.signOut { onSignedOut() }
    }

    fun removeOrAddActivity(activityModel: ActivityModel, isSelected: Boolean) {
        // Adding relies on ActivityModel equality, while removal matches by id, so a different
        // instance with the same id is still removed.
        if (isSelected) selectedActivities.add(activityModel)
        else selectedActivities.removeAll { it.id == activityModel.id }
    }

    fun saveActivities() {
        // Local activities are wiped first, so only the selected set remains locally before it is
        // synced.
        activitiesRepository.clearLocal()
        val activitiesList = selectedActivities.toList()
        activitiesRepository.createOrUpdate(activitiesList, true)
        activitiesRepository.syncToRemote(activitiesList)
    }

    fun saveCategories() {
        categoriesRepository.clearLocal()
        // These are the categories of the picks, with duplicates removed; e.g. three activities in
        // two categories yield two categories.
        val activitiesList = selectedActivities.map { activity -> activity.category }.distinct()
        categoriesRepository.createOrUpdate(activitiesList, true)
        categoriesRepository.syncToRemote(activitiesList)
    }

    fun refreshButtonStates() {
        ifViewAttached {
            updateNextButton(it)
        }
        ifViewAttached { updateSelectedCounter(it) }
    }

    override fun saveSelectedItems() {
        firebaseEvents.logEvent("c_define_activities_next")
        if (selectedActivities.size < 6) {
            ifViewAttached { view ->
                showNotEnoughActivities(view)
            }
        } else {
            saveCategories()
            saveActivities()
            ifViewAttached { view ->
                navigateAfterOnboarding(view)
            }

        }
    }

    override fun updateSelectedListOrShowOverLimitMessage(activityModel: ActivityModel, isChecked: Boolean, position: Int) {
        // A new check is refused only when the set holds exactly activitiesLimit items, and the
        // view then shows the limit message and resets the row. Unchecks always go through.
        if (selectedActivities.size == activitiesLimit && isChecked) {
            ifViewAttached { showOverLimitMessage(it) }
            ifViewAttached { resetItem(position, it) }
        } else {
            removeOrAddActivity(activityModel, isChecked)
            ifViewAttached { notifySelectionChanged(activityModel, isChecked, position, it) }
            // This keeps the counter and the next button matched to the new size.
            refreshButtonStates()
        }
    }

    companion object
}
