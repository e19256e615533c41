/*
 * Splits 30 minutes among three activities on the lock screen. Long-pressing the first tile starts
 * a split, tapping two more tiles adds them, and submit opens the split rows. The rows are set to
 * 20 and 25 with the middle row left at zero, and the second submit writes the events.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.jobs.TrackingHarness;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SplitRulesTest extends TrackingHarness {

    /** A row grows no further than the time left; rows left at zero get no event and no gap. */
    @Test
    public void rowsAreCappedAtTheRemainderAndZeroRowsAreSkipped() {
        newUserAtHome("split-rules@example.org");
        long lastEnd = lastEvent().getEndDate();
        minutesPass(30);
        LockScreenActivity lockScreen = lockDevice();
        // A long press begins a split instead of recording a single activity.
        longPressTile(lockScreen, 0);
        tapTile(lockScreen, 1);
        tapTile(lockScreen, 2);
        click(lockScreen, R.id.button_submit);

        // Row progress is in minutes. After 20 are given to row 0, only 10 of the 30 remain, so
        // asking row 2 for 25 is clamped.
        splitRow(lockScreen, 0).setProgress(20);
        splitRow(lockScreen, 2).setProgress(25);
        settle();
        assertEquals(10, splitRow(lockScreen, 2).getProgress());
        // Row 1 stays at zero, so it writes nothing: there are 3 events in all, the starting event
        // plus two pieces.
        click(lockScreen, R.id.button_submit);

        List<EventModel> events = events();
        assertEquals(3, events.size());
        // The earlier piece starts exactly where the previous event ended, and the later piece
        // follows it without a gap.
        assertEquals(lastEnd, (long) events.get(1).getStartDate());
        assertEquals(events.get(1).getEndDate(), events.get(0).getStartDate());
        assertEquals(10 * MINUTE, (long) events.get(0).getDuration());
    }
}
