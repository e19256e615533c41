/*
 * Builds the notification shown after tracking ends, with an undo action that reopens
 * LockScreenActivity carrying the end time. Subclasses supply the tap target and body text through
 * getContentIntent and getContentText. This class formats the title from the end time and activity
 * name. getNotification uses the platform builder for older releases, while getOreoNotification
 * registers a high-importance channel first and then builds through NotificationCompat.
 */
package com.garvetec.optime.presentation.tracking.undonotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity

abstract class BaseUndoNotificationBuilder {
    /**
     * Title and body are computed from the arguments and the subclass hooks. A subclass must
     * therefore have any state its getContentText reads in place before this is called.
     */
    fun getNotification(context: Context, endTime: Long, elapsedMillis: Long, activityName: String): Notification {
        val title = ResUtils.getText(R.string.undo_notification_title,
                Util.getTimeText(context, endTime), activityName).toString()
        val desc = getContentText(context, elapsedMillis)

        val builder = Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setContentIntent(getContentIntent(context))
                .addAction(R.drawable.ic_replay_white_24dp,
                        context.getString(R.string.undo_notification_action),
                        createUndoIntent(context, endTime))
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)


        // If building with the zero-length vibration pattern throws SecurityException, the same
        // builder is built again so that a notification is still returned.
        return try {
            builder
                    .setVibrate(longArrayOf(0))
                    .build()
        } catch (e: SecurityException) {
            builder.build()
        }

    }

    fun getOreoNotification(context: Context, endTime: Long, elapsedMillis: Long, activityName: String): Notification? {
        // Returns null below API 26, where notification channels do not exist; callers use
        // getNotification there instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null

        // The channel id must equal the one passed to NotificationCompat.Builder below, or the two
        // no longer refer to the same channel.
        val notificationChannel = NotificationChannel("1001",
                context.getString(R.string.undo_notification_name), NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(false)
        // Lights on, vibration off and a null sound leave the channel silent apart from its light.
        notificationChannel.setSound(null, null)
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(notificationChannel)

        val title = ResUtils.getText(R.string.undo_notification_title,
                Util.getTimeText(context, endTime), activityName).toString()
        val desc = getContentText(context, elapsedMillis)

        return NotificationCompat.Builder(context, "1001")
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setContentIntent(getContentIntent(context))
                .addAction(R.drawable.activity_replay,
                        context.getString(R.string.undo_notification_action),
                        createUndoIntent(context, endTime))
                .setShowWhen(false)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .build()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every undo action and
     * replaces its UNDO_TIME extra, so only the most recent end time is delivered.
     */
    private fun createUndoIntent(context: Context, endTime: Long): PendingIntent {
        val intent = Intent(context, LockScreenActivity::class.java)
        intent.action = "UNDO_ACTION"
        intent.putExtra("UNDO_TIME", endTime)
        // NEW_TASK is needed to launch from a notification. The other flags keep the undo screen
        // out of history and recents, clear the task and start the screen without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION or
                Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return PendingIntent.getActivity(context, 0, intent,
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    abstract fun getContentIntent(context: Context): PendingIntent

    abstract fun getContentText(context: Context, elapsedMillis: Long): String
}
