/*
 * Builds a notification that reports a tracked duration and offers an action to undo it. On
 * Android O and later it uses a channel-based builder, and on older versions it uses a
 * priority-based builder. build is the only public entry. Both paths attach the same two
 * PendingIntents: one opens HistoryActivity on tap, and the other starts LockScreenActivity with
 * an undo request that carries timeInTracking. The Notification is returned and not posted here.
 */
package com.garvetec.optime.presentation.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

public class UndoNotificationBuilder {

    /**
     * Returns null below API 26, but build only calls this method on 26 and later, so that null
     * never reaches callers.
     */
    private static Notification createUndoNotification(Context context, long timeInTracking, long trackedTime, String title) {
        Notification result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call with this fixed id, and the platform treats
            // creating an existing id again as an update rather than as a new channel.
            String channelId = "1001";
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.undo_notification_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(false);
            // From O onward, channel settings rather than builder calls decide sound and
            // vibration, so both are turned off on the channel.
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            // The title is formatted from timeInTracking and the text from trackedTime, each with
            // the title argument.
            CharSequence contentTitle = ResUtils.getText(R.string.undo_notification_title,
                    Util.getTimeText(context, timeInTracking), title);
            CharSequence contentText = ResUtils.getText(R.string.undo_notification_desc,
                    Util.getTimeText(context, trackedTime), title);

            result = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_white)
                    .setContentIntent(createHistoryIntent(context))
                    .addAction(R.drawable.activity_replay, context.getString(R.string.undo_notification_action), createUndoIntent(context, timeInTracking))
                    .setShowWhen(false)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .build();
        }
        return result;
    }

    private static PendingIntent createHistoryIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT means one PendingIntent for HistoryActivity is
        // reused across notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, HistoryActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    private static PendingIntent createUndoIntent(Context context, long undoTime) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // The action string lets LockScreenActivity tell an undo launch apart from other starts,
        // and UNDO_TIME carries the value to undo.
        intent.setAction("UNDO_ACTION");
        intent.putExtra("UNDO_TIME", undoTime);
        // NEW_TASK with CLEAR_TASK starts the activity in a fresh task, while NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list once the user
        // leaves it.
        int undoFlags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(undoFlags);

        // With request code 0 and FLAG_UPDATE_CURRENT, each call replaces the UNDO_TIME extra of
        // any existing matching PendingIntent; if two notifications were built with 60000 and then
        // 90000, both actions would carry 90000.
        PendingIntent undoIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return undoIntent;
    }

    private static Notification createLegacyUndoNotification(Context context, long timeInTracking, long trackedTime, String title) {
        CharSequence contentTitle = ResUtils.getText(R.string.undo_notification_title,
                Util.getTimeText(context, timeInTracking), title);
        CharSequence contentText = ResUtils.getText(R.string.undo_notification_desc,
                Util.getTimeText(context, trackedTime), title);
        Notification notification;
        // The first attempt sets a vibration pattern of {0}; if the build throws
        // SecurityException, the fallback builds without any vibration pattern.
        try {
            notification = new Notification.Builder(context)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_white)
                    .setContentIntent(createHistoryIntent(context))
                    .addAction(R.drawable.ic_replay_white_24dp, context.getString(R.string.undo_notification_action), createUndoIntent(context, timeInTracking))
                    .setShowWhen(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setVibrate(new long[]{0})
                    .setAutoCancel(true)
                    .build();
        } catch (SecurityException e) {
            // The fallback uses the plain title string as its title and the formatted title as its
            // text, so the trackedTime description is left out.
            notification = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.undo_notification_title))
                    .setContentText(contentTitle)
                    .setSmallIcon(R.drawable.ic_logo_white)
                    .setContentIntent(createHistoryIntent(context))
                    .addAction(R.drawable.ic_replay_white_24dp, context.getString(R.string.undo_notification_action), createUndoIntent(context, timeInTracking))
                    .setShowWhen(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .build();
        }
        return notification;
    }

    public static Notification build(Context context, long timeInTracking, long trackedTime, String title) {
        // The SDK check here matches the one inside createUndoNotification, so the channel path is
        // taken only where channels exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                createUndoNotification(context, timeInTracking, trackedTime, title) :
                createLegacyUndoNotification(context, timeInTracking, trackedTime, title);
    }
}
