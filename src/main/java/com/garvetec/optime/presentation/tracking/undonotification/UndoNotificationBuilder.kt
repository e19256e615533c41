/*
 * Builds the plain end-of-tracking notification. Its body gives the tracked duration and activity
 * name, and tapping it opens HistoryActivity. The undo action and the title come from the base
 * class.
 */
package com.garvetec.optime.presentation.tracking.undonotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.history.HistoryActivity

import kotlin.jvm.JvmStatic

object UndoNotificationBuilder : BaseUndoNotificationBuilder() {
    /**
     * Set by build before the base class calls getContentText, which reads it. It holds the name
     * from the latest build call.
     */
    private lateinit var activityName: String

    @JvmStatic
    fun build(context: Context, endTime: Long, elapsedMillis: Long, activityName: String): Notification {
        this.activityName = activityName
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (this.getOreoNotification(context, endTime, elapsedMillis, activityName)!!) else (this.getNotification(context, endTime, elapsedMillis, activityName))

    }

    private fun buildHistoryIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(context, 0, Intent(context, HistoryActivity::class.java),
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun getContentIntent(context: Context): PendingIntent {
        return buildHistoryIntent(context)
    }

    override fun getContentText(context: Context, elapsedMillis: Long): String {
        // Formats elapsedMillis, not endTime, so the body reports the tracked duration while the
        // base class formats endTime for the title.
        val time = Util.getTimeText(context, elapsedMillis)
        return ResUtils.getText(R.string.undo_notification_desc,
                time, activityName).toString()
    }

}
