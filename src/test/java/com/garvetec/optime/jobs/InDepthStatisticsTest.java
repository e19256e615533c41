package com.garvetec.optime.jobs;

import android.view.View;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J20: in-depth statistics of one activity, from a row of the statistics list. */
public class InDepthStatisticsTest extends StatsHarness {

    @Test
    public void oneActivityPerHourThenAnEarlierDayBehindThePurchase() {
        HistoryActivity home = newUserAtHome("indepth@example.org");
        ActivityModel activity = new ActivitiesRepository().getAll().get(1);
        fixClockAtNoon();
        track(activity, noon.minusHours(3), noon.minusMinutes(30));
        track(activity, noon.minusDays(1).minusHours(4), noon.minusDays(1));
        StatisticsActivity stats = openStatistics(home);
        ActivityStatisticsFragment list = page(stats);
        rows(list.recyclerView);

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        InDepthStatisticsActivity inDepth = follow(stats, InDepthStatisticsActivity.class);
        later();

        assertEquals(activity.getName(), inDepth.getTitle().toString());
        View today = page(inDepth).getView();
        assertEquals("2h 30min", text(today, R.id.totalHour) + text(today, R.id.totalMinute));
        // 150 minutes over the 13 hours begun by noon
        assertEquals("0h 11min", text(today, R.id.averageHour) + text(today, R.id.averageMinute));

        click(inDepth, R.id.backButton);
        later();
        View yesterday = page(inDepth).getView();
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.conversion_overlay).getVisibility());
        yesterday.findViewById(R.id.learn_more).performClick();
        settle();
        assertNotNull(purchaseDialog(inDepth));
    }
}
