/*
 * Checks the home timeline and jumping to a date. Tracks made an hour apart on the next day fill
 * the list with day headers: today on the newest row, hidden on a row of the same day, and
 * yesterday on the first older row. The empty views stay hidden. Jumping to a date first needs a
 * purchase. After it, a date with no tracks gives a toast, and picking yesterday scrolls the list
 * to yesterday's rows.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class HistoryJobTest extends AppHarness {

    @Test
    public void theTimelineGroupsTracksByDay() {
        HistoryActivity home = newUserAtHome("j14@example.org");
        // Moving the clock to 10:00 on the next day puts the new tracks on a fresh day, so earlier
        // entries get the yesterday header.
        clockAt(DateTime.now().plusDays(1).withTime(10, 0, 0, 0).getMillis());
        track(home, 1);
        minutesPass(60);
        track(home, 2);
        minutesPass(60);
        track(home, 3);

        List<EventModel> events = events();
        assertEquals(4, home.historyAdapter.getItemCount());
        View newest = item(home.recylerView, 0), sameDay = item(home.recylerView, 1), dayBefore = item(home.recylerView, 2);
        assertEquals(events.get(0).getActivity().getName(), text(newest, R.id.activity));
        assertEquals(home.getString(R.string.history_single_track), text(newest, R.id.trackCount));
        assertEquals(home.getString(R.string.today), text(newest, R.id.tv_date_header));
        // Rows after the first of a day hide their date header, so only a day change shows it
        // again.
        assertEquals(View.GONE, sameDay.findViewById(R.id.tv_date_header).getVisibility());
        assertEquals(home.getString(R.string.yesterday), text(dayBefore, R.id.tv_date_header));
        for (View row : new View[]{newest, sameDay, dayBefore}) {
            assertEquals(View.GONE, row.findViewById(R.id.view_empty).getVisibility());
        }
        assertEquals(View.GONE, home.emptyStateView.getVisibility());
    }

    @Test
    public void jumpingToADayNeedsAPurchase() {
        // Starting at noon keeps the day later and the hour after it on one date.
        clockAt(DateTime.now().withTime(12, 0, 0, 0).getMillis());
        HistoryActivity home = newUserAtHome("j14-date@example.org");
        minutesPass(24 * 60);
        track(home, 1);
        minutesPass(60);
        track(home, 2);

        menu(home, R.id.choose_date);
        assertNotNull(purchaseDialog(home));
        // buyInStore completes the purchase started from the dialog on this screen, unlocking the
        // date picker.
        buyInStore(home);

        DateTime yesterday = DateTime.now().minusDays(1);
        // No tracks exist three days before yesterday, so the picker only shows a toast with that
        // date at start of day in medium format.
        pickDate(home, yesterday.minusDays(3));
        assertEquals(ResUtils.getString(R.string.history_date_picker_no_activities,
                yesterday.minusDays(3).withTimeAtStartOfDay().toString(DateTimeFormat.mediumDate())), ShadowToast.getTextOfLatestToast());

        // On a screen one row high, yesterday's latest track comes to the top.
        int rowHeight = item(home.recylerView, 0).getHeight();
        pickDate(home, yesterday);
        home.recylerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        home.recylerView.layout(0, 0, 1080, rowHeight);
        // Position 1 rather than 0 shows that the list scrolled past the newest row.
        assertEquals(1, ((LinearLayoutManager) home.recylerView.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
