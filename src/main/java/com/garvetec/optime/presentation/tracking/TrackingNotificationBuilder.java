/*
 * Builds the ongoing notification shown while time is tracked. Its chronometer counts up from a
 * given start time, and tapping it opens LockScreenActivity. build chooses the path by API level.
 * From Android O it registers a quiet channel and builds through NotificationCompat. Below that it
 * uses Notification.Builder with maximum priority. Both paths use the same title, text, icon and
 * tap intent from createContentIntent.
 */
package com.garvetec.optime.presentation.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

public class TrackingNotificationBuilder {

    public final static String NOTIFICATION_TRACKING_EXTRA = "NOTIFICATION_TRACKING_EXTRA";

    /**
     * This path runs below API 26, where there are no channels and priority controls how prominent
     * the notification is. setWhen together with setUsesChronometer makes the shown time count up
     * from startTime, given in epoch milliseconds.
     */
    public static Notification buildLegacyNotification(Context context, long startTime) {
        return new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.tracking_notification_title))
                .setTicker(ResUtils.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tracking_notification_desc))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setWhen(startTime)
                .setContentIntent(createContentIntent(context))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .build();
    }

    public static Notification buildChannelNotification(Context context, long startTime) {
        // Returns null below API 26, because NotificationChannel does not exist there. build
        // checks the level first, so it never reaches this branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return null;
        String channelId = "1003";

        String channelName = context.getString(R.string.tracking_notification_name);

        // Calling this on every build keeps the channel if one with this id already exists,
        // instead of adding a second one.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.enableVibration(false);
        // A null sound turns off the channel's default sound. With lights and vibration also off,
        // channel notifications stay quiet.
        channel.setSound(null, null);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(channel);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.tracking_notification_title))
                .setTicker(ResUtils.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tracking_notification_desc))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setWhen(startTime)
                .setContentIntent(createContentIntent(context))
                .setOngoing(true)
                .build();
    }

    public static Notification build(Context context, long startTime) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return buildChannelNotification(context, startTime);
        else
            return buildLegacyNotification(context, startTime);

    }


    /**
     * NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK with it
     * replaces any existing task. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the lock screen out of
     * the back stack and the recents list. The boolean extra marks the launch as coming from this
     * notification.
     */
    public static PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_TRACKING_EXTRA, true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. API 31 and later require a mutability flag, so FLAG_IMMUTABLE is added there.
        return PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT|
                        PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
