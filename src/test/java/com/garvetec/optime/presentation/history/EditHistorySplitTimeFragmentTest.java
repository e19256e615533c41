/*
 * Splits a stored one-hour event among three activities through the edit-history screen. Two
 * pieces get 20 and 40 minutes and the third stays at zero. The test checks that the two pieces
 * replace the original event, sit next to each other and cover the hour exactly, and that the
 * zero-length piece makes no event.
 */
package com.garvetec.optime.presentation.history;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;

import static org.junit.Assert.assertEquals;

public class EditHistorySplitTimeFragmentTest extends AppHarness {

    @Test
    public void thePiecesFillTheEventsMinutesAndSkipEmptyOnes() {
        // The repository writes need a user; settle lets the asynchronous sign-up finish first.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("split-rule@example.org", PASSWORD);
        settle();
        CategoryModel category = CategoryModel.getNew(0);
        List<ActivityModel> three = new ArrayList<>(Arrays.asList(ActivityModel.getNew(category, 0),
                ActivityModel.getNew(category, 1), ActivityModel.getNew(category, 2)));
        // Starts 30 seconds past the minute; the assertions still expect the earliest piece to
        // begin at this exact millisecond.
        DateTime start = DateTime.now().minusDays(1).withTime(10, 0, 30, 0);
        EventModel hour = new EventModel("hour", three.get(0), start.getMillis(), start.plusHours(1).getMillis());
        new EventsRepository().createOrUpdate(hour);

        // The event is passed in through EVENT_ARG in the same way the history list opens the
        // screen.
        EditHistoryActivity screen = Robolectric.buildActivity(EditHistoryActivity.class,
                new Intent().putExtra(EditHistoryActivity.EVENT_ARG, hour)).setup().get();
        screen.showSplitTimeFragment(three);
        EditHistorySplitTimeFragment split = (EditHistorySplitTimeFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("EditHistorySplitTimeFragment");
        // The middle item is not touched, so it keeps its default duration. Only two pieces come
        // out, which shows that duration is zero: 20 + 40 = 60 minutes fills the hour.
        split.splitTimeItems.get(0).setDuration(20 * 60000L);
        split.splitTimeItems.get(2).setDuration(40 * 60000L);
        split.splitEvent(hour, split.splitTimeItems);

        // The original event is gone, replaced by the two pieces. The newest comes first, so index
        // 0 is the 40-minute piece and index 1 is the 20-minute one.
        List<EventModel> pieces = events();
        assertEquals(2, pieces.size());
        assertEquals(three.get(2).getId(), pieces.get(0).getActivity().getId());
        assertEquals(start.getMillis(), (long) pieces.get(1).getStartDate());
        // The earlier piece ends exactly where the later one starts, leaving no gap or overlap.
        assertEquals(pieces.get(1).getEndDate(), pieces.get(0).getStartDate());
        assertEquals(hour.getEndDate(), pieces.get(0).getEndDate());
        assertEquals(20 * 60000L, pieces.get(1).getEndDate() - pieces.get(1).getStartDate());
    }
}
