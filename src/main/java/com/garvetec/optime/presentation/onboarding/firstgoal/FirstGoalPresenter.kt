/*
 * Builds the onboarding list of suggested goals and limits, and passes the view's navigation
 * requests back to it. getGoals matches the stored activities against the default name lists from
 * FirstGoalDataHelper and wraps each match as a goal or limit GoalViewModel. goBack and
 * goToSetValue only reach the view while it is attached.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal

import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class FirstGoalPresenter @Inject constructor(
        private val firebaseEvents: FirebaseEvents,
        private val firstGoalDataHelper: FirstGoalDataHelper,
        private val activitiesRepository: ActivitiesRepository)
    : MvpBasePresenter<FirstGoalContract.View>(), FirstGoalContract.Presenter {


    override fun getGoals(): List<GoalViewModel> {
        // Logged on every call, which means each time the fragment's view is created.
        logFirebaseEvent("vs_first_goal")
        val defaultGoalsActivities = firstGoalDataHelper.getDefaultGoals()
        val defaultLimitsActivities = firstGoalDataHelper.getDefaultLimits()

        val goals = mutableListOf<GoalViewModel>()
        val activities = activitiesRepository.getAll()

        // Output follows repository order, with goals and limits interleaved. A name in both
        // default lists yields two entries, and a name in neither is dropped. For example, stored
        // A (goal list), B (neither), C (limit list) give [A goal, C limit].
        activities.forEach {
            if (defaultGoalsActivities.any { defaultGoal -> defaultGoal.name == it.name }) {
                goals.add(it.createGoal())
            }

            if (defaultLimitsActivities.any { defaultGoal -> defaultGoal.name == it.name }) {
                goals.add(it.createLimit())
            }
        }

        return goals
    }

    override fun goBack() {
        logFirebaseEvent("cb_first_goal")
        ifViewAttached { it.goBack() }
    }

    override fun goToSetValue(goalViewModel: GoalViewModel) {
        ifViewAttached { it.goToSetValue(goalViewModel) }
    }


    /**
     * Starts from an empty GoalViewModel, so all fields other than activity and type keep their
     * empty values.
     */
    private fun ActivityModel.createGoal(): GoalViewModel {
        return GoalViewModel.empty().copy(activity = this, type = GoalType.GOAL)
    }

    private fun ActivityModel.createLimit(): GoalViewModel {
        return GoalViewModel.empty().copy(activity = this, type = GoalType.LIMIT)
    }

    private fun logFirebaseEvent(event: String) = firebaseEvents.logEvent(event)

}
