/*
 * Plain JUnit checks of LockScreenSchedule with no app harness. Each running check fixes the Joda
 * clock to a set Wednesday time before calling shouldBeRunningNow, and the @After method restores
 * the system clock. validateTime and validateDay are checked as a pair, as the schedule dialog
 * does before saving.
 */
package com.garvetec.optime.presentation.settings.schedule;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LockScreenScheduleTest {

    /** Wednesday 16 December 2026 at a time of day. */
    private static boolean runningOnWednesdayAt(LockScreenSchedule schedule, int hour, int minute) {
        // shouldBeRunningNow reads the current time through Joda, so fixing the clock controls
        // which day and minute it sees.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 16, hour, minute).getMillis());
        return schedule.shouldBeRunningNow();
    }

    private static LockScreenSchedule active(int startHour, int startMinute, int endHour, int endMinute) {
        // All seven days start switched on (noDay below has to turn them off one by one), so only
        // the hours and the active and full-day flags vary.
        LockScreenSchedule schedule = new LockScreenSchedule();
        schedule.setActive(true);
        schedule.setFullDay(false);
        schedule.setStartHour(startHour);
        schedule.setStartMinute(startMinute);
        schedule.setEndHour(endHour);
        schedule.setEndMinute(endMinute);
        return schedule;
    }

    /** The check the schedule dialog makes before saving. */
    private static boolean valid(LockScreenSchedule schedule) {
        return ExtentionsKt.validateTime(schedule) && ExtentionsKt.validateDay(schedule);
    }

    @After
    public void realClock() {
        // Without this reset, the fixed clock would leak into the tests that run afterwards.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void anActiveScheduleRunsOnItsDaysFromTheStartToTheEndMinute() {
        LockScreenSchedule schedule = active(9, 0, 17, 30);
        // Both ends count: 9:00 and 17:30 run, while 8:59 and 17:31 do not.
        assertFalse(runningOnWednesdayAt(schedule, 8, 59));
        assertTrue(runningOnWednesdayAt(schedule, 9, 0));
        assertTrue(runningOnWednesdayAt(schedule, 17, 30));
        assertFalse(runningOnWednesdayAt(schedule, 17, 31));

        // A full-day schedule ignores its hours and runs at 23:45.
        schedule.setFullDay(true);
        assertTrue(runningOnWednesdayAt(schedule, 23, 45));
        schedule.setWednesday(false);
        assertFalse(runningOnWednesdayAt(schedule, 12, 0));

        // An inactive schedule never blocks, so it reports running even on a day that is switched
        // off.
        schedule.setActive(false);
        assertTrue(runningOnWednesdayAt(schedule, 12, 0));
    }

    @Test
    public void aScheduleNeedsAnEndAfterItsStartAndADay() {
        // An end one minute after the start is valid, an equal end is not, and an end before the
        // start (22:00 to 6:00) is rejected rather than read as running overnight.
        assertTrue(valid(active(9, 0, 9, 1)));
        assertFalse(valid(active(9, 30, 9, 30)));
        assertFalse(valid(active(22, 0, 6, 0)));
        LockScreenSchedule noDay = active(9, 0, 17, 0);
        noDay.setMonday(false);
        noDay.setTuesday(false);
        noDay.setWednesday(false);
        noDay.setThursday(false);
        noDay.setFriday(false);
        noDay.setSaturday(false);
        noDay.setSunday(false);
        // Valid hours are still rejected when no day is switched on.
        assertFalse(valid(noDay));
    }
}
