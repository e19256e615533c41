package com.garvetec.optime.jobs;

import android.app.Activity;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the screen goes off after a while, the lock screen asks, a tap records the time since. */
public class LockScreenTrackingTest extends TrackingHarness {

    @Test
    public void tapRecordsTheTimeSinceTheLastTracking() {
        newUserAtHome("lock@example.org");
        long lastEnd = lastEvent().getEndDate();
        minutesPass(30);

        LockScreenActivity lockScreen = lockDevice();
        tapTile(lockScreen, 1);

        ActivityModel second = new ActivitiesRepository().getAll().get(1);
        EventModel tracked = lastEvent();
        assertEquals(second.getId(), tracked.getActivity().getId());
        assertEquals(lastEnd, (long) tracked.getStartDate());
        assertEquals(30 * MINUTE, (long) tracked.getDuration());
        assertTrue(snapshot("v3/events/" + tracked.getId()).hasChildren());
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }
}
