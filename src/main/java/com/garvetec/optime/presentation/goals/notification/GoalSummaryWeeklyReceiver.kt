/*
 * Weekly receiver: keeps only goals whose time frame is WEEK, measures each one with the last-week
 * tracked time and posts it through GoalSummaryWeeklyNotification.
 */
package com.garvetec.optime.presentation.goals.notification

import android.content.Context
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.presentation.goals.GoalTimeFrame

class GoalSummaryWeeklyReceiver : GoalSummaryBaseReceiver() {

    override fun getGoals(): List<GoalModel> {
        // Filters the full repository list in memory; an empty result means no notification is
        // posted.
        return goalsRepository.getAll().filter { it.timeFrame == GoalTimeFrame.WEEK.value }
    }

    override fun inject(context: Context) {
        BaseApplication.getAppComponent(context).goalsComponent.inject(this)
    }

    override fun getTrackedTime(goal: GoalModel): Long {
        return getGoalTrackedTimeHandler.getLastWeekGoalTrackedTime(goal)
    }

    override fun notifyGoal(context: Context, trackedTime: Long, goalModel: GoalModel) {
        GoalSummaryWeeklyNotification.notify(context, trackedTime, goalModel)
    }
}
