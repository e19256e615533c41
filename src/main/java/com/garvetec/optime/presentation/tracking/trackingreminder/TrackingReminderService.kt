/*
 * Schedules a one-shot alarm that fires TrackingReminderBroadcastReceiver a set interval after the
 * last tracked event ended, and clears any reminder notification already shown.
 * startTrackingReminderNotification always clears first, then schedules only when the reminder
 * pref is on.
 */
package com.garvetec.optime.presentation.tracking.trackingreminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository
import com.garvetec.optime.infrastructure.notifications.NotificationConstants

import javax.inject.Inject

import org.joda.time.DateTime

class TrackingReminderService @Inject internal constructor(private val eventsRepository: EventsRepository,
                                                           private val prefs: Prefs) {

    fun startTrackingReminderNotification() {
        stopTrackingReminderNotification()
        // Returning here still leaves the shown notification cancelled by the call above.
        if (!prefs.trackingNotificationReminderEnabled) return

        val lastEvent = eventsRepository.getLast()
        // When there are no events yet, the interval is counted from now instead.
        val lastEventDate = lastEvent?.endDate ?: DateTime().millis

        // Example: an event ending at T with remindersFrequency F gives an alarm at T + F, in
        // wall-clock milliseconds.
        val notificationDate = lastEventDate + prefs.remindersFrequency
        val context = BaseApplication.getInstance().applicationContext
        val alarmManager = context
                .getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, TrackingReminderBroadcastReceiver::class.java)
        intent.putExtra(EXTRA_LAST_EVENT_DATE, lastEventDate)

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call. The
        // extra is refreshed, and the alarm set below replaces any earlier one.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

        alarmManager.set(AlarmManager.RTC_WAKEUP, notificationDate, pendingIntent)
    }

    fun stopTrackingReminderNotification() {
        val context = BaseApplication.getInstance().applicationContext
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NotificationConstants.TRACKING_NOTIFICATION_REMINDER_ID)
    }

    companion object {
        const val EXTRA_LAST_EVENT_DATE = "EXTRA_LAST_EVENT_DATE"
    }
}
