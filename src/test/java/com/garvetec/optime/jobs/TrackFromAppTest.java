/*
 * Checks that the bottom bar's Track item leads to the lock-screen tracking screen, which records
 * the time since the last event or refuses when none has passed. Both tests count stored events
 * through the harness helpers.
 */
package com.garvetec.optime.jobs;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bottom bar's Track item opens the same tracking screen from inside the app. */
public class TrackFromAppTest extends TrackingHarness {

    @Test
    public void bottomBarTrackOpensTheTrackingScreen() {
        HistoryActivity home = newUserAtHome("bar@example.org");
        minutesPass(12);

        click(home, R.id.action_track);
        LockScreenActivity lockScreen = follow(home, LockScreenActivity.class);
        tapTile(lockScreen, 2);

        // Twelve minutes passed since the new user's first event, so tapping a tile stores a
        // second event of exactly that length and closes the screen.
        assertEquals(12 * MINUTE, (long) lastEvent().getDuration());
        assertEquals(2, events().size());
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void noTimeSinceTheLastTrackingIsRefused() {
        HistoryActivity home = newUserAtHome("bar-now@example.org");

        click(home, R.id.action_track);
        LockScreenActivity lockScreen = follow(home, LockScreenActivity.class);

        // With no time passed the screen shows the refusal toast and closes at once, leaving only
        // the initial event.
        assertEquals(home.getString(R.string.tracking_in_past_message), ShadowToast.getTextOfLatestToast());
        assertTrue(lockScreen.isFinishing());
        assertEquals(1, events().size());
    }
}
