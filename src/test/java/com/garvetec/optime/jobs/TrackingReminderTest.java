/*
 * Turns the tracking reminder on in Settings, tracks once, then checks the alarm scheduled for
 * TrackingReminderBroadcastReceiver and fires it by hand. The reminder it posts must carry the
 * last event's end as its time and open the lock screen.
 */
package com.garvetec.optime.jobs;

import android.app.Notification;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderBroadcastReceiver;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** With the reminder on, an alarm an interval after the last tracking posts a reminder. */
public class TrackingReminderTest extends TrackingHarness {

    @Test
    public void reminderFiresAnHourAfterTheLastTracking() throws Exception {
        HistoryActivity home = newUserAtHome("remind@example.org");
        drawer(home, R.id.navigation_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        click(settings, R.id.settings_tracking_notification_reminder_switch);
        minutesPass(20);
        tapTile(lockDevice(), 1);

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(TrackingReminderBroadcastReceiver.class);
        // The alarm is due sixty minutes after the last event ends: an event ending at 10:00 gets
        // an alarm at 11:00.
        assertEquals(lastEvent().getEndDate() + 60 * MINUTE, alarm.getTriggerAtMs());
        minutesPass(60);
        // The shadow only records the alarm, so the clock is moved on and the alarm's
        // PendingIntent is sent directly, then settle lets the receiver run.
        alarm.operation.send();
        settle();

        Notification reminder = shadowOf(notifications()).getNotification(7315);
        assertEquals((long) lastEvent().getEndDate(), reminder.when);
        // The saved content intent is opened as a launch would, and the screen stays open since
        // time has passed.
        LockScreenActivity lockScreen = open(shadowOf(reminder.contentIntent).getSavedIntent());
        assertFalse(lockScreen.isFinishing());
    }
}
