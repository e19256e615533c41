/*
 * Decides whether to bring up the lock screen activity when the screen turns off. On a screen-off
 * broadcast it compares the time since the last tracking date with the configured timeout. If the
 * timeout has already passed, it checks shouldShowLockScreen and launches at once; otherwise it
 * starts a countdown for the remainder, and when that countdown finishes it repeats the check only
 * if the keyguard is still locked. A screen-on broadcast cancels a ticking countdown. onReceive
 * stores the context and builds the launch intent before either path runs, and the timer callbacks
 * rely on both fields.
 */
package com.garvetec.optime.presentation.lockscreen.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Permissions;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;

import org.joda.time.DateTime;

public class LockScreenReceiver extends BroadcastReceiver {
    public Intent lockScreenIntent;
    public Context context;
    /**
     * Countdown for the unused part of the timeout. It is replaced on screen-off when the timeout
     * has not yet passed, and cancelTimer sets it back to null.
     */
    public CountDownTimer timer;
    public Prefs prefs = Dependencies.getPrefs(context);
    /**
     * Set on each tick and cleared on finish or cancel; cancelTimer acts only while both this flag
     * is true and a timer exists.
     */
    public boolean timerTicking = false;

    public final void cancelTimer() {
        if (timer != null && timerTicking) {
            timer.cancel();
            timer = null;
            timerTicking = false;
            Logger.debug("Lockscreen Timer Cancel");
        }
    }

    /**
     * Counts down whatever part of the timeout is left, ticking once a second. For example,
     * maxMilis 60000 and currentMilis 45000 give a 15000 ms countdown.
     */
    public final void startTimer(int maxMilis, long currentMilis) {
        timer = new CountDownTimer(maxMilis - currentMilis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerTicking = true;
            }

            @Override
            public void onFinish() {
                timerTicking = false;
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // If the device was unlocked before the countdown ended, the lock screen is not
                // shown.
                if (!keyguardManager.isKeyguardLocked()) {
                    cancelTimer();
                } else {
                    if (shouldShowLockScreen(context)) {
                        context.startActivity(lockScreenIntent);
                        Logger.debug("LockScreen Activity Started from Timer");
                    }
                }
            }
        }.start();
        Logger.debug("Lockscreen Timer Created and Started");
    }

    /**
     * Returns false until the first goal onboarding is done, or while an active schedule says the
     * lock screen should not run now. Without the phone-state permission the call state cannot be
     * read, so the method answers true. With the permission, it answers true only when the call
     * state is idle.
     */
    public final boolean shouldShowLockScreen(Context context) {
        if (!prefs.getFirstGoalOnboardedStatus())
            return false;

        LockScreenSchedule lockscreenSchedule = prefs.getLockscreenSchedule();
        if (lockscreenSchedule.isActive() && !lockscreenSchedule.shouldBeRunningNow())
            return false;

        if (!Permissions.isReadStatePermissionGranted(context))
            return true;

        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = telMgr.getCallState();

        return callState == TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The launch intent is built once per receiver instance. NEW_TASK is required to start an
        // activity from a receiver context, and CLEAR_TASK with EXCLUDE_FROM_RECENTS keeps the
        // lock screen in a fresh task that stays out of recents.
        if (lockScreenIntent == null) {
            lockScreenIntent = new Intent(context, LockScreenActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }


        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Logger.debug("Screen on");
            cancelTimer();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.debug("Screen off");
            int timerMilis = prefs.getLockScreenTimerTimeout();
            // Milliseconds since the last tracking date. For example, a timeout of 60000 with
            // tracking last done 70000 ms ago takes the immediate-launch branch.
            long currentMilis = DateTime.now().getMillis() - prefs.getLastTrackingDate();
            if (currentMilis >= timerMilis) {
                cancelTimer();
                if (shouldShowLockScreen(context)) {
                    this.context.startActivity(lockScreenIntent);
                    Logger.debug("LockScreen Activity Started");
                }
            } else {
                // A ticking countdown is cancelled before startTimer overwrites the field with a
                // new one.
                cancelTimer();
                startTimer(timerMilis, currentMilis);
            }
        }
    }
}
