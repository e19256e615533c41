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
import org.joda.time.DateTime

object GoalSummaryWeeklyNotification : GoalSummaryBaseNotification() {
    override val goalReachedNotificationText: Int = R.string.week_goal_reached_notification_text
    override val limitReachedNotificationText: Int = R.string.week_limit_surpassed_notification_text
    override val goalUnReachedNotificationText: Int = R.string.week_goal_not_reached_notification_text
    override val limitUnReachedNotificationText: Int = R.string.week_limit_not_surpassed_notification_text

    /**
     * Send notification to the user with summary of the activities on goals in the last week
     * @param context - the context of the receiver
     * @param trackedTime - the time that has been tracked of the goal in the last week
     * @param goal - the goal the notification is referring to
     */
    @JvmStatic
    fun notify(context: Context, trackedTime: Long, goal: GoalModel) {
        notifyGoalSummary(context, trackedTime, goal)
    }

    /**
     * Schedule notification for the weekly goal summary
     * @param context - the context of who is calling
     */
    @JvmStatic
    fun scheduleNotification(context: Context) {
        val intent = Intent(context, GoalSummaryWeeklyReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // A fixed request code means rescheduling replaces this alarm. The different receiver
        // class keeps it apart from the daily one.
        val pendingIntent = PendingIntent.getBroadcast(context, 100111, intent, flags)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // This moves within the current week, which depends on the locale's first weekday, so the
        // result may lie in the past.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        // A Monday already past is pushed a week ahead. For example, Wednesday 10:00 in a
        // Monday-first week gives Monday 09:00, five days later.
        if (calendar.timeInMillis < DateTime.now().millis) {
            calendar.add(Calendar.DAY_OF_MONTH, 7)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // After that start it fires every 7 × 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY * 7, pendingIntent)
    }
}
