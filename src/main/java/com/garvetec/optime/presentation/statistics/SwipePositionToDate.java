/*
 * Turns a pager position and the selected period tab into a StatisticsOutputParams with start, end
 * and label. Position 19999, the last of CategoryPagerSwipeAdapter's 20000 pages, is the current
 * period, and each lower position goes one day, week, month or year further back. Every call reads
 * the current clock, so a position maps to a new range once a period boundary passes. The nearest
 * periods get resource labels, and the others get formatted dates.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.MonthNameUtil;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SwipePositionToDate {


    private final Resources resources;

    @Inject
    public SwipePositionToDate(Resources resources) {
        this.resources = resources;
    }

    // The last pager position (19999) is the current period; lower positions go back in time.
    public StatisticsOutputParams positionToDates(int adapterPosition, TabLayout.Tab tab) {

        if (tab.getPosition() == StatisticsTabs.TAB_POSITION_DAY) {
            return dayParams(adapterPosition);
        } else if (tab.getPosition() == StatisticsTabs.TAB_POSITION_WEEK) {
            return weekParams(adapterPosition);
        } else if (tab.getPosition() == StatisticsTabs.TAB_POSITION_MONTH) {
            return monthParams(adapterPosition);
        } else if (tab.getPosition() == StatisticsTabs.TAB_POSITION_YEAR) {
            return yearParams(adapterPosition);
        }
        // Any tab position other than the four constants falls back to the day range.
        return dayParams(adapterPosition);
    }

    private StatisticsOutputParams yearParams(int adapterPosition) {
        // Position 19997 gives minusYears 2: January 1 at 00:00 of the year before last through
        // its December 31 at 23:59:59.999.
        int minusYears = 19999 - adapterPosition;
        DateTime startDate = new DateTime().dayOfYear().withMinimumValue().withTimeAtStartOfDay().minusYears(minusYears);
        // The end is set to December 31 before moving back, and minusYears keeps that day, so the
        // whole year is covered up to its last millisecond.
        DateTime endDate = new DateTime().dayOfYear().withMaximumValue().minusYears(minusYears).withTime(23, 59, 59, 999);
        String timestampName = String.valueOf(startDate.getYear());
        return new StatisticsOutputParams(startDate, endDate, timestampName);
    }

    private StatisticsOutputParams monthParams(int adapterPosition) {
        int minusMonths = 19999 - adapterPosition;
        // Day 1 exists in every month, so taking the minimum before moving back is harmless.
        DateTime startDate = new DateTime().dayOfMonth().withMinimumValue().withTimeAtStartOfDay().minusMonths(minusMonths);
        // The end moves back first and only then takes the last day, so it gets that month's own
        // length. In April, one month back lands in March and gives the 31st, where taking April's
        // 30 first would stop at March 30.
        DateTime endDate = new DateTime().minusMonths(minusMonths).dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
        // The label is the month name in the nominative plus the four-digit year of the start.
        String timestampName = MonthNameUtil.getMonthNameInNominative(resources, startDate) + " " + startDate.toString("yyyy");
        return new StatisticsOutputParams(startDate, endDate, timestampName);
    }

    private StatisticsOutputParams weekParams(int adapterPosition) {
        int minusWeeks = 19999 - adapterPosition;
        // In Joda's ISO chronology the minimum day of week is Monday and the maximum is Sunday, so
        // each range runs from Monday 00:00 to Sunday 23:59:59.999.
        DateTime startDate = new DateTime().dayOfWeek().withMinimumValue().withTimeAtStartOfDay().minusWeeks(minusWeeks);
        DateTime endDate = new DateTime().dayOfWeek().withMaximumValue().minusWeeks(minusWeeks).withTime(23, 59, 59, 999);
        // The default label is "start - end" in medium date format. The current and previous week
        // (minusWeeks 0 and 1, positions 19999 and 19998) get resource strings instead.
        String timestampName = startDate.toString(DateTimeFormat.mediumDate()) + " - " + endDate.toString(DateTimeFormat.mediumDate());
        if (minusWeeks == 0) {
            timestampName = resources.getString(R.string.this_week);
        } else if (minusWeeks == 1) {
            timestampName = resources.getString(R.string.last_week);
        }
        return new StatisticsOutputParams(startDate, endDate, timestampName);
    }

    private StatisticsOutputParams dayParams(int adapterPosition) {
        DateTime todayStart = new DateTime().withTimeAtStartOfDay();
        // The day range ends at the next midnight, not at 23:59:59.999 as the other periods do. It
        // takes the start of the following calendar day, so a day with a daylight-saving shift
        // still ends at local midnight.
        DateTime tomorrowStart = new DateTime().plusDays(1).withTimeAtStartOfDay();
        // This equals 19999 - adapterPosition: position 19999 gives 0 (today) and 19998 gives 1
        // (yesterday).
        int minusDays = 20000 - (adapterPosition+1);
        DateTime startDate = todayStart.minusDays(minusDays);
        DateTime endDate = tomorrowStart.minusDays(minusDays);
        String timestampName = startDate.toString(DateTimeFormat.mediumDate());
        if (minusDays == 0) {
            timestampName = resources.getString(R.string.navigation_today);
        } else if (minusDays == 1) {
            timestampName = resources.getString(R.string.navigation_yesterday);
        }
        return new StatisticsOutputParams(startDate, endDate, timestampName);
    }
}
