/*
 * Starts LockScreenService on any broadcast it receives, but only while the lock screen is enabled
 * in Prefs.
 */
package com.garvetec.optime.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.utils.Prefs;

public class RestartServiceReceiver extends BroadcastReceiver {

    private Prefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Prefs is looked up on the first broadcast and then reused.
        if (prefs == null)
            prefs = Dependencies.getPrefs(context);
        if (prefs.getLockScreenEnabled()) {
            Intent serviceIntent = new Intent(context, LockScreenService.class);
            context.startService(serviceIntent);
        }
    }
}
