/*
 * Stops the lock screen service when a scheduled stop alarm fires. It ignores the nullable context
 * and intent it receives and uses the context held by BaseApplication.
 */
package com.garvetec.optime.presentation.settings.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService

class StopLockScreenScheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val app = BaseApplication.getInstance()

        val appContext = app.applicationContext

        // stop lock screen service
        appContext.stopService(
                Intent(appContext, LockScreenService::class.java)
        )

    }
}
