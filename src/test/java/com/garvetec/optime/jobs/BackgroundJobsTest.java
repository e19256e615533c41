/*
 * Drives the app's background entry points through Robolectric: the boot broadcast, a push
 * notification's click action on the start screen, the daily alarm behind the morning summary and
 * the overlay permission prompt on the home screen. Each test first builds a signed-in user at
 * home via the harness, then fires the system event and inspects the shadows for started services,
 * activities, alarms, notifications and dialogs. The shadow application queues started services,
 * so the boot test drains that queue before acting.
 */
package com.garvetec.optime.jobs;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.dailystats.DailyStatsReceiver;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundJobsTest extends AppHarness {

    /**
     * Pops queued started services until the shadow returns null, so the next
     * getNextStartedService call sees only services started afterwards.
     */
    private static void forgetStartedServices() {
        while (shadowOf(app()).getNextStartedService() != null) ;
    }

    @Test
    public void bootRestartsLockScreenTrackingOnlyForASignedInUser() {
        newUserAtHome("boot@example.org");
        // Anything started during sign-up is discarded so the assertion below sees only what the
        // boot broadcast starts.
        forgetStartedServices();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());

        // Once signed out, the same broadcast must start nothing.
        FirebaseAuth.getInstance().signOut();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void aPushNotificationsClickActionOpensTheStoreOrTheHomeScreen() {
        newUserAtHome("push@example.org");

        // The click_action extra carries the push target; open_store must lead to a VIEW intent on
        // the store listing for this package.
        StartActivity fromStorePush = open(new Intent(app(), StartActivity.class).putExtra("click_action", "open_store"));
        Intent store = nextStarted(fromStorePush);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());

        // An unknown click_action falls back to the home screen.
        StartActivity fromOtherPush = open(new Intent(app(), StartActivity.class).putExtra("click_action", "NO_SUCH_SCREEN"));
        assertEquals(HistoryActivity.class.getName(), nextStarted(fromOtherPush).getComponent().getClassName());
    }

    @Test
    public void theMorningNotificationSumsUpYesterdaysTime() throws Exception {
        newUserAtHome("daily@example.org");
        // Moving the clock an hour ahead and tapping tile 1 on the lock screen records one event,
        // the newest in events().
        clockAt(DateTime.now().plusHours(1).getMillis());
        tapTile(lockDevice(), 1);
        EventModel tracked = events().get(0);

        // The summary alarm repeats daily and fires at 8 o'clock local time.
        ShadowAlarmManager.ScheduledAlarm morning = alarmFor(DailyStatsReceiver.class);
        assertNotNull(morning);
        assertEquals(AlarmManager.INTERVAL_DAY, morning.getIntervalMs());
        assertEquals(8, new DateTime(morning.getTriggerAtMs()).getHourOfDay());

        // The clock jumps to the trigger time and the alarm's PendingIntent is sent by hand, as
        // the system would when it fires.
        clockAt(morning.getTriggerAtMs());
        morning.operation.send();
        Notification notification = null;
        // Polls up to 100 times, settling and sleeping 50 ms each round (about 5 s at most),
        // because the notification may appear after send returns; the loop stops as soon as one is
        // found.
        for (int i = 0; i < 100 && notification == null; i++) {
            settle();
            Thread.sleep(50);
            notification = shadowOf(notifications()).getNotification(100001);
        }
        assertNotNull(notification);
        assertEquals(app().getString(R.string.yesterdays_activities), shadowOf(notification).getContentTitle());
        // The text must open with the tracked activity's name followed by a colon.
        assertTrue(shadowOf(notification).getContentText().toString().startsWith(tracked.getActivity().getName() + ": "));
    }

    /** The overlay permission prompts shown so far, newest last. */
    private static List<AlertDialog> overlayPrompts() {
        List<AlertDialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Prompts are told apart by their message text; getShownDialogs keeps show order, so
            // the newest ends up last.
            if (message != null && message.getText().toString().equals(app().getString(R.string.overlay_permission_desc))) {
                prompts.add((AlertDialog) dialog);
            }
        }
        return prompts;
    }

    @Test
    public void theHomeScreenAsksForTheOverlayPermissionTheLockScreenNeeds() {
        HistoryActivity home = newUserAtHome("overlay@example.org");
        List<AlertDialog> prompts = overlayPrompts();
        // Opening home without the permission shows the prompt.
        assertTrue(prompts.get(prompts.size() - 1).isShowing());

        // Accepting must start the system overlay settings screen for this package, for a result.
        prompts.get(prompts.size() - 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        // With the permission granted, reopening home must add no prompt, so the count stays the
        // same.
        ShadowSettings.setCanDrawOverlays(true);
        open(new Intent(app(), HistoryActivity.class));
        assertEquals(prompts.size(), overlayPrompts().size());
    }
}
