/*
 * Activates schedules through ScheduleComposer and reads the results back from Robolectric: the
 * lock-screen service was started or stopped, and weekly start and stop alarms were armed. A
 * full-day schedule for today starts the service and arms 00:00 and 23:59 on today's weekday, and
 * disabling it stops the service and cancels both alarms. An hours schedule for tomorrow stops the
 * service and arms its start and end times.
 */
package com.garvetec.optime.presentation.settings.schedule;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleComposerTest extends AppHarness {

    /** An active schedule on one weekday only (Joda numbering). */
    private static LockScreenSchedule onlyOn(int jodaDay) {
        LockScreenSchedule schedule = new LockScreenSchedule();
        schedule.setActive(true);
        schedule.setMonday(jodaDay == 1);
        schedule.setTuesday(jodaDay == 2);
        schedule.setWednesday(jodaDay == 3);
        schedule.setThursday(jodaDay == 4);
        schedule.setFriday(jodaDay == 5);
        schedule.setSaturday(jodaDay == 6);
        schedule.setSunday(jodaDay == 7);
        return schedule;
    }

    /** Trigger times of the armed schedule alarms going to a receiver. */
    private static List<DateTime> alarmsOf(Class<?> receiver) {
        List<DateTime> times = new ArrayList<>();
        // Picks out alarms by the class their PendingIntent's saved intent targets, so start and
        // stop alarms are told apart.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                // Each matching alarm repeats every week: 7 × 86,400,000 = 604,800,000 ms.
                assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                times.add(new DateTime(alarm.getTriggerAtMs()));
            }
        }
        return times;
    }

    private static void assertNextWeekly(DateTime at, int jodaDay, int hour, int minute) {
        assertEquals(jodaDay, at.getDayOfWeek());
        assertEquals(hour, at.getHourOfDay());
        assertEquals(minute, at.getMinuteOfHour());
        // The next firing must lie after now and within one week.
        assertTrue(at.isAfterNow() && at.isBefore(DateTime.now().plusDays(7)));
    }

    /**
     * Drains Robolectric's queue of started or stopped services and returns the class of the last
     * one, or null when the queue was empty.
     */
    private static String lastService(boolean started) {
        Application application = (Application) app();
        Intent intent = null, next;
        while ((next = started ? shadowOf(application).getNextStartedService() : shadowOf(application).getNextStoppedService()) != null) {
            intent = next;
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aFullDayScheduleForTodayStartsTrackingNowAndUntilDisabledArmsItsDay() {
        int today = DateTime.now().getDayOfWeek();
        ScheduleComposer composer = new ScheduleComposer(app());

        // Today is in the schedule, so the service starts at once.
        composer.activateSchedule(onlyOn(today));

        assertEquals(LockScreenService.class.getName(), lastService(true));
        List<DateTime> starts = alarmsOf(StartLockScreenScheduleReceiver.class), stops = alarmsOf(StopLockScreenScheduleReceiver.class);
        assertEquals(1, starts.size());
        assertEquals(1, stops.size());
        // Midnight today has already passed, yet the alarm still has to lie after now, so it must
        // be armed for a later occurrence of that weekday.
        assertNextWeekly(starts.get(0), today, 0, 0);
        assertNextWeekly(stops.get(0), today, 23, 59);

        // Disabling stops the service and cancels both alarms.
        composer.disableSchedule(false);
        assertEquals(LockScreenService.class.getName(), lastService(false));
        assertTrue(alarmsOf(StartLockScreenScheduleReceiver.class).isEmpty());
        assertTrue(alarmsOf(StopLockScreenScheduleReceiver.class).isEmpty());
    }

    @Test
    public void aScheduleForAnotherDayStopsTrackingNowAndArmsItsHours() {
        int tomorrow = DateTime.now().plusDays(1).getDayOfWeek();
        LockScreenSchedule schedule = onlyOn(tomorrow);
        // The start minute is left at its default; the start alarm is expected at exactly 9:00.
        schedule.setFullDay(false);
        schedule.setStartHour(9);
        schedule.setEndHour(17);
        schedule.setEndMinute(30);

        new ScheduleComposer(app()).activateSchedule(schedule);

        // Tomorrow is the only scheduled day, so the service is stopped now and only the alarms
        // are armed.
        assertEquals(LockScreenService.class.getName(), lastService(false));
        assertNextWeekly(alarmsOf(StartLockScreenScheduleReceiver.class).get(0), tomorrow, 9, 0);
        assertNextWeekly(alarmsOf(StopLockScreenScheduleReceiver.class).get(0), tomorrow, 17, 30);
    }
}
