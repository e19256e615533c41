/*
 * Reacts to screen on and screen off broadcasts to decide when the lock screen activity should
 * appear. On screen off it compares the time since the last tracking date in Prefs with the
 * configured timeout. Once the timeout has passed it starts LockScreenActivity at once; otherwise
 * it sets a CountDownTimer for the remaining time, which starts the activity when it finishes.
 * Screen on cancels a pending timer, and both launch paths are skipped during a call when phone
 * state can be read.
 */
package com.garvetec.optime.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.ui.activities.LockScreenActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Permissions;
import com.garvetec.optime.utils.Prefs;

import org.joda.time.DateTime;

public class LockScreenReceiver extends BroadcastReceiver {

    private Prefs prefs = Dependencies.getPrefs(this.context);
    /**
     * Set by the timer's ticks and cleared on finish or cancel; cancelLockScreenTimer cancels only
     * while it is true.
     */
    private boolean timerRunning = false; // default value
    private CountDownTimer timer;
    private Context context;
    private Intent lockScreenIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the timer callback, which runs later, starts the activity from the latest
        // context.
        this.context = context;

        // Built once and reused; the flags start the activity in a new task that clears any
        // existing one and keeps it out of recents.
        if (lockScreenIntent == null) {
            lockScreenIntent = new Intent(context, LockScreenActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Logger.debug("Screen on");
            cancelLockScreenTimer();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.debug("Screen off");
            int timeout = prefs.getLockScreenTimerTimeout();
            long timeSinceLastEvent = DateTime.now().getMillis() - prefs.getLastTrackingDate();
            // E.g. with a timeout of 60000 and the last tracking 70000 ms ago, the activity starts
            // now; if it was 20000 ms ago, a timer is set for the remaining 40000 ms.
            if (timeSinceLastEvent >= timeout) {
                cancelLockScreenTimer();
                if (isPhoneIdle(context)) {
                    this.context.startActivity(lockScreenIntent);
                    Logger.debug("LockScreen Activity Started");
                }
            } else {
                cancelLockScreenTimer();
                startLockScreenTimer(timeout, timeSinceLastEvent);
            }
        }
    }

    private boolean isPhoneIdle(Context context) {
        // Without permission to read phone state the call state is unknown, so the phone counts as
        // idle.
        if (Permissions.isReadStatePermissionGranted(context)) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        }

        return true;
    }

    private void startLockScreenTimer(int lockScreenTimerTimeout, long timeSinceLastEvent) {
        // Counts down the rest of the timeout, ticking once per second.
        timer = new CountDownTimer(lockScreenTimerTimeout - timeSinceLastEvent, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                if (isPhoneIdle(context)) {
                    LockScreenReceiver.this.context.startActivity(lockScreenIntent);
                    Logger.debug("LockScreen Activity Started from Timer");
                }
            }

        };
        timer.start();
        Logger.debug("Lockscreen Timer Created and Started");
    }

    private void cancelLockScreenTimer() {
        if (timer != null) {
            if (timerRunning) {
                timer.cancel();
                timerRunning = false;
                Logger.debug("Lockscreen Timer Cancel");
            }
        }
    }

}
