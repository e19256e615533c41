/*
 * Handles an alarm broadcast on a background thread. It injects dependencies, checks the user's
 * summary preference, then fetches tracked time for each goal the subclass returns and posts a
 * notification. Subclasses decide which goals are included, how tracked time is measured and which
 * notifier is used.
 */
package com.garvetec.optime.presentation.goals.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.Dependencies
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import java.util.concurrent.Executors
import javax.inject.Inject

abstract class GoalSummaryBaseReceiver : BroadcastReceiver() {
    abstract fun getGoals(): List<GoalModel>

    abstract fun inject(context: Context)

    abstract fun getTrackedTime(goal: GoalModel): Long

    abstract fun notifyGoal(context: Context, trackedTime: Long, goalModel: GoalModel)

    @Inject lateinit var getGoalTrackedTimeHandler: GetGoalTrackedTimeHandler
    @Inject lateinit var goalsRepository: GoalsRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Each broadcast starts a new single-thread executor, so repository queries run off the
        // main thread.
        Executors.newSingleThreadExecutor().execute {
            // Must run first, because the subclasses read the lateinit fields it fills.
            inject(context)
            if (Dependencies.getPrefs(context).goalSummaryNotificationEnabled) {
                val allGoals = getGoals()
                allGoals.forEach { goal ->
                    val lastTrackedTime = getTrackedTime(goal)
                    notifyGoal(context, lastTrackedTime, goal)
                }
            }
        }
    }
}
