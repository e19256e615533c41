/*
 * Exercises Prefs against the test app. It checks the defaults of a fresh install, whether the
 * lock screen should run given its enabled flag and weekly schedule, and which values clearData()
 * resets and which it keeps.
 */
package com.garvetec.optime.infrastructure.data;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;

import org.joda.time.DateTime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrefsTest extends AppHarness {

    /**
     * A new Prefs for each test, since JUnit creates the test class anew for every test method.
     */
    private final Prefs prefs = new Prefs(app());

    /**
     * Builds an active schedule covering only today when today is true, or every day but today
     * when false. Joda's getDayOfWeek runs from Monday 1 to Sunday 7, so on a Wednesday (3)
     * fullDaysOn(true) sets only wednesday and fullDaysOn(false) sets the other six days.
     */
    private static LockScreenSchedule fullDaysOn(boolean today) {
        LockScreenSchedule schedule = new LockScreenSchedule();
        schedule.setActive(true);
        int day = DateTime.now().getDayOfWeek();
        schedule.setMonday((day == 1) == today);
        schedule.setTuesday((day == 2) == today);
        schedule.setWednesday((day == 3) == today);
        schedule.setThursday((day == 4) == today);
        schedule.setFriday((day == 5) == today);
        schedule.setSaturday((day == 6) == today);
        schedule.setSunday((day == 7) == today);
        return schedule;
    }

    @Test
    public void aNewInstallTracksOnTheLockScreenWithTheDefaultSettings() {
        SettingsModel settings = prefs.getSettings();
        assertTrue(settings.isLockScreenTrackingEnabled());
        // 8 × 60 × 1000 = 480000 ms, an eight-minute tracking frequency.
        assertEquals(8 * 60 * 1000, settings.getLockScreenTrackingFrequency());
        assertTrue(settings.isDailyNotificationEnabled());
        assertTrue(settings.isUndoNotificationEnabled());
        assertFalse(settings.isTrackingNotificationEnabled());
        assertFalse(settings.isCalendarSyncEnabled());
        assertEquals(-1, settings.getCalendarId());
        assertEquals(4, settings.getActivityTileCount());
        assertFalse(prefs.getLockscreenSchedule().isActive());
        // An inactive schedule does not stop an enabled lock screen.
        assertTrue(prefs.shouldLockScreenBeRunning());

        assertFalse(settings.isTrackingNotificationReminderEnabled());
        // The reminder default alone turns the getter on while the settings field still reads
        // false. Saving settings with the field false then turns it off again, so saved settings
        // win over the default.
        prefs.setTrackingNotificationReminderDefault(true);
        assertTrue(prefs.getTrackingNotificationReminderEnabled());
        settings.setTrackingNotificationReminderEnabled(false);
        prefs.setSettings(settings);
        assertFalse(prefs.getTrackingNotificationReminderEnabled());
    }

    @Test
    public void theLockScreenRunsWhenEnabledAndWithinAnActiveSchedule() {
        prefs.setLockscreenSchedule(fullDaysOn(false));
        // Today lies outside the schedule, so the lock screen must not run even though it is
        // enabled.
        assertFalse(prefs.shouldLockScreenBeRunning());
        prefs.setLockscreenSchedule(fullDaysOn(true));
        assertTrue(prefs.shouldLockScreenBeRunning());
        // Disabling the lock screen stops it even inside an active schedule that covers today.
        prefs.setLockScreenEnabled(false);
        assertFalse(prefs.shouldLockScreenBeRunning());
    }

    @Test
    public void signingOutPutsTheUsersSettingsBackToTheirDefaults() {
        SettingsModel settings = prefs.getSettings();
        settings.setLockScreenTrackingEnabled(false);
        settings.setLockScreenTrackingFrequency(60000);
        settings.setCalendarSyncEnabled(true);
        settings.setCalendarId(3);
        settings.setTheme(1);
        settings.setDailyNotificationEnabled(false);
        prefs.setSettings(settings);
        prefs.setOnboardedStatus(true);
        prefs.setDataModelVersion(3);
        prefs.setSubscriptionAutorenewStatus(true);
        prefs.setSubscriptionId("yearly");
        prefs.setIsTutorialSeen(true);
        prefs.setLastTrackingDate(1234L);

        // Every value set above differs from its default before clearing, so each assertion below
        // shows either a real reset or a real keep.
        prefs.clearData();

        SettingsModel cleared = prefs.getSettings();
        assertTrue(cleared.isLockScreenTrackingEnabled());
        assertEquals(Prefs.LOCK_SCREEN_FREQUENCY_DEFAULT, cleared.getLockScreenTrackingFrequency());
        assertFalse(cleared.isCalendarSyncEnabled());
        assertEquals(Prefs.CALENDAR_ID_DEFAULT, cleared.getCalendarId());
        assertEquals(Prefs.THEME_DEFAULT, cleared.getTheme());
        assertFalse(prefs.getOnboardedStatus());
        // The data model version falls back to 1, not to the 3 set above.
        assertEquals(1, prefs.getDataModelVersion());
        assertFalse(prefs.getSubscriptionAutorenewStatus());
        assertNull(prefs.getSubscriptionId());
        // kept for the device, as documented
        assertFalse(cleared.isDailyNotificationEnabled());
        assertTrue(prefs.getIsTutorialSeen());
        assertEquals(1234L, prefs.getLastTrackingDate());
    }
}
