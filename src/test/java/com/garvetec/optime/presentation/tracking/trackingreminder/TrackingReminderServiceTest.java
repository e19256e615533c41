/*
 * Walks the reminder setup through the UI, then checks the alarm it leads to. The test turns
 * reminders on in settings and picks the shortest interval on the seek arc. After tracking from
 * the lock screen, the reminder alarm is set one minute after the new event's end. It then turns
 * reminders off and fires that alarm by hand to show the receiver posts nothing.
 */
package com.garvetec.optime.presentation.tracking.trackingreminder;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderBroadcastReceiver;
import com.garvetec.optime.jobs.TrackingHarness;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.settings.LockscreenTimeDialog;
import com.garvetec.optime.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TrackingReminderServiceTest extends TrackingHarness {

    /** The alarm follows the chosen interval; once reminders are off, an alarm still set posts nothing. */
    @Test
    public void alarmFollowsTheChosenIntervalAndRespectsTheSwitch() throws Exception {
        HistoryActivity home = newUserAtHome("remind-rules@example.org");
        drawer(home, R.id.navigation_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        click(settings, R.id.settings_tracking_notification_reminder_switch);
        click(settings, R.id.remindersFrequency);
        LockscreenTimeDialog dialog = (LockscreenTimeDialog) ShadowDialog.getLatestDialog();
        // Progress 0 is the shortest interval; the assert below shows it is one minute.
        dialog.seekArc.setProgress(0);
        dialog.okButton.performClick();

        minutesPass(10);
        // Tracking an activity ends the last event now and is what sets the reminder alarm.
        tapTile(lockDevice(), 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(TrackingReminderBroadcastReceiver.class);
        assertEquals(lastEvent().getEndDate() + MINUTE, alarm.getTriggerAtMs());

        // The second click on the same switch turns reminders off again. The alarm is not
        // cancelled by it, so it can still be fired by hand below.
        click(settings, R.id.settings_tracking_notification_reminder_switch);
        alarm.operation.send();
        settle();
        // The receiver must post nothing under the reminder's notification id while the switch is
        // off.
        assertNull(shadowOf(notifications()).getNotification(7315));
    }
}
