/*
 * Each test signs up a fresh user, opens Settings from the home drawer through settings(), and
 * changes one thing. It then checks the effect in preferences, the remote v3 backup, scheduled
 * alarms, toasts, a stopped service or local Realm data. scheduleFrom and pickTime work the
 * schedule dialog: switching the schedule on opens it, full day is switched off, and each time
 * container opens a TimePickerDialog that pickTime answers.
 */
package com.garvetec.optime.jobs;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService;
import com.garvetec.optime.presentation.settings.SettingsActivity;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;
import com.garvetec.optime.presentation.settings.schedule.StartLockScreenScheduleReceiver;
import com.garvetec.optime.presentation.settings.schedule.StopLockScreenScheduleReceiver;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppHarness {

    /**
     * Every test passes its own e-mail, so each one signs up a separate account.
     */
    private SettingsActivity settings(String email) {
        HistoryActivity home = newUserAtHome(email);
        drawer(home, R.id.navigation_settings);
        return follow(home, SettingsActivity.class);
    }

    private static Prefs prefs() {
        // Fetched anew on each call, so it returns whatever instance Dependencies currently holds.
        return Dependencies.getPrefs(app());
    }

    @Test
    public void aChangedSettingIsStoredAndBackedUp() {
        SettingsActivity settings = settings("settings@example.org");
        // The switch starts checked; one click is expected to set newActivityHidden both locally
        // and under v3/settings.
        assertTrue(settings.showNewActivitySwitch.isChecked());

        click(settings, R.id.settings_show_new_activity);

        assertTrue(prefs().isNewActivityHidden());
        assertEquals(true, remote("v3/settings/newActivityHidden"));
    }

    @Test
    public void turningTheLockScreenOffAsksFirstAndADismissedQuestionKeepsItOn() {
        SettingsActivity settings = settings("settings-lock@example.org");

        click(settings, R.id.settings_show_lockscreen_switch);
        // Cancelling the confirmation, rather than confirming it, must leave the lock screen
        // switch on.
        ShadowDialog.getLatestDialog().cancel();
        settle();

        assertTrue(settings.switchLockScreen.isChecked());
    }

    /** Opens the schedule dialog by switching the schedule on, and sets its times. */
    private static Dialog scheduleFrom(SettingsActivity settings, int startHour, int endHour) {
        click(settings, R.id.settings_lockscreen_schedule_switch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turns full day off so the times apply; the saved schedule is later asserted not to be
        // full day.
        dialog.findViewById(R.id.fullDaySwitch).performClick();
        dialog.findViewById(R.id.startTimeContainer).performClick();
        // Each time container opens a picker, which pickTime takes as the latest dialog.
        pickTime(startHour);
        dialog.findViewById(R.id.endTimeContainer).performClick();
        pickTime(endHour);
        return dialog;
    }

    private static void pickTime(int hour) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the hour is set; minutes are always 0.
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void aScheduleArmsStartAndStopAlarmsOnItsDays() {
        SettingsActivity settings = settings("schedule@example.org");
        Dialog dialog = scheduleFrom(settings, 9, 17);
        // Toggling Sunday leaves six days. Each day gets one start alarm and one stop alarm, hence
        // six of each below.
        dialog.findViewById(R.id.toggleSunday).performClick();
        settle();
        dialog.findViewById(R.id.saveButton).performClick();
        settle();

        LockScreenSchedule saved = prefs().getLockscreenSchedule();
        assertTrue(saved.isActive());
        assertFalse(saved.getFullDay());
        assertFalse(saved.getSunday());
        assertEquals(9, saved.getStartHour());
        assertEquals(17, saved.getEndHour());
        int starts = 0, stops = 0;
        // Alarms are told apart by the receiver class in the intent each PendingIntent carries.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (receiver.equals(StartLockScreenScheduleReceiver.class.getName())) starts++;
            if (receiver.equals(StopLockScreenScheduleReceiver.class.getName())) stops++;
        }
        assertEquals(6, starts);
        assertEquals(6, stops);
    }

    @Test
    public void aScheduleEndingBeforeItStartsIsNotSaved() {
        SettingsActivity settings = settings("schedule-backwards@example.org");
        // End at 9 comes before start at 17, so the save must be refused.
        Dialog dialog = scheduleFrom(settings, 17, 9);
        dialog.findViewById(R.id.saveButton).performClick();
        settle();

        // The dialog stays open, and the stored schedule keeps its full-day default with a start
        // hour of 7.
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Start time must be earlier than end time"));
        LockScreenSchedule saved = prefs().getLockscreenSchedule();
        assertTrue(saved.getFullDay());
        assertEquals(7, saved.getStartHour());
    }

    @Test
    public void backupUploadsTheLocalData() {
        SettingsActivity settings = settings("backup@example.org");
        EventModel tracked = events().get(0);
        // Removing v3 first means the values checked below can only come from the backup.
        Dependencies.getDatabaseReference().child("v3").removeValue();

        click(settings, R.id.backup_data);

        assertEquals(settings.getString(R.string.settings_data_sync_done), ShadowToast.getTextOfLatestToast());
        assertEquals(tracked.getActivity().getId(), remote("v3/events/" + tracked.getId() + "/activity/id"));
        // Counts every ActivityModel row in Realm, which must equal the number of remote activity
        // nodes.
        long activities = Realm.getDefaultInstance().where(ActivityModel.class).count();
        assertEquals(activities, snapshot("v3/activities").getChildrenCount());
        assertTrue(snapshot("v3/settings").hasChildren());
    }

    @Test
    public void clearHistoryLeavesNoTrackedTime() {
        SettingsActivity settings = settings("clear@example.org");
        click(settings, R.id.clear_history);
        // Confirms the clear-history question with its positive button.
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(events().isEmpty());
        DataSnapshot events = snapshot("v3/events");
        // One remote event node remains, and it has no activity.
        assertEquals(1, events.getChildrenCount());
        assertFalse(events.getChildren().iterator().next().hasChild("activity"));
    }

    @Test
    public void signOutClearsTheDeviceAndOpensSignIn() {
        SettingsActivity settings = settings("signout@example.org");
        // Calendar sync is turned on first so that sign-out is seen turning it off.
        prefs().setCalendarSyncEnabled(true);

        click(settings, R.id.sign_out);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        follow(settings, SignActivity.class);
        // Sign-out must ask for LockScreenService to stop.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(LockScreenService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(prefs().getCalendarSyncEnabled());
        assertEquals(0, Realm.getDefaultInstance().where(EventModel.class).count());
        assertEquals(0, Realm.getDefaultInstance().where(ActivityModel.class).count());
    }
}
