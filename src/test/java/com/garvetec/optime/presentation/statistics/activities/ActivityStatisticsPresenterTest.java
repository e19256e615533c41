/*
 * Checks the hours and pie shares ActivityStatisticsPresenter reports for the fixture's history.
 * Each check builds params for a tab and page, loads that period's events, calls
 * calculateStatistics and reads the arguments of the view's last call of a given name from the
 * Recorder. Expected values come from the fixture's events clipped to the period. Example for the
 * week of Monday 12 February: Meetings has 3 h on Monday, 1 h on Tuesday night and 0.5 h today,
 * 4.5 h in all.
 */
package com.garvetec.optime.presentation.statistics.activities;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.garvetec.optime.presentation.statistics.StatisticsFixture.CURRENT;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_DAY;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_MONTH;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_WEEK;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_YEAR;
import static org.junit.Assert.assertEquals;

public class ActivityStatisticsPresenterTest extends AppHarness {

    private StatisticsFixture history;
    private final Recorder view = new Recorder();
    private ActivityStatisticsPresenter presenter;

    @Before
    public void trackedHistory() {
        history = new StatisticsFixture(app());
        presenter = BaseApplication.getAppComponent(app()).getStatisticsComponent().createActivityStatisticsPresenter();
        presenter.attachView(view.view(ActivityStatisticsContract.View2.class));
    }

    @Test
    public void eventsCountOnlyInsideEachPeriod() {
        // Today only: Writing 9 to 12 is 3 h and Games 6 to 8 is 2 h. Only the 30 minutes after
        // midnight of the late meeting count. The hidden Games still appears in the list.
        assertEquals("[Writing 3.0, Games 2.0, Meetings 0.5]", list(TAB_POSITION_DAY, CURRENT));
        // Yesterday holds just the 23:00 to 24:00 part of the meeting. Activities with no time are
        // still listed, at 0.0.
        assertEquals("[Meetings 1.0, Writing 0.0, Games 0.0]", list(TAB_POSITION_DAY, CURRENT - 1));
        assertEquals("[Meetings 4.5, Writing 3.0, Games 2.0]", list(TAB_POSITION_WEEK, CURRENT));
        // The week's figures plus Writing's 4 h on 1 February: 3 + 4 = 7.
        assertEquals("[Writing 7.0, Meetings 4.5, Games 2.0]", list(TAB_POSITION_MONTH, CURRENT));
        // Meetings 4.5 + 5 (10 January) = 9.5. Writing 7 + 1 = 8, because only the hour after
        // midnight of the New Year's Eve event falls in 2024.
        assertEquals("[Meetings 9.5, Writing 8.0, Games 2.0]", list(TAB_POSITION_YEAR, CURRENT));
    }

    @Test
    public void sharesLeaveHiddenActivitiesOut() {
        list(TAB_POSITION_DAY, CURRENT);

        // 3.5 h: Writing 3 h plus Meetings 0.5 h. Games' 2 h are left out of the total.
        assertEquals(3 * HOUR + HOUR / 2, presenter.getTimeTotal());
        PieDataSet slices = ((PieData) view.last("presentChartStatistics")[0]).getDataSet();
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < slices.getEntryCount(); i++) {
            PieEntry slice = slices.getEntryForIndex(i);
            shares.add(((ActivityStatisticsItem) slice.getData()).getActivity().getName() + " " + (int) slice.getY());
        }
        // 3 / 3.5 is 85.7% and 0.5 / 3.5 is 14.3%. The int cast truncates, so reading 86 means the
        // presenter rounds the share to a whole percent before charting it.
        assertEquals("[Writing 86, Meetings 14]", shares.toString());
        assertEquals(false, presenter.getSelectedActivities()[2]);
    }

    /** The list the screen shows for a period: activity and hours, longest first. */
    @SuppressWarnings("unchecked")
    private String list(int tab, int position) {
        StatisticsInputParams params = history.params(tab, position);
        presenter.calculateStatistics(StatisticsFixture.events(params), params);
        List<String> rows = new ArrayList<>();
        for (ActivityStatisticsItem item : (List<ActivityStatisticsItem>) view.last("presentListStatistics")[0]) {
            // Dividing as a double keeps half hours, so 30 minutes reads as 0.5.
            rows.add(item.getActivity().getName() + " " + item.getDuration() / (double) HOUR);
        }
        return rows.toString();
    }
}
