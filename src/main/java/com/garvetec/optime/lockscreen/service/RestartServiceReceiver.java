/*
 * Restarts the lock screen service when this receiver gets a broadcast, but only while the
 * lock-screen preference is enabled.
 */
package com.garvetec.optime.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.utils.Prefs;

public class RestartServiceReceiver extends BroadcastReceiver {
    private Prefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Prefs is fetched once and then reused for later broadcasts to the same receiver
        // instance.
        if (prefs == null) {
            prefs = Dependencies.getPrefs(context);
        }

        if (prefs.getLockScreenEnabled()) {
            context.startService(new Intent(context, LockScreenService.class));
        }
    }
}
