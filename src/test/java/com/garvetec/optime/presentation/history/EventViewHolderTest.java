/*
 * Builds a HistoryAdapter over four stored events and binds a fresh row for each position. It then
 * checks which rows show a day header and which show an empty-time slot. Clicking a slot passes
 * the callback a new gap event together with the event the row belongs to. The clicks list
 * collects these pairs in order.
 */
package com.garvetec.optime.presentation.history;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.google.firebase.database.FirebaseDatabase;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class EventViewHolderTest extends AppHarness {

    /**
     * The themed wrapper lets the row layouts resolve the app theme's attributes when they
     * inflate.
     */
    private final Context context = new ContextThemeWrapper(app(), R.style.AppTheme);
    private final List<EventModel[]> clicks = new ArrayList<>();

    @Test
    public void rowsAreGroupedByStartDayAndGapsOverAMinuteAreOffered() {
        ActivityModel work = ActivityModel.getNew(CategoryModel.getNew(0), 0);
        work.setName("Work");
        DateTime day = DateTime.now().minusDays(3).withTimeAtStartOfDay();
        // Built on the default Realm and a Firebase reference under "users/rules", so the stored
        // events feed getAllRealm below.
        EventsRepository events = new EventsRepository(Realm.getDefaultInstance(), FirebaseDatabase.getInstance().getReference("users/rules"));
        // The gaps are 1 minute (9:00 to 9:01), then 2 minutes (10:00 to 10:02), then 60 minutes
        // across midnight (23:30 to 00:30 the next day).
        EventModel first = event(work, day.withTime(8, 0, 0, 0), day.withTime(9, 0, 0, 0));
        EventModel second = event(work, day.withTime(9, 1, 0, 0), day.withTime(10, 0, 0, 0));
        EventModel third = event(work, day.withTime(10, 2, 0, 0), day.withTime(23, 30, 0, 0));
        EventModel nextDay = event(work, day.plusDays(1).withTime(0, 30, 0, 0), day.plusDays(1).withTime(1, 0, 0, 0));
        for (EventModel event : new EventModel[]{first, second, third, nextDay}) events.createOrUpdate(event);

        // The listener gets the gap first and the row's event second.
        HistoryAdapter adapter = new HistoryAdapter(context, events.getAllRealm(), (gap, event) -> clicks.add(new EventModel[]{gap, event}));
        EventViewHolder[] rows = new EventViewHolder[adapter.getItemCount()];
        // One holder per position keeps every row's visibility the result of its own bind. The
        // newest-first rows are nextDay, third, second, first.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(rows[i], i);
        }

        // Newest first: a day header opens each day; a day's later rows have none.
        assertEquals(nextDay.getId(), adapter.getItem(0).getId());
        // The first row of each day, newest first, shows the header: nextDay opens its day and
        // third opens the earlier day.
        assertEquals(View.VISIBLE, rows[0].dateHeader.getVisibility());
        assertEquals(View.VISIBLE, rows[1].dateHeader.getVisibility());
        assertEquals(Util.getDateWithDayName(day, context.getResources()), rows[1].dateHeader.getText().toString());
        assertEquals(View.GONE, rows[2].dateHeader.getVisibility());
        assertEquals(View.GONE, rows[3].dateHeader.getVisibility());

        // A gap of exactly one minute is no slot; two minutes are; the newest row's gap runs to now.
        assertEquals(View.VISIBLE, rows[0].emptySlot.getVisibility());
        assertEquals(View.VISIBLE, rows[1].emptySlot.getVisibility());
        assertEquals(View.VISIBLE, rows[2].emptySlot.getVisibility());
        // The slot sits on the earlier event's row. Row 2 (second) shows the 2-minute gap up to
        // third, and row 3 (first) hides its 1-minute gap.
        assertEquals(Util.getTimeText(context, 2 * 60000), rows[2].emptyDuration.getText().toString());
        assertEquals(View.GONE, rows[3].emptySlot.getVisibility());

        // Clicking the slot on row 2 should report the gap after second.
        rows[2].emptySlot.performClick();
        EventModel gap = clicks.get(0)[0];
        // The gap has no id and no activity yet; it runs from second's end to third's start.
        assertNull(gap.getId());
        assertNull(gap.getActivity());
        assertEquals(second.getEndDate(), gap.getStartDate());
        assertEquals(third.getStartDate(), gap.getEndDate());
        assertEquals(second.getId(), clicks.get(0)[1].getId());
    }

    /**
     * A random UUID gives each event its own id, so none of the four overwrite one another in the
     * repository.
     */
    private static EventModel event(ActivityModel activity, DateTime start, DateTime end) {
        return new EventModel(UUID.randomUUID().toString(), activity, start.getMillis(), end.getMillis());
    }
}
