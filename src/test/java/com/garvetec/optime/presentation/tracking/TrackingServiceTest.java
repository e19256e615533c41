/*
 * Checks TrackingService's rules for joining events. An event relabelled to the activity of the
 * event just before it, or a new track of the same activity, is merged into the previous event
 * when the gap is under one minute. The merged event spans both and its track count rises;
 * otherwise a separate event is kept or created. The checks read the stored events back through
 * EventsRepository and the harness's helpers.
 */
package com.garvetec.optime.presentation.tracking;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.jobs.TrackingHarness;
import com.google.firebase.database.FirebaseDatabase;
import io.realm.Realm;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Tracking rules: extending the last event within a minute, and relabelling an event. */
public class TrackingServiceTest extends TrackingHarness {

    private final EventsRepository events = new EventsRepository(Realm.getDefaultInstance(), FirebaseDatabase.getInstance().getReference("users/rules"));
    private final TrackingService tracking = new TrackingService(events, Dependencies.getPrefs(app()),
            BaseApplication.getInstance().getTrackingReminderService());

    @Test
    public void relabellingAnEventKeepsTheTimeItCovers() {
        CategoryModel category = CategoryModel.getNew(0);
        ActivityModel work = ActivityModel.getNew(category, 0), play = ActivityModel.getNew(category, 1);
        // Yesterday at 9:00, so every event here is already in the past.
        DateTime nine = DateTime.now().minusDays(1).withTime(9, 0, 0, 0);
        EventModel before = new EventModel("before", work, nine.getMillis(), nine.plusHours(1).getMillis());
        // Starts 30 seconds after before ends, inside the one-minute window.
        EventModel edited = new EventModel("edited", play, nine.plusHours(1).plusSeconds(30).getMillis(), nine.plusHours(2).getMillis());
        events.createOrUpdate(before);
        events.createOrUpdate(edited);

        // Relabelled as the activity before it, less than a minute apart: the two become one.
        tracking.updateEvent(before, edited, work);
        List<EventModel> stored = events.getAll();
        assertEquals(1, stored.size());
        // The merged event keeps before's 9:00 start and takes edited's 11:00 end, and counts two
        // tracks.
        assertEquals(nine.getMillis(), (long) stored.get(0).getStartDate());
        assertEquals(nine.plusHours(2).getMillis(), (long) stored.get(0).getEndDate());
        assertEquals(2, stored.get(0).getTrackCount());

        // A whole minute apart: only the label changes.
        EventModel later = new EventModel("later", play, nine.plusHours(2).plusMinutes(1).getMillis(), nine.plusHours(3).getMillis());
        events.createOrUpdate(later);
        tracking.updateEvent(stored.get(0), later, work);
        stored = events.getAll();
        // getAll returns the newer event first here: index 0 is the relabelled 11:01 to 12:00
        // event, and index 1 is the merged 9:00 to 11:00 one.
        assertEquals(2, stored.size());
        assertEquals(work.getId(), stored.get(0).getActivity().getId());
        assertEquals(nine.plusHours(2).plusMinutes(1).getMillis(), (long) stored.get(0).getStartDate());
        assertEquals(nine.plusHours(3).getMillis(), (long) stored.get(0).getEndDate());
        assertEquals(nine.plusHours(2).getMillis(), (long) stored.get(1).getEndDate());
    }


    @Test
    public void sameActivityWithinAMinuteExtendsTheLastEvent() {
        newUserAtHome("extend@example.org");
        // A local service over a default EventsRepository, separate from the field's repository
        // built on its own reference.
        TrackingService tracking = new TrackingService(new EventsRepository(), Dependencies.getPrefs(app()),
                BaseApplication.getInstance().getTrackingReminderService());
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        EventModel first = lastEvent();
        ActivityModel same = first.getActivity();
        long end = first.getEndDate();

        // A gap of 59 999 ms is just under a minute, so the last event is extended to end + 10
        // minutes rather than a new one being made.
        tracking.trackActivity(first, same, end + 59_999, end + 10 * MINUTE);
        assertEquals(1, events().size());
        assertEquals(2, lastEvent().getTrackCount());
        assertEquals(end + 10 * MINUTE, (long) lastEvent().getEndDate());

        end = lastEvent().getEndDate();
        // A gap of exactly 60 000 ms starts a new event, so the window is strictly less than a
        // minute.
        tracking.trackActivity(lastEvent(), same, end + 60_000, end + 5 * MINUTE);
        assertEquals(2, events().size());

        end = lastEvent().getEndDate();
        // Takes whichever of the first two activities differs from the tracked one, so the new
        // user needs at least two activities.
        ActivityModel other = activities.get(activities.get(0).getId().equals(same.getId()) ? 1 : 0);
        // No gap at all, but a different activity still starts a new event.
        tracking.trackActivity(lastEvent(), other, end, end + 5 * MINUTE);
        assertEquals(3, events().size());
        assertEquals(other.getId(), lastEvent().getActivity().getId());
    }
}
