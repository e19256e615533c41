/*
 * Checks CategoryStatisticsPresenter's per-category hours and pie shares over the fixture's
 * history, the same way as the activity tests. A helper builds params, loads the events, calls
 * calculateStatistics and reads the last list and chart calls from the Recorder. Each category's
 * time is the sum of its activities' time clipped to the period. An activity hidden in the stats,
 * Games, still counts toward its category; only hiding the category itself removes it from the
 * shares and the total.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.garvetec.optime.presentation.statistics.StatisticsFixture.CURRENT;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_DAY;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_WEEK;
import static com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs.TAB_POSITION_YEAR;
import static org.junit.Assert.assertEquals;

public class CategoryStatisticsPresenterTest extends AppHarness {

    private StatisticsFixture history;
    private final Recorder view = new Recorder();
    private CategoryStatisticsPresenter presenter;

    @Before
    public void trackedHistory() {
        history = new StatisticsFixture(app());
        presenter = BaseApplication.getAppComponent(app()).getCategoryStatisticsComponent().createCategoryStatisticsPresenter();
        presenter.attachView(view.view(CategoryStatisticsContract.View2.class));
    }

    @Test
    public void activitiesAddUpPerCategoryWithShares() {
        // Work is Writing 3 h plus Meetings 0.5 h; Leisure is Games' 2 h, counted even though
        // Games is hidden.
        assertEquals("[Work 3.5, Leisure 2.0]", list(TAB_POSITION_DAY, CURRENT));
        // 3.5 / 5.5 = 63.6% and 2 / 5.5 = 36.4%, rounded to 64 and 36.
        assertEquals("[Work 64, Leisure 36]", shares());
        // Meetings 4.5 + Writing 3 for the week of 12 February.
        assertEquals("[Work 7.5, Leisure 2.0]", list(TAB_POSITION_WEEK, CURRENT));
        // Meetings 9.5 + Writing 8 for 2024.
        assertEquals("[Work 17.5, Leisure 2.0]", list(TAB_POSITION_YEAR, CURRENT));
    }

    @Test
    public void hiddenCategoryStaysListedButOutOfTheShares() {
        history.leisure.setHideInStats(true);
        // The change must be saved. The presenter works on the events read back from storage, not
        // on this in-memory object.
        new CategoriesRepository().createOrUpdate(history.leisure, true);

        assertEquals("[Work 3.5, Leisure 2.0]", list(TAB_POSITION_DAY, CURRENT));
        // Leisure is gone from the chart, so Work takes the whole share.
        assertEquals("[Work 100]", shares());
        // Only Work's 3.5 h; Leisure's 2 h stays out of the total even though Leisure is still
        // listed.
        assertEquals(3 * HOUR + HOUR / 2, presenter.getTimeTotal());
    }

    @SuppressWarnings("unchecked")
    private String list(int tab, int position) {
        StatisticsInputParams params = history.params(tab, position);
        presenter.calculateStatistics(StatisticsFixture.events(params), params);
        List<String> rows = new ArrayList<>();
        for (CategoryStatisticsItem item : (List<CategoryStatisticsItem>) view.last("presentListStatistics")[0]) {
            rows.add(item.getCategory().getName() + " " + item.getDuration() / (double) HOUR);
        }
        return rows.toString();
    }

    /**
     * Reads the last chart the presenter sent, so call it after list() for the period wanted.
     */
    private String shares() {
        PieDataSet slices = ((PieData) view.last("presentChartStatistics")[0]).getDataSet();
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < slices.getEntryCount(); i++) {
            shares.add(((CategoryStatisticsItem) slices.getEntryForIndex(i).getData()).getCategory().getName() + " " + (int) slices.getEntryForIndex(i).getY());
        }
        return shares.toString();
    }
}
