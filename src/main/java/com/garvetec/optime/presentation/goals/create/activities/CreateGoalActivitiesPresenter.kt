/*
 * Holds the goal being created and decides this screen's outcomes. The view sets the goal first,
 * and each activity choice replaces the goal's activity. On Next, the presenter asks the goals
 * repository whether that activity already has a goal: if not, it moves to the target-value step,
 * and otherwise it shows a warning. View calls go through ifViewAttached and are dropped while no
 * view is attached.
 */
package com.garvetec.optime.presentation.goals.create.activities

import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CreateGoalActivitiesPresenter @Inject constructor(
        private val firebaseEvents: FirebaseEvents,
        private val goalsRepository: GoalsRepository,
        private val activitiesRepository: ActivitiesRepository
) : MvpBasePresenter<CreateGoalActivitiesContract.View>(), CreateGoalActivitiesContract.Presenter {

    /**
     * Must be set with setCurrentGoal before any other method reads it, or access throws.
     */
    internal lateinit var selectedGoal: GoalViewModel

    override fun onActivityItemSelected(activity: ActivityModel, position: Int) {
        setSelectedActivity(activity)
        ifViewAttached {
            it.selectActivityItem(position)
        }
    }

    override fun onBackButtonClicked() {
        ifViewAttached {
            it.goBack()
        }
    }

    override fun onNextButtonClicked() {
        // null means no goal uses this activity yet.
        val goal = goalsRepository.getByActivityId(selectedGoal.activity.id)
        if (goal == null) {
            ifViewAttached {
                it.goToSelectTargetFragment(selectedGoal)
            }
        } else {
            ifViewAttached {
                it.showActivityBusyAlertDialog(selectedGoal.activity)
            }
        }
    }

    override fun setSelectedActivity(activityModel: ActivityModel) {
        // Replaces the goal with a copy that differs only in its activity, so the object passed to
        // setCurrentGoal is left unchanged.
        selectedGoal = selectedGoal.copy(activity = activityModel)
    }

    override fun setCurrentGoal(goalViewModel: GoalViewModel) {
        this.selectedGoal = goalViewModel
    }

    override fun getActivities(): List<ActivityModel> {
        return activitiesRepository.all
    }

    override fun logFirebaseEvent(eventId: String) {
        firebaseEvents.logEvent(eventId)
    }
}
