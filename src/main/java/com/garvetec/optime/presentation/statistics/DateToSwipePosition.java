/*
 * Turns a chosen calendar date into a swipe position for the selected tab. The current period sits
 * at position 19999 and each period further back is one position lower. dateToSwipePosition picks
 * the unit from the tab index (0 days, 1 weeks, 2 months, 3 years) and hands off to one helper per
 * unit. Each helper counts whole periods between the date and now, clamps future dates to zero and
 * subtracts that count from 19999.
 */
package com.garvetec.optime.presentation.statistics;

import android.support.design.widget.TabLayout;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateToSwipePosition {

    /**
     * Month is 1-based here, as Joda-Time expects. A tab index outside 0 to 3 falls through to
     * 19999, the same position as the current period.
     */
    public int dateToSwipePosition(int year, int month, int day, TabLayout.Tab tab) {
        int position;
        if (tab.getPosition() == 0) {
            //days
            position = daysAgoSwipePosition(year, month, day);
        } else if (tab.getPosition() == 1) {
            //weeks
            position = weeksAgoSwipePosition(year, month, day);
        } else if (tab.getPosition() == 2) {
            //months
            position = monthsAgoSwipePosition(year, month);
        } else if (tab.getPosition() == 3) {
            //years
            position = yearsAgoSwipePosition(year);
        } else {
            position = 19999;
        }

        return position;
    }

    private int yearsAgoSwipePosition(int year) {
        int position;
        int yearsAgo = 0;
        int currentYear = new DateTime().getYear();
        yearsAgo = currentYear - year;
        yearsAgo = Math.max(yearsAgo, 0);
        // Example: a year three years before the current one gives 20000 - 3 - 1 = 19996.
        position = 20000 - yearsAgo - 1;
        return position;
    }

    private int monthsAgoSwipePosition(int year, int month) {
        int position;
        int monthsAgo = 0;

        int currentMonth = new DateTime().getMonthOfYear();
        int currentYear = new DateTime().getYear();

        // Each full year between the two dates counts 12 months. The month difference added below
        // can be negative and lowers that total. Example: selected month 11 of last year with
        // current month 3 gives 12 + 3 - 11 = 4, so position 19995.
        if (currentYear > year) {
            monthsAgo = (currentYear - year) * 12;
        }

        monthsAgo += currentMonth - month;
        monthsAgo = Math.max(monthsAgo, 0);

        position = 20000 - monthsAgo - 1;
        return position;
    }

    private int weeksAgoSwipePosition(int year, int month, int day) {
        int position;
        int weeksAgo = 0;
        // Both dates are moved to the first day of their week at midnight, so any two days in the
        // same week give zero weeks.
        DateTime currentWeek = new DateTime().dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
        DateTime selectedWeek = new DateTime(year, month, day, 0, 0).dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
        // A selected week after the current one leaves weeksAgo at 0, which lands on 19999.
        if (selectedWeek.isBefore(currentWeek)) {
            weeksAgo = Days.daysBetween(selectedWeek, currentWeek).getDays() / 7;
            weeksAgo = Math.max(weeksAgo, 0);
        }

        position = 20000 - weeksAgo - 1;
        return position;
    }

    private int daysAgoSwipePosition(int year, int month, int day) {
        int position;
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        DateTime selectedDay = new DateTime(year, month, day, 0, 0);
        // daysBetween counts calendar days. A future date gives a negative gap, which is
        // clamped to 0.
        int daysAgo = Days.daysBetween(selectedDay, today).getDays();
        daysAgo = Math.max(daysAgo, 0);


        position = 20000 - daysAgo - 1;
        return position;
    }

}
