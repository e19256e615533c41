/*
 * Supplies the widget's collection rows by building a TrackTimeWidgetFactory from the application
 * context and the requesting intent.
 */
package com.garvetec.optime.presentation.widget

import android.content.Intent
import android.widget.RemoteViewsService

class TrackTimeWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return TrackTimeWidgetFactory(applicationContext, intent)
    }
}
