/*
 * Builds the notification for the frequency prompt. Tapping it and its single action button both
 * open SettingsActivity through the same PendingIntent. build creates that PendingIntent once,
 * then uses the channel-based builder on Android O and later and the plain Notification.Builder
 * before that. Both builders set the same title, ticker, text, action and small icon. Only the
 * channel path adds a colour, and only the legacy path sets a priority.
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
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.settings.SettingsActivity;

public class FrequencyNotificationBuilder {
    /**
     * Targets versions without notification channels, where PRIORITY_HIGH is the way to raise
     * importance on the notification itself.
     */
    public static Notification buildLegacyNotification(Context context, PendingIntent pendingIntent) {
        return new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.frequency_notification_title))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.frequency_notification_desc))
                .addAction(R.drawable.activity_done,
                        context.getString(R.string.frequency_notification_action),
                        pendingIntent)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build();
    }

    public static Notification buildChannelNotification(final Context context, PendingIntent pendingIntent) {
        // NotificationChannel does not exist before O, so this returns null there; build never
        // calls it in that case.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        // The same id names the channel and is passed to the builder, which ties the notification
        // to this channel.
        final String NOTIFICATION_CHANNEL_ID = "1004";
        CharSequence name = context.getString(R.string.into_notification_channel_name);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every call. Android treats creating a channel whose id already exists as an
        // update, not a duplicate.
        mNotificationManager.createNotificationChannel(mChannel);
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.frequency_notification_title))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.frequency_notification_desc))
                .addAction(R.drawable.activity_done,
                        context.getString(R.string.frequency_notification_action),
                        pendingIntent)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setColor(ResUtils.getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .build();
    }

    public static Notification build(Context context) {
        PendingIntent pendingIntent = createPendingIntent(context);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return buildChannelNotification(context, pendingIntent);
        } else {
            return buildLegacyNotification(context, pendingIntent);
        }
    }

    /**
     * Request code 0 plus this intent's component and action identify the PendingIntent.
     * FLAG_CANCEL_CURRENT drops any earlier matching one before creating a new one. From Android S
     * onward a mutability flag is required, so FLAG_IMMUTABLE is added only there.
     */
    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.setAction("FREQUENCY_ACTION");

        int pendingFlags;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        else
            pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;

        return PendingIntent.getActivity(context, 0, intent, pendingFlags);
    }
}
