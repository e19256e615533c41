/*
 * Builds the ongoing lock-screen notification whose tap opens LockScreenActivity. build first
 * creates the tap intent and then picks the builder by API level: 26 and later use a notification
 * channel, and older releases use the plain Notification builder. Both paths share the title,
 * text, icon and intent.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.ResUtils;

public class LockScreenNotificationBuilder {
    public static Notification build(Context context) {
        PendingIntent contentIntent = createContentIntent(context);

        if (Build.VERSION.SDK_INT >= 26) {
            return buildChannelNotification(context, contentIntent);
        } else {
            return buildLegacyNotification(context, contentIntent);
        }
    }

    public static PendingIntent createContentIntent(Context context) {
        Intent notifyIntent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK lets the activity start from a notification, and CLEAR_TASK removes that task's
        // earlier activities first. The screen is also kept out of recents and opens without an
        // animation.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        notifyIntent.addFlags(flags);
        // CANCEL_CURRENT replaces any earlier PendingIntent of this notification; its own request
        // code keeps the other notifications' intents for LockScreenActivity apart. API 31 and
        // later require a mutability flag.
        int pendingFlag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            pendingFlag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, NotificationConstants.LOCKSCREEN_NOTIFICATION_ID, notifyIntent, pendingFlag);
    }

    public static Notification buildChannelNotification(Context context, PendingIntent contentIntent) {
        // Guards the channel calls below, which exist only from API 26; build never reaches this
        // null return.
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        // The channel id "1000" must match the id given to the builder below. Low importance with
        // lights and vibration off keeps the notification quiet, and creating an existing channel
        // again does not reset the importance the user set.
        NotificationChannel channel = new NotificationChannel("1000",
                context.getString(R.string.lockscreen_notification_name), NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(false);
        channel.enableVibration(false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return new NotificationCompat.Builder(context, "1000")
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.manual_tracking))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setColor(ResUtils.getColor(R.color.colorPrimary))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }

    /**
     * Before channels, PRIORITY_MIN keeps the notification low in the shade; this path sets no
     * accent color.
     */
    public static Notification buildLegacyNotification(Context context, PendingIntent contentIntent) {
        return new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.manual_tracking))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .build();
    }
}
