package com.garvetec.optime.presentation.tracking;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.jobs.TrackingHarness;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The same activity tracked again within a minute of the last end extends that event. */
public class TrackingServiceTest extends TrackingHarness {

    @Test
    public void sameActivityWithinAMinuteExtendsTheLastEvent() {
        newUserAtHome("extend@example.org");
        TrackingService tracking = new TrackingService(new EventsRepository(), Dependencies.getPrefs(app()),
                BaseApplication.getInstance().getTrackingReminderService());
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        EventModel first = lastEvent();
        ActivityModel same = first.getActivity();
        long end = first.getEndDate();

        tracking.trackActivity(first, same, end + 59_999, end + 10 * MINUTE);
        assertEquals(1, events().size());
        assertEquals(2, lastEvent().getTrackCount());
        assertEquals(end + 10 * MINUTE, (long) lastEvent().getEndDate());

        end = lastEvent().getEndDate();
        tracking.trackActivity(lastEvent(), same, end + 60_000, end + 5 * MINUTE);
        assertEquals(2, events().size());

        end = lastEvent().getEndDate();
        ActivityModel other = activities.get(activities.get(0).getId().equals(same.getId()) ? 1 : 0);
        tracking.trackActivity(lastEvent(), other, end, end + 5 * MINUTE);
        assertEquals(3, events().size());
        assertEquals(other.getId(), lastEvent().getActivity().getId());
    }
}
