/*
 * Builds and posts a goal summary notification whose text depends on whether the tracked time met
 * the goal's target and whether the goal is a goal or a limit. Subclasses supply four string
 * resource ids. notifyGoalSummary calls build, which uses the channel path on API 26 and above and
 * the legacy builder below it. Both paths pick reached or unreached text the same way, and the
 * result is posted under a random id.
 */
package com.garvetec.optime.presentation.goals.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.goals.GoalType
import java.util.Random

/**
 * Each subclass sets the four resource ids; each one is passed to ResUtils.getText with the
 * formatted target time and the first activity's name.
 */
abstract class GoalSummaryBaseNotification {
    abstract val goalReachedNotificationText: Int
    abstract val limitReachedNotificationText: Int
    abstract val goalUnReachedNotificationText: Int
    abstract val limitUnReachedNotificationText: Int

    fun buildLegacyNotification(context: Context, trackedTime: Long, goalModel: GoalModel): Notification {
        // Tracked time at or above the target counts as reached: with a target of 60, a tracked 60
        // gives the reached text and 59 gives the unreached text.
        val descriptionText = if (trackedTime >= goalModel.targetValue) buildReachedText(context, goalModel) else buildUnreachedText(context, goalModel)
        val goalNotificationBuilder = Notification.Builder(context)
                .setContentText(descriptionText)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)

        // If build throws a SecurityException, build is called once more on the same builder; any
        // other exception propagates to the caller.
        return try {
            goalNotificationBuilder.setVibrate(longArrayOf(0)).build()
        } catch (e: SecurityException) {
            goalNotificationBuilder.build()
        }
    }

    fun buildChannelNotification(context: Context, trackedTime: Long, goalModel: GoalModel): Notification? {
        // Returns null below API 26, so callers go through build, which only calls this method on
        // 26 and above.
        return if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                    "1006",
                    context.getString(R.string.goal_summary_notification_name),
                    NotificationManager.IMPORTANCE_HIGH)

            channel.enableLights(true)
            channel.enableVibration(false)
            channel.setSound(null, null)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is registered before the compat builder refers to its id, since
            // notifications on API 26+ are posted to a channel.
            notificationManager.createNotificationChannel(channel)

            val descriptionText = if (trackedTime >= goalModel.targetValue) buildReachedText(context, goalModel) else buildUnreachedText(context, goalModel)
            NotificationCompat.Builder(context, "1006")
                    .setContentText(descriptionText)
                    .setSmallIcon(R.drawable.ic_logo_white)
                    .setShowWhen(false)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .build()
        } else {
            null
        }
    }

    fun build(context: Context, trackedTime: Long, goal: GoalModel): Notification? {
        return if (Build.VERSION.SDK_INT >= 26) {
            buildChannelNotification(context, trackedTime, goal)
        } else {
            buildLegacyNotification(context, trackedTime, goal)
        }
    }

    /**
     * Requires a non-empty activities list, because first() throws on an empty one; any type value
     * other than GOAL selects the limit text.
     */
    fun buildReachedText(context: Context, goalModel: GoalModel) =
            with(goalModel) {
                val formattedTime = Util.getTimeText(context, targetValue)
                val activityName = activities.first().name
                if (type == GoalType.GOAL.value) {
                    ResUtils.getText(goalReachedNotificationText, formattedTime, activityName).toString()
                } else {
                    ResUtils.getText(limitReachedNotificationText, formattedTime, activityName).toString()
                }
            }

    /**
     * Mirrors buildReachedText with the two unreached resources, including the same non-empty
     * activities requirement.
     */
    fun buildUnreachedText(context: Context, goalModel: GoalModel) =
            with(goalModel) {
                val formattedTime = Util.getTimeText(context, targetValue)
                val activityName = activities.first().name
                if (type == GoalType.GOAL.value) {
                    ResUtils.getText(goalUnReachedNotificationText, formattedTime, activityName).toString()
                } else {
                    ResUtils.getText(limitUnReachedNotificationText, formattedTime, activityName).toString()
                }
            }

    fun notifyGoalSummary(context: Context, trackedTime: Long, goalModel: GoalModel) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = build(context, trackedTime, goalModel)
        // Ids fall between 1000 and 9998, so summaries appear as separate notifications unless two
        // draws collide, in which case the later one replaces the earlier.
        notificationManager.notify(1000 + Random().nextInt(8999), notification)
    }
}
