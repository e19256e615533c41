/*
 * Checks the series InDepthStatisticsPresenter builds for one activity or category. The series
 * helper builds params for the current page of a tab, calls prepareStatsData with the period's
 * events and the chosen item, waits with settle(), and reads the pair of points and total the view
 * last got. Points are indexed from 0 within the period: hours of the day, days of the week
 * counted from the Monday week start, days of the month, or months of the year. Empty points are
 * left out of the printed list, but the point count keeps them.
 */
package com.garvetec.optime.presentation.statistics.indepth;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;
import com.garvetec.optime.presentation.statistics.StatisticsItem;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsItem;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsItem;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import static com.garvetec.optime.presentation.statistics.StatisticsFixture.CURRENT;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_DAY;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_MONTH;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_WEEK;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_YEAR;
import static org.junit.Assert.assertEquals;

/** The in-depth series: one point per hour, day or month of the period, in hours, and the total. */
public class InDepthStatisticsPresenterTest extends AppHarness {

    private StatisticsFixture history;
    private final Recorder view = new Recorder();
    private InDepthStatisticsPresenter presenter;

    @Before
    public void trackedHistory() {
        history = new StatisticsFixture(app());
        presenter = BaseApplication.getAppComponent(app()).getInDepthStatisticsComponent().createInDepthStatisticsPresenter();
        presenter.attachView(view.view(InDepthStatisticsContract.View.class));
    }

    @Test
    public void seriesOfOneActivityPerPeriod() {
        ActivityStatisticsItem writing = new ActivityStatisticsItem(history.writing, 0);
        // Writing 9:00 to 12:00 fills hours 9, 10 and 11 with one hour each.
        assertEquals("24 points [9=1.0, 10=1.0, 11=1.0] total 3.0", series(writing, TAB_POSITION_DAY));
        // With Monday as index 0, Wednesday 14 February is index 2.
        assertEquals("7 points [2=3.0] total 3.0", series(writing, TAB_POSITION_WEEK));
        // February 2024 has 29 days. Index 0 is 1 February with 4 h, and index 13 is today with 3
        // h.
        assertEquals("29 points [0=4.0, 13=3.0] total 7.0", series(writing, TAB_POSITION_MONTH));
        // January holds the 1 h after midnight of New Year's Eve. February holds 4 + 3 = 7 h.
        assertEquals("12 points [0=1.0, 1=7.0] total 8.0", series(writing, TAB_POSITION_YEAR));
    }

    @Test
    public void seriesOfACategoryJoinsItsActivities() {
        CategoryStatisticsItem work = new CategoryStatisticsItem(history.work, 0);
        // Monday has the 3 h meeting, Tuesday the 23:00 hour of the late meeting, and Wednesday
        // Writing 3 h plus 0.5 h of that meeting. The total is 7.5 h.
        assertEquals("7 points [0=3.0, 1=1.0, 2=3.5] total 7.5", series(work, TAB_POSITION_WEEK));
    }

    @SuppressWarnings("unchecked")
    private String series(StatisticsItem item, int tab) {
        StatisticsInputParams params = history.params(tab, CURRENT);
        presenter.prepareStatsData(StatisticsFixture.events(params), params, item);
        // The view is read only after settle(), so the result can reach the view after
        // prepareStatsData returns.
        settle();
        Pair<ArrayList<Entry>, Float> shown = (Pair<ArrayList<Entry>, Float>) view.last("showAdditionalStats")[0];
        List<String> points = new ArrayList<>();
        for (Entry entry : shown.getFirst()) {
            if (entry.getY() != 0) points.add((int) entry.getX() + "=" + entry.getY());
        }
        // The total is in milliseconds; dividing by HOUR gives hours.
        return shown.getFirst().size() + " points " + points + " total " + shown.getSecond() / HOUR;
    }
}
