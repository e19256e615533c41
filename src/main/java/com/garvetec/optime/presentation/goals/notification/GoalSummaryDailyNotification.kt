package com.garvetec.optime.presentation.goals.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.GoalModel
import java.util.Calendar
import kotlin.jvm.JvmStatic

object GoalSummaryDailyNotification : GoalSummaryBaseNotification() {
    override val goalReachedNotificationText: Int = R.string.day_goal_reached_notification_text
    override val limitReachedNotificationText: Int = R.string.day_limit_surpassed_notification_text
    override val goalUnReachedNotificationText: Int = R.string.day_goal_not_reached_notification_text
    override val limitUnReachedNotificationText: Int = R.string.day_limit_not_surpassed_notification_text

    /**
     * Send notification to the user with summary of the activities on goals in the last day
     * @param context - the context of the receiver
     * @param trackedTime - the time that has been tracked of the goal in the last day
     * @param goal - the goal the notification is referring to
     */
    @JvmStatic
    fun notify(context: Context, trackedTime: Long, goal: GoalModel) {
        notifyGoalSummary(context, trackedTime, goal)
    }

    /**
     * Schedule notification
     * @param context - the context of who is calling
     */
    @JvmStatic
    fun scheduleNotification(context: Context) {
        val intent = Intent(context, GoalSummaryDailyReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The same request code and intent reuse one PendingIntent on every call, so rescheduling
        // replaces the alarm instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(context, 1001111, intent, flags)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        // The first alarm is always tomorrow at 9:00, even if today's 9:00 is still ahead. Seconds
        // are kept from now, so a call at 07:15:30 on the 10th first fires at 09:00:30 on the
        // 11th.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Repeats every 24 hours. From API 19 on, repeating alarms are inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }
}
