/*
 * Builds and posts one goal-summary notification per call, and arms or cancels a weekly repeating
 * alarm that fires GoalSummaryReceiver. notify chooses the platform path: a channel on Android O
 * and later, the legacy builder before that. Both paths pick the reached or not-reached text by
 * comparing tracked time with the goal target. The two scheduleNotification overloads and
 * stopSchedule all build a broadcast PendingIntent with the same request code and receiver.
 * PendingIntent matching ignores extras, so cancel matches the alarm set by either overload.
 */
package com.garvetec.optime.presentation.goals

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.google.gson.Gson

import java.util.Calendar
import java.util.Random

import org.joda.time.DateTime

/**
 * Posts weekly goal summaries and schedules them with AlarmManager. The alarm and its
 * PendingIntent are held in process memory, and stopSchedule rebuilds them to cancel the alarm.
 */
object GoalSummaryNotification {

    /**
     * Key under which the goal is stored as Gson JSON in the alarm intent.
     */
    const val GOAL_EXTRA = "GOAL_EXTRA"
    /**
     * Both fields are reassigned by every schedule or stop call before they are used; reading them
     * before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var alarmManager: AlarmManager
    private lateinit var pendingIntent: PendingIntent

    private fun createNotification(
        context: Context,
        trackedTime: Long,
        model: GoalModel
    ): Notification? {
        // Notifications on Android O and later must belong to a channel, so the builder differs by
        // SDK level.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelNotification(context, trackedTime, model)
        } else createLegacyNotification(context, trackedTime, model)
    }

    private fun getReachedText(context: Context, model: GoalModel): String {
        val timeText = Util.getTimeText(context, model.targetValue)
        // first() throws NoSuchElementException when the goal has no activities, and !! throws if
        // the first entry is null; any type other than GOAL gets the limit wording.
        val name = model.activities.first()!!.name
        return if (model.type == GoalType.GOAL.value) {
            ResUtils.getText(R.string.goal_reached_notification_text, timeText, name).toString()
        } else ResUtils.getText(R.string.limit_surpassed_notification_text, timeText, name).toString()
    }

    private fun createChannelNotification(
        context: Context,
        trackedTime: Long,
        model: GoalModel
    ): Notification? {
        // Repeats the caller's SDK check so the channel APIs are reached only on O and later;
        // below that the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel ID literal must match the one given to the builder below, or the
            // notification would target a channel that was never created.
            val channel = NotificationChannel(
                "1006",
                context.getString(R.string.goal_summary_notification_name),
                importance
            )
            channel.enableLights(true)
            channel.enableVibration(false)
            channel.setSound(null, null)

            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            // Equality counts as reached: with a target of 3600 and 3600 tracked the reached text
            // is used, and with 3599 the not-reached text.
            val contentText = if (trackedTime >= model.targetValue) {
                getReachedText(context, model)
            } else getNotReachedText(context, model)

            return NotificationCompat.Builder(context, "1006")
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .build()
        }
        return null
    }

    private fun getNotReachedText(context: Context, model: GoalModel): String {
        val timeText = Util.getTimeText(context, model.targetValue)
        val name = model.activities.first()!!.name
        return if (model.type == GoalType.GOAL.value) {
            ResUtils.getText(R.string.goal_not_reached_notification_text, timeText, name).toString()
        } else ResUtils.getText(R.string.limit_not_surpassed_notification_text, timeText, name).toString()
    }

    private fun createLegacyNotification(
        context: Context,
        trackedTime: Long,
        model: GoalModel
    ): Notification? {
        val contentText = if (trackedTime >= model.targetValue) {
            getReachedText(context, model)
        } else getNotReachedText(context, model)

        val builder = Notification.Builder(context)
            .setContentText(contentText)
            .setSmallIcon(R.drawable.ic_logo_white)
            .setShowWhen(false)
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
        // If building with a vibration pattern raises SecurityException, the same builder is built
        // again and that result is returned.
        return try {
            builder.setVibrate(longArrayOf(0)).build()
        } catch (e: SecurityException) {

            builder.build()
        }
    }

    @JvmStatic
    fun notify(context: Context, trackedTime: Long, goalModel: GoalModel) {
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = createNotification(context, trackedTime, goalModel)
        // nextInt(8999) yields 0..8998, so IDs fall in 1000..9998 and successive summaries usually
        // stay side by side; a repeated ID replaces the earlier notification.
        notificationManager.notify(
            Random().nextInt(8999) + 1000,
            notification
        )
    }

    @JvmStatic
    fun scheduleNotification(context: Context) {
        val intent = Intent(context, GoalSummaryReceiver::class.java)
        // Flags 0 means an already existing PendingIntent with this request code keeps its old
        // extras.
        pendingIntent = PendingIntent.getBroadcast(
            context, 100111,
            intent, 0
        )
        val c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        c.set(Calendar.HOUR_OF_DAY, 9)
        c.set(Calendar.MINUTE, 0)

        // Example: on a Wednesday, Monday 09:00 of this week has passed, so 7 days are added and
        // the alarm first fires next Monday; on Monday at 08:00 it fires the same day.
        if (c.timeInMillis < DateTime.now().millis) {
            c.add(Calendar.DAY_OF_MONTH, 7)
        }
        alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // After the first trigger the alarm repeats every 7 days and wakes the device.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, c.timeInMillis,
            AlarmManager.INTERVAL_DAY * 7, pendingIntent
        )
    }

    @JvmStatic
    fun scheduleNotification(context: Context, goalModel: GoalModel) {
        val intent = Intent(context, GoalSummaryReceiver::class.java)
        // FLAG_UPDATE_CURRENT below swaps this goal's JSON into any existing PendingIntent with
        // the same request code.
        intent.putExtra(GOAL_EXTRA, Gson().toJson(goalModel))
        pendingIntent = PendingIntent.getBroadcast(
            context, 100111,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The first trigger falls one week after the start of the goal's current week.
        val nextDate = goalModel.getCurrentWeekStartDate().plusWeeks(1)
        alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, nextDate.millis,
            AlarmManager.INTERVAL_DAY * 7, pendingIntent
        )

    }

    @JvmStatic
    fun stopSchedule(context: Context) {
        // Rebuilds the matching PendingIntent so the alarm can be cancelled from any process.
        pendingIntent = PendingIntent.getBroadcast(
            context, 100111,
            Intent(context, GoalSummaryReceiver::class.java), 0
        )
        alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The cancel matches the alarm armed by either scheduleNotification overload, because
        // request code and intent match and extras are ignored.
        alarmManager.cancel(pendingIntent)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, not only goal summaries.
        notificationManager.cancelAll()
    }
}
