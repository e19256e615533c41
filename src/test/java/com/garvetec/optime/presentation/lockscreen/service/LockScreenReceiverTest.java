/*
 * Sends screen-off broadcasts and checks whether LockScreenActivity opens. Nothing opens before
 * the first goal is onboarded, when the schedule allows no day, or while a call is off-hook. When
 * the keyguard is already locked shortly after the last event, the opening waits out a delay, and
 * a screen-on broadcast cancels that delay. Each gate is closed and then opened again before the
 * next one is tested.
 */
package com.garvetec.optime.presentation.lockscreen.service;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.jobs.TrackingHarness;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** When turning the screen off opens the lock screen, and when it waits or stays closed. */
public class LockScreenReceiverTest extends TrackingHarness {

    @Test
    public void lockScreenNeedsFirstGoalScheduleAndNoCall() {
        newUserAtHome("gate@example.org");
        minutesPass(10);
        Prefs prefs = Dependencies.getPrefs(app());

        // With the onboarding flag off, turning the screen off opens nothing.
        prefs.setFirstGoalOnboardedStatus(false);
        assertNull(screenOff());
        prefs.setFirstGoalOnboardedStatus(true);

        // A schedule that covers no weekday keeps the screen closed; the default schedule is put
        // back before the next check.
        LockScreenSchedule noDay = new LockScreenSchedule(true, false, false, false, false, false, false, false,
                true, 7, 0, 23, 0);
        prefs.setLockscreenSchedule(noDay);
        assertNull(screenOff());
        prefs.setLockscreenSchedule(new LockScreenSchedule());

        // With the phone-state permission granted, the receiver's call-state check sees the
        // shadowed off-hook state.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOff());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Once the call is idle, every gate is open and the lock screen starts straight away.
        assertEquals(LockScreenActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test
    public void screenOffBeforeTheTimeoutWaitsOutTheRest() {
        newUserAtHome("timer@example.org");
        // Only 3 minutes after the last event, with the keyguard locked, turning the screen off
        // does not open the lock screen at once.
        minutesPass(3);
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);

        assertNull(screenOff());
        // Nothing has started 4 minutes after screen-off, but by 6 minutes the delayed start has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The second screen-off also waits; turning the screen on during the wait means nothing
        // starts even after 10 minutes.
        assertNull(screenOff());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Returns the next activity the app started after the broadcast was handled, or null if none
     * started.
     */
    private static Intent screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        return shadowOf(app()).getNextStartedActivity();
    }
}
