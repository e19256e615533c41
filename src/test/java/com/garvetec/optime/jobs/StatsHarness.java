/*
 * Helpers for the statistics tests, layered on AppHarness. Tests store history with track and
 * activitiesUpTo and fix the clock with fixClockAtNoon before adding events relative to noon. They
 * then call openStatistics, whose scheduler swap must happen before the screen subscribes, so its
 * background work lands on the main looper. page and rows read what the date pager and its lists
 * show.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.statistics.BaseStatePagerAdapter;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertNotNull;

/**
 * Shared steps of the statistics, goals and purchase jobs: tracked history set up through the
 * repositories at a fixed clock, the statistics screen reached by the bottom bar.
 */
abstract class StatsHarness extends AppHarness {

    /** Today at noon: the clock the statistics see once history is set up. */
    protected DateTime noon;

    /** Fixes the clock at today's noon, so periods and events line up whatever the hour. */
    protected void fixClockAtNoon() {
        // Midnight of the current day plus twelve hours, in the default zone; noon minus four
        // hours still falls in today, so the tests' offsets land on the intended day.
        noon = DateTime.now().withTimeAtStartOfDay().plusHours(12);
        clockAt(noon.getMillis());
    }

    /**
     * Writes the event straight into the repository with a fresh random id, so the statistics see
     * it without any tracking UI.
     */
    protected static void track(ActivityModel activity, DateTime start, DateTime end) {
        new EventsRepository().createOrUpdate(new EventModel(UUID.randomUUID().toString(), activity, start.getMillis(), end.getMillis()));
    }

    /**
     * Opens statistics from the bottom bar. Their events are fetched in the background as on a
     * device (after the pages are laid out) and professional pages wait 100 ms.
     */
    protected StatisticsActivity openStatistics(Activity from) {
        // Both schedulers are swapped for the main looper before the click, so the fetch the
        // screen starts runs only when the looper is idled, as later does here.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        RxJavaPlugins.setIoSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        click(from, R.id.action_statistics);
        StatisticsActivity stats = follow(from, StatisticsActivity.class);
        later();
        return stats;
    }

    /** Adds activities (in the first one's category) until the user has the given number. */
    protected static List<ActivityModel> activitiesUpTo(int count) {
        ActivitiesRepository repository = new ActivitiesRepository();
        List<ActivityModel> activities = repository.getAll();
        ActivityModel first = activities.get(0);
        // Starts at the current size, so nothing is added when the user already has count or more.
        // With five activities and count 8 it adds "Extra 5" to "Extra 7", each with its index as
        // order.
        for (int i = activities.size(); i < count; i++) {
            repository.createOrUpdate(new ActivityModel(UUID.randomUUID().toString(), "Extra " + i, first.getColor(), first.getIconId(), first.getCategory(), i));
        }
        return repository.getAll();
    }

    /** The page the date navigation of a screen shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The cast to T is unchecked: asking for the wrong fragment type fails at the caller's
        // assignment with a ClassCastException.
        return (T) ((BaseStatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    /** "name time" of each row of a statistics list. */
    protected static List<String> rows(RecyclerView list) {
        // Measuring and laying out the list makes it bind its rows; only rows inside the 1080 by
        // 5000 pixel area get a view holder, so every row read must fit there.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tv_category_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_category_time)).getText());
        }
        return rows;
    }

    /**
     * Fails the test on null and otherwise returns the view, so a lookup can be chained on it.
     */
    protected static View shown(View view) {
        assertNotNull(view);
        return view;
    }
}
