/*
 * Wraps AppWidgetManager for the widget provider identified by componentName. It can ask the
 * launcher to pin a new instance, broadcast a full update to all current instances, send a
 * track-activity broadcast, and tell every instance's grid_view to reload. Reloading makes the
 * widget's RemoteViewsFactory run onDataSetChanged again.
 */
package com.garvetec.optime.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.garvetec.optime.R
import javax.inject.Inject

class TrackTimeWidgetManagerImpl @Inject constructor(
        private val context: Context,
        private val appWidgetManager: AppWidgetManager,
        private val componentName: ComponentName
) : TrackTimeWidgetManager {

    /**
     * Ids are read on each use, so widgets added later are included.
     */
    private val appWidgetIds get() = appWidgetManager.getAppWidgetIds(componentName)

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun addWidgetToHome() {
        // Only asks when the launcher supports pinning; otherwise nothing happens.
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            appWidgetManager.requestPinAppWidget(componentName, null, null)
        }
    }

    /**
     * The explicit component means only this widget's provider gets the update, with the ids of
     * every instance placed at that moment.
     */
    override fun updateWidget() =
            context.sendBroadcast(Intent().apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                component = componentName
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            })

    /**
     * Implicit broadcast with no component or extras set; delivery depends on which receivers
     * declare this action.
     */
    override fun sendTrackActivityBroadcast() =
            context.sendBroadcast(Intent("ACTION_TRACK_ACTIVITY"))

    /**
     * Invalidates the collection adapter of every instance, so each factory rebuilds its items.
     */
    override fun updateActivitiesList() =
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid_view)

}
