/*
 * Opens in-depth statistics of one activity through the first row of the statistics list. The
 * first test fixes the clock at noon with 2.5 hours today and 4 hours yesterday and checks the day
 * page's total and average. Going back a day then shows a conversion overlay whose learn-more
 * opens the purchase dialog. The second test makes Sunday the first day of the week and fixes the
 * clock at noon on a Tuesday. It tracks four hours on Sunday and on Monday and five on Tuesday,
 * then checks the week tab's total, average and axis labels.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** In-depth statistics of one activity, from a row of the statistics list. */
public class InDepthStatisticsTest extends StatsHarness {

    @Test
    public void oneActivityPerHourThenAnEarlierDayBehindThePurchase() {
        HistoryActivity home = newUserAtHome("indepth@example.org");
        ActivityModel activity = new ActivitiesRepository().getAll().get(1);
        fixClockAtNoon();
        // 9:00 to 11:30 gives the 2h 30min total for today.
        track(activity, noon.minusHours(3), noon.minusMinutes(30));
        // Yesterday's four hours stay off today's page and are behind the overlay on the previous
        // day's page.
        track(activity, noon.minusDays(1).minusHours(4), noon.minusDays(1));
        InDepthStatisticsActivity inDepth = openFirstRow(home);

        assertEquals(activity.getName(), inDepth.getTitle().toString());
        View today = page(inDepth).getView();
        assertEquals("2h 30min", text(today, R.id.totalHour) + text(today, R.id.totalMinute));
        // 150 minutes over the 13 hours begun by noon
        assertEquals("0h 11min", text(today, R.id.averageHour) + text(today, R.id.averageMinute));

        click(inDepth, R.id.backButton);
        // later lets the page change run before the new page is read.
        later();
        View yesterday = page(inDepth).getView();
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.conversion_overlay).getVisibility());
        yesterday.findViewById(R.id.learn_more).performClick();
        settle();
        assertNotNull(purchaseDialog(inDepth));
    }

    @Test
    public void weekTabCountsFromTheWeeksFirstDay() {
        HistoryActivity home = newUserAtHome("indepth-week@example.org");
        ActivityModel activity = new ActivitiesRepository().getAll().get(1);
        Prefs prefs = Dependencies.getPrefs(app());
        SettingsModel settings = prefs.getSettings();
        // Settings are read, changed and written back through Prefs, so the week starts on Sunday
        // for the screens opened afterwards.
        settings.setStartDayOfWeek(DateTimeConstants.SUNDAY);
        prefs.setSettings(settings);
        // Midnight at the start of next week's Tuesday; every track and the clock are set relative
        // to it.
        DateTime tuesday = DateTime.now().plusWeeks(1).withDayOfWeek(DateTimeConstants.TUESDAY).withTimeAtStartOfDay();
        clockAt(tuesday.plusHours(12).getMillis());
        // Two days before Tuesday is Sunday, 10:00 to 14:00 for four hours; Monday adds four more
        // and Tuesday 6:00 to 11:00 adds five, for 13 hours.
        track(activity, tuesday.minusDays(2).plusHours(10), tuesday.minusDays(2).plusHours(14));
        track(activity, tuesday.minusDays(1).plusHours(10), tuesday.minusDays(1).plusHours(14));
        track(activity, tuesday.plusHours(6), tuesday.plusHours(11));
        InDepthStatisticsActivity inDepth = openFirstRow(home);

        ((TabLayout) inDepth.findViewById(R.id.tabs)).getTabAt(1).select();
        // later lets the tab switch settle before the week page is read.
        later();

        View week = page(inDepth).getView();
        assertEquals("13h 0min", text(week, R.id.totalHour) + text(week, R.id.totalMinute));
        // Sunday, Monday and Tuesday have begun
        assertEquals("4h 20min", text(week, R.id.averageHour) + text(week, R.id.averageMinute));
        XAxis days = ((LineChart) week.findViewById(R.id.inDepthChart)).getXAxis();
        // Index 0 is Sunday and index 6 is Saturday, so the axis follows the start-day setting.
        assertEquals("Sun", days.getValueFormatter().getFormattedValue(0f, days));
        assertEquals("Sat", days.getValueFormatter().getFormattedValue(6f, days));
    }

    /** From home through statistics to the in-depth screen of the list's first row. */
    private InDepthStatisticsActivity openFirstRow(HistoryActivity home) {
        StatisticsActivity stats = openStatistics(home);
        ActivityStatisticsFragment list = page(stats);
        // rows lays out the recycler view so the first view holder exists before it is clicked.
        rows(list.recyclerView);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        InDepthStatisticsActivity inDepth = follow(stats, InDepthStatisticsActivity.class);
        later();
        return inDepth;
    }
}
