/*
 * Builds the end-of-tracking notification for a goal. Its body tells the user how far the tracked
 * time is from the goal's target, or that the target has been reached. build stores the goal in
 * the object's single goalModel field and then delegates to the base class, which calls back into
 * getContentText and getContentIntent. Those hooks read that field, so build must run first, and
 * concurrent builds share it. Tapping the notification opens GoalsActivity.
 */
package com.garvetec.optime.presentation.tracking.undonotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.list.GoalsActivity

import kotlin.jvm.JvmStatic

object TrackingGoalNotificationBuilder : BaseUndoNotificationBuilder() {
    /**
     * Set by build and read by getContentText; lateinit throws if it is read before the first
     * build.
     */
    private lateinit var goalModel: GoalModel

    @JvmStatic
    fun build(context: Context, endTime: Long, elapsedMillis: Long, goalModel: GoalModel): Notification {
        this.goalModel = goalModel
        // Only the goal's first activity is used for the title, and this throws if the goal has no
        // activities.
        val activity = goalModel.activities.first()
        // getOreoNotification returns null only below API 26, which this branch excludes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (this.getOreoNotification(context, endTime, elapsedMillis, activity.name)!!) else (this.getNotification(context, endTime, elapsedMillis, activity.name))
    }

    private fun buildGoalsIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(context, 0, Intent(context, GoalsActivity::class.java),
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getGoalReachedText(context: Context, goalModel: GoalModel): String {
        val targetTimeText = Util.getTimeText(context, goalModel.targetValue)
        // GoalType.GOAL picks the goal-reached strings and any other type picks the
        // limit-surpassed ones; the time frame then picks daily or weekly.
        return if (goalModel.type == GoalType.GOAL.value) ResUtils.getText(
                when (goalModel.timeFrame) {
                    GoalTimeFrame.DAY.value -> R.string.time_to_daily_goal_reached
                    GoalTimeFrame.WEEK.value -> R.string.time_to_weekly_goal_reached
                    else -> 0
                }, targetTimeText).toString()
        else ResUtils.getText(when (goalModel.timeFrame) {
            GoalTimeFrame.DAY.value -> R.string.time_to_daily_limit_surpassed
            GoalTimeFrame.WEEK.value -> R.string.time_to_weekly_limit_surpassed
            else -> 0
        }, targetTimeText).toString()
    }

    private fun getGoalRemainingText(context: Context, endTime: Long, goalModel: GoalModel): String {
        // Here endTime holds the elapsed time passed in from getContentText. With a one-hour
        // target and 40 minutes elapsed, remaining is 3,600,000 - 2,400,000 = 1,200,000 ms.
        val remaining = goalModel.targetValue - endTime
        val remainingTimeText = Util.getTimeText(context, remaining)
        val targetTimeText = Util.getTimeText(context, goalModel.targetValue)
        return if (goalModel.type == GoalType.GOAL.value) ResUtils.getText(
                when (goalModel.timeFrame) {
                    GoalTimeFrame.DAY.value -> R.string.time_to_reach_daily_goal
                    GoalTimeFrame.WEEK.value -> R.string.time_to_reach_weekly_goal
                    else -> 0
                }, remainingTimeText, targetTimeText).toString()
        else ResUtils.getText(when (goalModel.timeFrame) {
            GoalTimeFrame.DAY.value -> R.string.time_to_surpass_daily_limit
            GoalTimeFrame.WEEK.value -> R.string.time_to_surpass_weekly_limit
            else -> 0
        }, remainingTimeText, targetTimeText).toString()
    }

    override fun getContentIntent(context: Context): PendingIntent {
        return buildGoalsIntent(context)
    }

    override fun getContentText(context: Context, elapsedMillis: Long): String {
        val goalModel = goalModel
        return when {
            // Reaching the target exactly counts as reached: an elapsed value equal to targetValue
            // takes the first branch.
            elapsedMillis >= goalModel.targetValue -> getGoalReachedText(context, goalModel)
            else -> getGoalRemainingText(context, elapsedMillis, goalModel)
        }
    }
}
