/*
 * Daily receiver: keeps only goals whose time frame is DAY, measures each one with the last-day
 * tracked time and posts it through GoalSummaryDailyNotification.
 */
package com.garvetec.optime.presentation.goals.notification

import android.content.Context
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.presentation.goals.GoalTimeFrame

class GoalSummaryDailyReceiver : GoalSummaryBaseReceiver() {

    override fun getGoals(): List<GoalModel> {
        // Filters the full repository list in memory; an empty result means no notification is
        // posted.
        return goalsRepository.getAll().filter { it.timeFrame == GoalTimeFrame.DAY.value }
    }

    override fun inject(context: Context) {
        BaseApplication.getAppComponent(context).goalsComponent.inject(this)
    }

    override fun getTrackedTime(goal: GoalModel): Long {
        return getGoalTrackedTimeHandler.getLastDayGoalTrackedTime(goal)
    }

    override fun notifyGoal(context: Context, trackedTime: Long, goalModel: GoalModel) {
        GoalSummaryDailyNotification.notify(context, trackedTime, goalModel)
    }
}
