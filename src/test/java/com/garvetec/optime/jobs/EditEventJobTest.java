/*
 * Drives the history editor: reassigning a tracked event, deleting one, filling the gap a deletion
 * leaves and splitting one event among several activities. Tests advance the harness clock with
 * minutesPass and track tiles from home, so events() holds the events newest first. open clicks
 * one part of a history row and follows to EditHistoryActivity. Results are checked in
 * EventsRepository and under v3/events remotely, where a deleted event's node is removed entirely.
 */
package com.garvetec.optime.jobs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.history.EditHistoryActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EditEventJobTest extends AppHarness {

    @Test
    public void changeDeleteAndFillTheGap() {
        HistoryActivity home = newUserAtHome("j15@example.org");
        // A day and then an hour pass with a track after each; events() then holds three events,
        // newest first.
        minutesPass(24 * 60);
        track(home, 1);
        minutesPass(60);
        track(home, 2);
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        List<EventModel> events = events();
        EventModel newest = events.get(0), middle = events.get(1), oldest = events.get(2);

        EditHistoryActivity edit = open(home, 0, R.id.view_foreground);
        assertTrue(text(edit, R.id.tv_activities_info).contains(newest.getActivity().getName()));
        // Tapping a single tile reassigns the event to that activity, keeps its times and closes
        // the editor.
        tile(edit, 3).performClick();
        settle();
        assertTrue(edit.isFinishing());
        EventModel changed = new EventsRepository().getById(newest.getId());
        assertEquals(activities.get(3).getId(), changed.getActivity().getId());
        assertEquals(newest.getStartDate(), changed.getStartDate());
        assertEquals(newest.getEndDate(), changed.getEndDate());

        edit = open(home, 1, R.id.view_foreground);
        menu(edit, R.id.action_delete);
        // Confirming the delete removes the event locally and its remote node too.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(2, events().size());
        assertNull(remote("v3/events/" + middle.getId()));

        // The day without a track is offered as a slot under the older track.
        awayAndBack(home);
        View gap = item(home.recylerView, 1).findViewById(R.id.view_empty);
        assertEquals(View.VISIBLE, gap.getVisibility());
        assertEquals(home.getString(R.string.track_missing_activity), text(gap, R.id.empty_title));
        edit = open(home, 1, R.id.view_empty);
        tile(edit, 3).performClick();
        settle();
        events = events();
        assertEquals(3, events.size());
        // The filled slot sits between the other two and spans exactly from the oldest event's end
        // to the newest event's start.
        assertEquals(activities.get(3).getId(), events.get(1).getActivity().getId());
        assertEquals(oldest.getEndDate(), events.get(1).getStartDate());
        assertEquals(newest.getStartDate(), events.get(1).getEndDate());
    }

    @Test
    public void splitAnHourBetweenTwoActivities() {
        HistoryActivity home = newUserAtHome("j15-split@example.org");
        minutesPass(60);
        track(home, 1);
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        EventModel hour = events().get(0);

        EditHistoryActivity edit = open(home, 0, R.id.view_foreground);
        // After the long-click and a click on tile 2 nothing is selected, as the toast on fab
        // shows; tiles 2 and 3 are then chosen and fab opens the split.
        tile(edit, 2).performLongClick();
        tile(edit, 2).performClick();
        click(edit, R.id.fab);
        assertEquals(edit.getString(R.string.select_at_least_one), ShadowToast.getTextOfLatestToast());
        tile(edit, 2).performClick();
        tile(edit, 3).performClick();
        click(edit, R.id.fab);

        // 20 of 60 minutes given out: submitting does nothing.
        RecyclerView split = edit.findViewById(R.id.rv_options);
        minutes(split, 0, 20);
        assertFalse(edit.findViewById(R.id.fab_submit).isEnabled());
        click(edit, R.id.fab_submit);
        assertFalse(edit.isFinishing());
        assertEquals(hour.getId(), events().get(0).getId());

        // 20 + 40 = 60 minutes covers the whole hour, so submitting now splits it.
        minutes(split, 1, 40);
        click(edit, R.id.fab_submit);
        assertTrue(edit.isFinishing());
        List<EventModel> events = events();
        EventModel second = events.get(0), first = events.get(1);
        assertEquals(activities.get(2).getId(), first.getActivity().getId());
        assertEquals(activities.get(3).getId(), second.getActivity().getId());
        // If the hour ended at E, the first event spans E minus 60 to E minus 40 minutes and the
        // second E minus 40 to E; the original's remote node is gone.
        assertEquals(hour.getEndDate() - HOUR, (long) first.getStartDate());
        assertEquals(first.getEndDate(), second.getStartDate());
        assertEquals(hour.getEndDate(), second.getEndDate());
        assertEquals(20 * MINUTE, first.getEndDate() - first.getStartDate());
        assertNull(remote("v3/events/" + hour.getId()));
        assertEquals(second.getEndDate(), remote("v3/events/" + second.getId() + "/endDate"));
    }

    /**
     * part selects which view of the row is clicked: view_foreground opens a tracked event,
     * view_empty a gap slot.
     */
    private EditHistoryActivity open(HistoryActivity home, int row, int part) {
        item(home.recylerView, row).findViewById(part).performClick();
        settle();
        return follow(home, EditHistoryActivity.class);
    }

    private static View tile(EditHistoryActivity edit, int position) {
        return item(edit.findViewById(R.id.recycler_view), position).findViewById(R.id.root_view);
    }

    /**
     * Sets the duration SeekBar of one split row; its progress counts minutes, as the 20 + 40
     * split shows.
     */
    private static void minutes(RecyclerView split, int row, int minutes) {
        ((SeekBar) item(split, row).findViewById(R.id.sb_duration)).setProgress(minutes);
        settle();
    }
}
