/*
 * Builds the goal rows for one time frame and handles the edit and delete requests from
 * GoalsPagerFragment. getGoals filters the repository's goals by frame. It adds each goal's
 * tracked time and the start of the current period. Deleting removes the goal from storage and
 * refreshes the widget before telling an attached view to drop the row. Editing only forwards to
 * the view.
 */
package com.garvetec.optime.presentation.goals.list.pager

import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import com.garvetec.optime.infrastructure.utils.extensions.withFirstDayOfWeek
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Instant

class GoalsPagerPresenter @Inject constructor(
        private val goalsRepository: GoalsRepository,
        private val getGoalTrackedTimeHandler: GetGoalTrackedTimeHandler,
        private val prefs: Prefs,
        private val trackTimeWidgetManager: TrackTimeWidgetManager) : MvpBasePresenter<GoalsPagerContract.View>(), GoalsPagerContract.Presenter {

    override fun getGoals(timeFrame: GoalTimeFrame): List<GoalViewModel> {
        val goals = goalsRepository.getAll()

        val goalsOfType = goals
                .filter { it.timeFrame == timeFrame.value }

        return goalsOfType.map { goal: GoalModel ->
            val loggedTime = getGoalTrackedTimeHandler.getGoalTrackedTime(goal)

            // Start of the current period: midnight today for DAY, or midnight on this week's
            // first day, taken from the start-day preference, for WEEK. It is computed again for
            // each goal.
            val startDate = when (timeFrame) {
                GoalTimeFrame.DAY -> DateTime.now().withTimeAtStartOfDay()
                GoalTimeFrame.WEEK -> DateTime.now().withFirstDayOfWeek(prefs.getStartDayOfWeek()).withTimeAtStartOfDay()
            }

            // The goal's stored start is kept separately, so each row carries both its own start
            // and the current period's.
            val originalStartDate = Instant(goal.startDate).toDateTime()

            return@map GoalViewModel().fromRealmObject(goal).copy(startDate = startDate, originalStartDate = originalStartDate, loggedTime = loggedTime)
        }
    }

    override fun editGoal(goalViewModel: GoalViewModel, index: Int) {
        ifViewAttached { view -> goToSetValueInView(goalViewModel, view) }
    }

    override fun deleteGoal(goalViewModel: GoalViewModel, index: Int) {
        // Storage and the widget are updated even when no view is attached; only the row removal
        // is skipped then.
        goalsRepository.delete(goalViewModel.id)

        trackTimeWidgetManager.updateActivitiesList()

        ifViewAttached { view -> deleteItemInView(index, view) }
    }

    private fun deleteItemInView(index: Int, view: GoalsPagerContract.View) {
        view.deleteItemByPosition(index)
    }

    private fun goToSetValueInView(goalViewModel: GoalViewModel, view: GoalsPagerContract.View) {
        view.goToSetValue(goalViewModel)
    }
}
