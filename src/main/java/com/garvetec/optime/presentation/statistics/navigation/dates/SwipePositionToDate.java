/*
 * Turns a pager position plus the selected tab into a time range and a display label for the
 * statistics screen. Every period type counts back from the last page: position MAX_PAGES_NUMBER -
 * 1 is the current day, week, month or year, and each page to the left is one period earlier. Each
 * range runs from midnight at the start of the period to midnight after it, with an exclusive end.
 * positionToDates chooses the helper from the tab position.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.content.res.Resources;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.MonthNameUtil;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.infrastructure.utils.extensions.DateTimeExt;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SwipePositionToDate {
    public final Resources resources;

    @Inject
    public SwipePositionToDate(Resources resources) {
        this.resources = resources;
    }

    public final StatisticsOutputParams dayParams(int position) {
        // dayStart is the range start (midnight today), and dayEnd the exclusive end (next
        // midnight).
        DateTime dayStart = new DateTime().withTimeAtStartOfDay();
        DateTime dayEnd = new DateTime().plusDays(1).withTimeAtStartOfDay();

        // Shifts both bounds back by the page offset. For example, position MAX_PAGES_NUMBER - 3
        // moves the range two days back.
        dayStart = dayStart.minusDays(StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - (position + 1));
        dayEnd = dayEnd.minusDays(StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - (position + 1));
        String dateName = Util.getDateWithDayName(dayStart, resources);
        return new StatisticsOutputParams(dayStart, dayEnd, dateName);
    }

    public final StatisticsOutputParams monthParams(int position) {
        int monthOffset = (StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - 1 - position);
        // The first day of the target month at midnight.
        DateTime monthStart = DateTime.now().minusMonths(monthOffset).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        // The last day plus one day, at midnight. For February in a leap year, the last day is the
        // 29th, so the end is midnight on March 1.
        DateTime monthEnd = DateTime.now().minusMonths(monthOffset).dayOfMonth().withMaximumValue().plusDays(1).withTimeAtStartOfDay();
        String dateName = MonthNameUtil.getMonthNameInNominative(resources, monthStart) + " " + monthStart.toString("yyyy");
        return new StatisticsOutputParams(monthStart, monthEnd, dateName);
    }

    /**
     * The week start depends on the user's preferred first day of the week, so the same position
     * can cover different days for different users.
     */
    public final StatisticsOutputParams weekParams(Prefs preferences, int position) {
        int weekOffset = (StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - 1 - position);
        // weekStart is the start of the week, based on the preferred first day of the week.
        DateTime weekStart = DateTimeExt.withFirstDayOfWeek(new DateTime(), preferences.getStartDayOfWeek()).withTimeAtStartOfDay();
        weekStart = weekStart.minusWeeks(weekOffset);
        // weekEnd is the exclusive end: midnight after the last day of that week.
        DateTime weekEnd = DateTimeExt.withLastDayOfWeek(new DateTime(), preferences.getStartDayOfWeek()).minusWeeks(weekOffset).plusDays(1).withTimeAtStartOfDay();
        // The label shows the inclusive last day, one day before the exclusive end. It is replaced
        // by a fixed string for the current week and the previous week.
        String dateName = weekStart.toString(DateTimeFormat.mediumDate()) + " - " + weekEnd.minusDays(1).toString(DateTimeFormat.mediumDate());
        if (weekOffset == 0)
            dateName = resources.getString(R.string.this_week);
        else if (weekOffset == 1)
            dateName = resources.getString(R.string.last_week);
        return new StatisticsOutputParams(weekStart, weekEnd, dateName);
    }


    /**
     * The range runs from January 1 at midnight to midnight on January 1 of the next year. The
     * maximum day of the year already covers leap years.
     */
    public final StatisticsOutputParams yearParams(int position) {
        int yearOffset = (StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - 1 - position);
        DateTime yearStart = new DateTime().minusYears(yearOffset).dayOfYear().withMinimumValue().withTimeAtStartOfDay();
        DateTime yearEnd = new DateTime().minusYears(yearOffset).dayOfYear().withMaximumValue().plusDays(1).withTimeAtStartOfDay();
        String dateName = String.valueOf(yearStart.getYear());
        return new StatisticsOutputParams(yearStart, yearEnd, dateName);
    }

    /**
     * Any tab position outside the four constants falls back to the day range.
     */
    public StatisticsOutputParams positionToDates(int position, TabLayout.Tab selectedTab, Prefs preferences) {
        if (selectedTab.getPosition() == StatisticsTabs.TAB_POSITION_DAY) {
            return dayParams(position);
        } else if (selectedTab.getPosition() == StatisticsTabs.TAB_POSITION_WEEK) {
            return weekParams(preferences, position);
        } else if (selectedTab.getPosition() == StatisticsTabs.TAB_POSITION_MONTH) {
            return monthParams(position);
        } else if (selectedTab.getPosition() == StatisticsTabs.TAB_POSITION_YEAR) {
            return yearParams(position);
        }
        return dayParams(position);
    }
}
