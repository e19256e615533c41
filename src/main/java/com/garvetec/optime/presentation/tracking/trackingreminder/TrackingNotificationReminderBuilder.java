/*
 * Builds the tracking reminder notification that opens LockScreenActivity when tapped. build
 * chooses the path by API level. On 26 and above, createChannelNotification registers channel
 * "1007" and builds through NotificationCompat on that channel. Below 26, createLegacyNotification
 * uses the platform builder with maximum priority. Both paths set the same title, ticker, text,
 * small icon and visible timestamp (the time argument), and both get their content intent from
 * createLockScreenPendingIntent.
 */
package com.garvetec.optime.presentation.tracking.trackingreminder;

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

public class TrackingNotificationReminderBuilder {

    @SuppressWarnings("deprecation")
    public static Notification createLegacyNotification(final Context context, long time) {
        final Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.tracking_notification_title))
                .setTicker(ResUtils.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tracking_notification_desc))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(true)
                .setWhen(time)
                .setContentIntent(createLockScreenPendingIntent(context))
                .setPriority(Notification.PRIORITY_MAX);

        return notificationBuilder.build();
    }

    /**
     * Returns null below API 26, so a caller must either check for null or go through build, which
     * only calls this method on 26 and above.
     */
    public static Notification createChannelNotification(final Context context, long time) {
        //create notification only if its supported (api>=26);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;

        // The id "1007" must match the one passed to NotificationCompat.Builder below, or the
        // notification goes to a channel that was never created. Registering an id that already
        // exists does not reset the importance, lights or vibration the user may have changed, so
        // running this for every reminder is harmless.
        final NotificationChannel pushNotificationChannel =
                new NotificationChannel("1007",
                        context.getString(R.string.notification_tracking_reminder_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
        pushNotificationChannel.enableLights(true);
        pushNotificationChannel.enableVibration(true);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(pushNotificationChannel);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "1007")
                .setContentTitle(context.getString(R.string.tracking_notification_title))
                .setTicker(ResUtils.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tracking_notification_desc))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setShowWhen(true)
                .setWhen(time)
                .setContentIntent(createLockScreenPendingIntent(context));

        return notificationBuilder.build();
    }

    public static Notification build(Context context, long time) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                createChannelNotification(context, time) :
                createLegacyNotification(context, time);
    }

    public static PendingIntent createLockScreenPendingIntent(Context context) {
        final Intent lockScreenIntent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK lets this start from a non-activity context, and together with CLEAR_TASK it
        // clears any existing task of the activity first. NO_HISTORY and EXCLUDE_FROM_RECENTS keep
        // the lock screen out of the back stack and out of the recents list.
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Apps targeting API 31 and above must declare mutability, so IMMUTABLE is added there.
        // Every call uses request code 0 and the same activity, so all calls share one system
        // PendingIntent, and UPDATE_CURRENT refreshes it rather than creating a second one.
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;

        return PendingIntent.getActivity(
                context,
                0,
                lockScreenIntent,
                flags);
    }
}
