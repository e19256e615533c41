/*
 * Maps a chosen date back to a page index of the statistics pager, whose last index,
 * MAX_PAGES_NUMBER minus one, stands for the current period. Each period method counts how many
 * whole days, weeks, months or years the date lies before now and subtracts that from the last
 * index, with the current or a later period clamped to the last page. dateToSwipePosition picks
 * the method from the selected tab.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.extensions.DateTimeExt;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateToSwipePosition {

    public final int weekToSwipePosition(Prefs prefs, int year, int month, int weekOfYear) {
        DateTime todayWeekStart = DateTimeExt.withFirstDayOfWeek(new DateTime(), prefs.getStartDayOfWeek()).withTimeAtStartOfDay();
        // The third argument is read as the day of month for this date.
        DateTime dateWeekStart = DateTimeExt.withFirstDayOfWeek(new DateTime(year, month, weekOfYear, 0, 0), prefs.getStartDayOfWeek()).withTimeAtStartOfDay();

        Days diff = Days.daysBetween(dateWeekStart.toLocalDate(), todayWeekStart.toLocalDate());
        // A date two weeks back gives 14 days, diffWeeks 2 and position 19997; a date in this or a
        // later week gives position 19999.
        int diffWeeks = dateWeekStart.isBefore(todayWeekStart) ? Math.max(diff.getDays() / 7, 0) : 0;
        int res = StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - diffWeeks - 1;
        return res;
    }

    public final int dayToSwipePosition(int year, int month, int day) {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        DateTime otherDay = new DateTime(year, month, day, 0, 0);

        Days diff = Days.daysBetween(otherDay.toLocalDate(), today.toLocalDate());
        // Three days back gives diffDays 3 and position 19996. A future day gives a negative
        // day count, which is clamped to 0.
        int diffDays = Math.max(diff.getDays(), 0);
        int res = StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - diffDays - 1;
        return res;
    }

    public final int monthToSwipePosition(int year, int month) {
        int diff = 0;
        if (new DateTime().getYear() > year) {
            diff = (new DateTime().getYear() - year) * 12;
        }
        // One year back in month 5 while the current month is 3 gives 12 + 3 - 5 = 10 and position
        // 19989.
        diff += new DateTime().getMonthOfYear() - month;
        int res = StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - Math.max(diff, 0) - 1;
        return res;
    }

    public final int yearToSwipePosition(int year) {
        // Three years back gives diff 3 and position 19996; a later year is clamped to 19999.
        int diff = new DateTime().getYear() - year;
        int res = StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - Math.max(diff, 0) - 1;
        return res;
    }

    public int dateToSwipePosition(int year, int month, int weekOfYear, TabLayout.Tab tab, Prefs prefs) {
        // Tab positions 0 to 3 select day, week, month and year; any other tab keeps the last
        // page. The day branch passes the third argument as the day.
        int position = StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - 1;
        if (tab.getPosition() == 0) {
            position = dayToSwipePosition(year, month, weekOfYear);
        } else if (tab.getPosition() == 1) {
            position = weekToSwipePosition(prefs, year, month, weekOfYear);
        } else if (tab.getPosition() == 2) {
            position = monthToSwipePosition(year, month);
        } else if (tab.getPosition() == 3) {
            position = yearToSwipePosition(year);
        }
        return position;
    }
}
