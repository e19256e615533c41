/*
 * Turns on the tracking notification in Settings, tracks on the lock screen and checks the ongoing
 * notification through the NotificationManager shadow. It then restarts the app and its started
 * services and sends the notification's content intent, checking that it still opens the lock
 * screen marked as coming from the notification.
 */
package com.garvetec.optime.jobs;

import android.app.Notification;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.SettingsActivity;
import com.garvetec.optime.presentation.tracking.TrackingNotificationBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ongoing notification counts the time since the last tracking and opens the lock screen. */
public class TrackingNotificationTest extends TrackingHarness {

    @Test
    public void settingPostsTheOngoingNotification() throws Exception {
        HistoryActivity home = newUserAtHome("ongoing@example.org");
        drawer(home, R.id.navigation_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // Before the switch is on, nothing is posted under that id.
        assertNull(shadowOf(notifications()).getNotification(7314));

        click(settings, R.id.settings_tracking_notification_switch);
        minutesPass(15);
        tapTile(lockDevice(), 0);

        Notification ongoing = shadowOf(notifications()).getNotification(7314);
        // Only the ongoing bit is tested, so other flags may be set as well.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationConstants.TRACKING_NOTIFICATION_CHANNEL_ID, ongoing.getChannelId());
        // The notification's time is the end of the last event, so the count it shows runs from
        // the last tracking.
        assertEquals((long) lastEvent().getEndDate(), ongoing.when);
        // The app starts again and its lock-screen service posts its own notification; the tap still works.
        minutesPass(5);
        // After five more minutes the app starts again; runStartedServices lets its services post
        // their own notification before the old intent is sent.
        follow(launch(), HistoryActivity.class);
        runStartedServices();
        ongoing.contentIntent.send();
        LockScreenActivity lockScreen = open(shadowOf(app()).getNextStartedActivity());
        // The extra set to true marks the lock screen as opened from the notification.
        assertTrue(lockScreen.getIntent().getBooleanExtra(TrackingNotificationBuilder.NOTIFICATION_TRACKING_EXTRA, false));
        // Five minutes have passed since the last tracking, so the screen stays open for a new
        // one.
        assertFalse(lockScreen.isFinishing());
    }
}
