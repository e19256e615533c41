/*
 * Lets thirty minutes pass after the last event and locks the device to show LockScreenActivity. A
 * long press on one tile followed by taps on others picks several activities, and a first submit
 * opens split rows whose progress assigns time to each. Splitting 20 and 10 minutes of the 30
 * chains two events back to back from the last end. Assigning only 20 is refused with a warning
 * and adds no event. minutesPass, lockDevice, longPressTile, tapTile and splitRow are inherited
 * from TrackingHarness.
 */
package com.garvetec.optime.jobs;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Several tiles picked on the lock screen share the elapsed time, chained back to back. */
public class SplitTimeTest extends TrackingHarness {

    @Test
    public void splitChainsOneEventPerActivity() {
        newUserAtHome("split@example.org");
        // The split time is counted from the end of the onboarding event.
        long lastEnd = lastEvent().getEndDate();
        minutesPass(30);
        LockScreenActivity lockScreen = lockDevice();

        // The long press starts the multi-select; the tap adds a second activity.
        longPressTile(lockScreen, 0);
        tapTile(lockScreen, 2);
        click(lockScreen, R.id.button_submit);
        // Progress is in minutes: 20 for activity 0 and 10 for activity 2, together the 30 that
        // passed.
        splitRow(lockScreen, 0).setProgress(20);
        splitRow(lockScreen, 1).setProgress(10);
        click(lockScreen, R.id.button_submit);

        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        List<EventModel> events = events();
        // Three events: the one from onboarding plus the two from the split.
        assertEquals(3, events.size());
        assertEquals(activities.get(2).getId(), events.get(0).getActivity().getId());
        assertEquals(activities.get(0).getId(), events.get(1).getActivity().getId());
        // Traced: activity 0 runs from lastEnd to lastEnd + 20 min, and activity 2 from lastEnd +
        // 20 min to lastEnd + 30 min.
        assertEquals(lastEnd, (long) events.get(1).getStartDate());
        assertEquals(lastEnd + 20 * MINUTE, (long) events.get(0).getStartDate());
        assertEquals(lastEnd + 30 * MINUTE, (long) events.get(0).getEndDate());
        // A completed split closes the lock screen.
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void splitIsRefusedUntilTheWholeTimeIsAssigned() {
        newUserAtHome("split-short@example.org");
        minutesPass(30);
        LockScreenActivity lockScreen = lockDevice();

        longPressTile(lockScreen, 0);
        tapTile(lockScreen, 1);
        click(lockScreen, R.id.button_submit);
        splitRow(lockScreen, 0).setProgress(20);
        // Only 20 of the 30 minutes are assigned.
        click(lockScreen, R.id.button_submit);

        assertEquals(lockScreen.getString(R.string.warning_apply_whole_time), ShadowToast.getTextOfLatestToast());
        // Only the onboarding event remains.
        assertEquals(1, events().size());
    }
}
