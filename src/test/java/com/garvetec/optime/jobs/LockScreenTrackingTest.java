/*
 * Tracks time from the lock screen. After thirty minutes the device locks, and tapping the second
 * tile records an event for the second activity. The event runs from the previous event's end
 * until now and is written remotely, and the screen finishes with RESULT_OK. The second test
 * grants the phone-state permission and shows that a ringing call closes the lock screen even
 * after it was paused and resumed.
 */
package com.garvetec.optime.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.joda.time.DateTime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen goes off after a while, the lock screen asks, a tap records the time since. */
public class LockScreenTrackingTest extends TrackingHarness {

    @Test
    public void tapRecordsTheTimeSinceTheLastTracking() {
        // Fixing the clock at the current time lets minutesPass move it by exact amounts.
        clockAt(DateTime.now().getMillis());
        newUserAtHome("lock@example.org");
        // The end of the last event is saved before time passes, to be matched as the new event's
        // start.
        long lastEnd = lastEvent().getEndDate();
        minutesPass(30);

        LockScreenActivity lockScreen = lockDevice();
        tapTile(lockScreen, 1);

        ActivityModel second = new ActivitiesRepository().getAll().get(1);
        EventModel tracked = lastEvent();
        assertEquals(second.getId(), tracked.getActivity().getId());
        // The start equals the previous end, so no gap is left between events, and the duration is
        // exactly the thirty minutes passed.
        assertEquals(lastEnd, (long) tracked.getStartDate());
        assertEquals(30 * MINUTE, (long) tracked.getDuration());
        // snapshot reads the remote event by its id; having children shows the event was written
        // there.
        assertTrue(snapshot("v3/events/" + tracked.getId()).hasChildren());
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }

    @Test
    public void aRingingCallClosesTheLockScreenAlsoAfterItWasAwayAndBack() {
        newUserAtHome("lock-call@example.org");
        // The phone-state permission is granted before the lock screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        minutesPass(30);
        LockScreenActivity lockScreen = lockDevice();
        // Going away and back puts the lock screen through a pause and resume before the call
        // state changes.
        awayAndBack(lockScreen);

        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);

        assertTrue(lockScreen.isFinishing());
    }
}
