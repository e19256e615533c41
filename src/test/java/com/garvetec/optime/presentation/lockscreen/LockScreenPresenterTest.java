/*
 * Drives undo the way the notification action does, by opening LockScreenActivity with a number of
 * milliseconds to take back. A small undo shortens the latest event both locally and in Firebase.
 * A larger one deletes that event and takes the rest from the event before it.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.content.Intent;

import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.jobs.TrackingHarness;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LockScreenPresenterTest extends TrackingHarness {

    /** Undo trims the last event, or deletes it and takes the rest from the events before. */
    @Test
    public void undoTrimsOrDeletesGoingBackThroughEvents() {
        // Starts with one tracked event from TrackingHarness.
        newUserAtHome("undo-rules@example.org");
        EventModel first = lastEvent();
        // After 20 minutes, tapping a tile on the lock screen records a second event.
        minutesPass(20);
        tapTile(lockDevice(), 1);
        EventModel second = lastEvent();

        // Five minutes come off the second event's end, and Firebase gets the same end date.
        undo(5 * MINUTE);
        assertEquals(2, events().size());
        assertEquals(second.getEndDate() - 5 * MINUTE, (long) lastEvent().getEndDate());
        assertEquals(second.getEndDate() - 5 * MINUTE,
                ((Number) remote("v3/events/" + second.getId() + "/endDate")).longValue());

        // The second event has 15 minutes left, so 17 minutes deletes it completely and trims the
        // remaining 2 minutes from the first.
        undo(15 * MINUTE + 2 * MINUTE);
        assertEquals(1, events().size());
        assertEquals(first.getEndDate() - 2 * MINUTE, (long) lastEvent().getEndDate());
        // The deleted event's node in Firebase has no children left.
        assertFalse(snapshot("v3/events/" + second.getId()).hasChildren());
    }

    /** Opens the lock screen as the undo notification's action does. */
    private void undo(long millis) {
        open(new Intent(app(), LockScreenActivity.class).setAction(LockScreenActivity.UNDO_ACTION_ARG)
                .putExtra(LockScreenActivity.UNDO_TIME_ARG, millis));
    }
}
