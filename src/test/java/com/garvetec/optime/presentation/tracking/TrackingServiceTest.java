package com.garvetec.optime.presentation.tracking;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.google.firebase.database.FirebaseDatabase;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;

public class TrackingServiceTest extends AppHarness {

    private final EventsRepository events = new EventsRepository(Realm.getDefaultInstance(), FirebaseDatabase.getInstance().getReference("users/rules"));
    private final TrackingService tracking = new TrackingService(events, Dependencies.getPrefs(app()),
            BaseApplication.getInstance().getTrackingReminderService());

    @Test
    public void relabellingAnEventKeepsTheTimeItCovers() {
        CategoryModel category = CategoryModel.getNew(0);
        ActivityModel work = ActivityModel.getNew(category, 0), play = ActivityModel.getNew(category, 1);
        DateTime nine = DateTime.now().minusDays(1).withTime(9, 0, 0, 0);
        EventModel before = new EventModel("before", work, nine.getMillis(), nine.plusHours(1).getMillis());
        EventModel edited = new EventModel("edited", play, nine.plusHours(1).plusSeconds(30).getMillis(), nine.plusHours(2).getMillis());
        events.createOrUpdate(before);
        events.createOrUpdate(edited);

        // Relabelled as the activity before it, less than a minute apart: the two become one.
        tracking.updateEvent(before, edited, work);
        List<EventModel> stored = events.getAll();
        assertEquals(1, stored.size());
        assertEquals(nine.getMillis(), (long) stored.get(0).getStartDate());
        assertEquals(nine.plusHours(2).getMillis(), (long) stored.get(0).getEndDate());
        assertEquals(2, stored.get(0).getTrackCount());

        // A whole minute apart: only the label changes.
        EventModel later = new EventModel("later", play, nine.plusHours(2).plusMinutes(1).getMillis(), nine.plusHours(3).getMillis());
        events.createOrUpdate(later);
        tracking.updateEvent(stored.get(0), later, work);
        stored = events.getAll();
        assertEquals(2, stored.size());
        assertEquals(work.getId(), stored.get(0).getActivity().getId());
        assertEquals(nine.plusHours(2).plusMinutes(1).getMillis(), (long) stored.get(0).getStartDate());
        assertEquals(nine.plusHours(3).getMillis(), (long) stored.get(0).getEndDate());
        assertEquals(nine.plusHours(2).getMillis(), (long) stored.get(1).getEndDate());
    }
}
