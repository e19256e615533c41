/*
 * Tracks once from the lock screen, then opens the intent of the first action of the notification
 * posted after tracking. The lock screen it starts must have removed the new event and stay open.
 */
package com.garvetec.optime.jobs;

import android.app.Notification;
import android.content.Intent;

import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The notification after a tracking offers Undo, which gives the time back to the lock screen. */
public class UndoTrackingTest extends TrackingHarness {

    @Test
    public void undoActionRemovesTheTrackedTime() {
        newUserAtHome("undo@example.org");
        // The end of the new user's first event, which must again be the last end after the undo.
        long firstEnd = lastEvent().getEndDate();
        minutesPass(25);
        tapTile(lockDevice(), 1);

        Notification undo = shadowOf(notifications()).getNotification(3432);
        Intent undoIntent = shadowOf(undo.actions[0].actionIntent).getSavedIntent();
        LockScreenActivity lockScreen = open(undoIntent);

        // Only the initial event remains, so the 25 minutes are untracked again and the screen
        // stays open to track them.
        assertEquals(1, events().size());
        assertEquals(firstEnd, (long) lastEvent().getEndDate());
        assertFalse(lockScreen.isFinishing());
    }
}
