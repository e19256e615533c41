/*
 * Checks the statistics screen against history written straight into the repositories. Each test
 * signs a new user in at the home screen, fixes the clock at noon, stores events with track, opens
 * statistics from the bottom bar and reads the current pager page through page and rows from
 * StatsHarness. Expected rows are built from the activity or category name plus
 * Util.getShortTimeText of the expected total, so they follow the app's own time formatting. The
 * purchase test relies on the order dismiss, step back, buy, step forward, step back.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Statistics by activity and category, with date navigation behind the purchase. */
public class StatisticsTest extends StatsHarness {

    @Test
    public void todayByActivityAndByCategory() {
        HistoryActivity home = newUserAtHome("stats-today@example.org");
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        ActivityModel first = activities.get(1), second = activities.get(2);
        fixClockAtNoon();
        // The first activity gets 9:00 to 11:00, two hours, and the second 11:00 to noon, one
        // hour. The four hours tracked yesterday must not count, so the first row shows 2 hours,
        // not 6.
        track(first, noon.minusHours(3), noon.minusHours(1));
        track(second, noon.minusHours(1), noon);
        track(first, noon.minusDays(1).minusHours(4), noon.minusDays(1));

        StatisticsActivity stats = openStatistics(home);

        ActivityStatisticsFragment byActivity = page(stats);
        List<String> rows = rows(byActivity.recyclerView);
        // The longer total is expected on the first row.
        assertEquals(first.getName() + " " + Util.getShortTimeText(stats, 2 * HOUR), rows.get(0));
        assertEquals(second.getName() + " " + Util.getShortTimeText(stats, HOUR), rows.get(1));

        // Switching tabs replaces the pager's page; later lets it settle before page reads the
        // category fragment.
        byActivity.getView().findViewById(R.id.ct_categories).performClick();
        later();
        CategoryStatisticsFragment byCategory = page(stats);
        rows = rows(byCategory.recyclerView);
        // Two rows are expected, so the two activities must lie in different categories; a shared
        // category would sum to three hours on one row.
        assertEquals(first.getCategory().getName() + " " + Util.getShortTimeText(stats, 2 * HOUR), rows.get(0));
        assertEquals(second.getCategory().getName() + " " + Util.getShortTimeText(stats, HOUR), rows.get(1));
    }

    @Test
    public void pastPeriodsAndDateJumpsAfterThePurchase() {
        HistoryActivity home = newUserAtHome("stats-past@example.org");
        ActivityModel activity = new ActivitiesRepository().getAll().get(1);
        fixClockAtNoon();
        track(activity, noon.minusDays(1).minusHours(4), noon.minusDays(1));
        StatisticsActivity stats = openStatistics(home);

        // Unpaid: a date jump and an earlier day both offer the purchase.
        menu(stats, R.id.choose_date);
        shown(purchaseDialog(stats).getView()).findViewById(R.id.thanksButton).performClick();
        settle();
        // One day back shows yesterday's page locked behind the conversion overlay, whose
        // learn-more button opens the dialog again.
        click(stats, R.id.backButton);
        later();
        ActivityStatisticsFragment yesterday = page(stats);
        assertEquals(View.VISIBLE, yesterday.conversionOverlay.getVisibility());
        yesterday.getView().findViewById(R.id.learn_more).performClick();
        settle();
        assertNotNull(purchaseDialog(stats));

        // Bought in the store: the dialog learns of it when the user comes back to it.
        buyInStore(stats);
        // Stepping forward and back again returns to yesterday, which now shows its four hours
        // without the overlay.
        click(stats, R.id.forwardButton);
        click(stats, R.id.backButton);
        later();
        yesterday = page(stats);
        assertEquals(View.GONE, yesterday.conversionOverlay.getVisibility());
        assertEquals(activity.getName() + " " + Util.getShortTimeText(stats, 4 * HOUR), rows(yesterday.recyclerView).get(0));

        pickDate(stats, noon.minusDays(3));
        // After the purchase a date jump opens no dialog and moves the pager instead.
        assertNull(purchaseDialog(stats));
        assertEquals(19996, ((ViewPager) stats.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void lessThanADayTrackedShowsProgressInstead() {
        HistoryActivity home = newUserAtHome("stats-new@example.org");

        StatisticsActivity stats = openStatistics(home);

        // A new user has not tracked a full day, so the placeholder replaces the statistics and
        // the date navigation is hidden.
        assertEquals(View.VISIBLE, stats.placeholderContainer.getVisibility());
        assertEquals(View.GONE, stats.statisticsDateNavigationView.getVisibility());
        assertTrue(stats.progressTitleView.getText().toString().startsWith("0"));
    }
}
