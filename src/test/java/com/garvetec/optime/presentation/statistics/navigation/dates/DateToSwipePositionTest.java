/*
 * Checks how DateToSwipePosition maps a picked date to a page of each tab, with the clock fixed at
 * Wednesday 14 February 2024 by the fixture. Each expected value counts whole periods back from
 * CURRENT. Week pages depend on the week start stored in prefs, which the fixture sets to Monday
 * and one test switches to Sunday. The last test goes the other way, from a page to its week
 * label.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;

import org.joda.time.DateTimeConstants;
import org.junit.Before;
import org.junit.Test;

import static com.garvetec.optime.presentation.statistics.StatisticsFixture.CURRENT;
import static org.junit.Assert.assertEquals;

/**
 * A date picked in the statistics (today is Wednesday 14 February 2024) opens its period's page,
 * and an earlier week's page is labelled with its first and last day.
 */
public class DateToSwipePositionTest extends AppHarness {

    private StatisticsFixture history;
    private final DateToSwipePosition position = new DateToSwipePosition();

    @Before
    public void today() {
        history = new StatisticsFixture(app());
    }

    @Test
    public void pickedDateOpensItsPeriod() {
        // Sunday 11 February is three days before today.
        assertEquals(CURRENT - 3, jump(StatisticsTabs.TAB_POSITION_DAY, 2024, 2, 11));
        // A date after today still maps to the current page, not beyond it.
        assertEquals(CURRENT, jump(StatisticsTabs.TAB_POSITION_DAY, 2024, 3, 1));
        // With weeks from Monday, Sunday 11 closes the week of 5 to 11 February, one week back.
        assertEquals(CURRENT - 1, jump(StatisticsTabs.TAB_POSITION_WEEK, 2024, 2, 11));
        // January 2023 is 13 months before February 2024.
        assertEquals(CURRENT - 13, jump(StatisticsTabs.TAB_POSITION_MONTH, 2023, 1, 1));
        assertEquals(CURRENT - 2, jump(StatisticsTabs.TAB_POSITION_YEAR, 2022, 6, 1));
    }

    @Test
    public void weekStartingOnSundayHoldsThatSunday() {
        SettingsModel settings = history.prefs.getSettings();
        settings.setStartDayOfWeek(DateTimeConstants.SUNDAY);
        history.prefs.setSettings(settings);

        // With weeks from Sunday, the current week runs 11 to 17 February, so the 11th is in it
        // and Saturday the 10th is one week back.
        assertEquals(CURRENT, jump(StatisticsTabs.TAB_POSITION_WEEK, 2024, 2, 11));
        assertEquals(CURRENT - 1, jump(StatisticsTabs.TAB_POSITION_WEEK, 2024, 2, 10));
    }

    @Test
    public void aWeekTwoBackIsLabelledWithItsFirstAndLastDay() {
        SwipePositionToDate dates = new SwipePositionToDate(app().getResources());
        // The current week starts Monday 12 February. Two weeks back gives Monday 29 January to
        // Sunday 4 February.
        assertEquals("Jan 29, 2024 - Feb 4, 2024", dates.weekParams(history.prefs, CURRENT - 2).getTimestampName());
    }

    private int jump(int tab, int year, int month, int day) {
        return position.dateToSwipePosition(year, month, day, history.tabs.getTabAt(tab), history.prefs);
    }
}
