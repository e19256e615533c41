/*
 * Handles the reminder broadcast. When the stored preference still allows reminders, it builds the
 * reminder notification for the last event time carried in the intent and posts it. The fixed id
 * makes a new reminder replace one that is still shown instead of adding a second.
 */
package com.garvetec.optime.presentation.tracking.trackingreminder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;

import org.joda.time.DateTime;

/**
 * Target of the alarm TrackingReminderService sets: posts the reminder to track, showing the time
 * of the last tracked event. Turning reminders off cancels no alarm, so the setting is checked
 * again here.
 */
public class TrackingReminderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Dependencies.getPrefs(context).getTrackingNotificationReminderEnabled()) return;

        // If the extra is missing, the current time is used, so the notification is built as
        // though the last event happened just now.
        long lastEventDate = intent.getLongExtra(TrackingReminderService.EXTRA_LAST_EVENT_DATE, DateTime.now().getMillis());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NotificationConstants.TRACKING_NOTIFICATION_REMINDER_ID,
                TrackingNotificationReminderBuilder.build(context, lastEventDate));
    }
}
