/*
 * Starts the lock screen service when a scheduled start alarm fires, using the application context
 * from BaseApplication instead of the context passed in.
 */
package com.garvetec.optime.presentation.settings.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService

class StartLockScreenScheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val app = BaseApplication.getInstance()
        LockScreenService.start(app.applicationContext)
    }
}
