package com.garvetec.optime.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.lockscreen.LockScreenActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Permissions;
import com.garvetec.optime.utils.Prefs;

import org.joda.time.DateTime;

/**
 * Handles screen on/off broadcasts. Screen off either opens the lock screen at once or schedules
 * it with a countdown timer; screen on cancels a pending timer.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    private boolean timerRunning = false;
    private CountDownTimer timer;
    private Context context;
    private Intent lockScreenIntent;
    private Prefs prefs = Dependencies.getPrefs(context);


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // Built once per receiver instance and reused. NEW_TASK is required because the activity
        // is started from a receiver context rather than an activity; with CLEAR_TASK it replaces
        // any existing task.
        if (lockScreenIntent == null) {
            lockScreenIntent = new Intent(context, LockScreenActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // getAction() is assumed non-null; the receiver is registered only for SCREEN_ON and
        // SCREEN_OFF.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Logger.debug("Screen on");
            cancelTimer();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.debug("Screen off");
            final int timeoutSeconds = prefs.getLockScreenTimerTimeout();
            // Milliseconds since the last stored tracking date.
            final long  calculateOffset = DateTime.now().getMillis() - prefs.getLastTrackingDate();
            // Once the timeout has passed, the lock screen opens now. Otherwise a timer runs for
            // only the remaining part.
            if (calculateOffset >= timeoutSeconds)
            {
                // Cancel first so an earlier pending timer cannot open the activity a second time.
                cancelTimer();
                if (isPhoneIdle(context)) {
                    this.context.startActivity(lockScreenIntent);
                    Logger.debug("LockScreen Activity Started");
                }
            }
            else
            {
                cancelTimer();
                // Cancelling before starting keeps at most one timer that is known to be running.
                startTimer(timeoutSeconds,calculateOffset);

            }

        }
    }

    /**
     * Returns false while a call is in progress; true when there is none
     * or the phone state permission is not granted.
     */
    private boolean isPhoneIdle(Context context) {
        // Without the permission the call state cannot be read, so the phone counts as idle.
        if (Permissions.isReadStatePermissionGranted(context)) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Start countdown timer.
     */
    private void startTimer(final int timeoutSeconds, final long calculateOffset) {
        // Runs for timeout minus elapsed time, e.g. 5000 - 2000 = 3000 ms. Ticks every second only
        // to mark the timer as running.
        timer = new CountDownTimer(timeoutSeconds-calculateOffset, 1000) {

            @Override
            public void onFinish() {
                // Cleared so that cancelTimer leaves a finished timer alone.
                timerRunning = false;

                //Start the lock screen only when no call is in progress.
                if (isPhoneIdle(context)) {
                    context.startActivity(lockScreenIntent);
                    Logger.debug("LockScreen Activity Started from Timer");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
            }
        }.start();

        Logger.debug("Lockscreen Timer Created and Started");
    }

    /**
     * Cancel countdown timer.
     */
    private void cancelTimer() {
        // The flag is set only by ticks, so a started timer that has not ticked yet is not
        // cancelled here.
        if (timer != null && timerRunning) {
            timer.cancel();
            timerRunning = false;
            Logger.debug("Lockscreen Timer Cancel");
        }
    }
}
