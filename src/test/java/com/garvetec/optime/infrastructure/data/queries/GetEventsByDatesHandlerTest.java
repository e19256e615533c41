/*
 * Saves six events around one day and checks which ones GetEventsByDatesHandler returns for that
 * day, with and without an activity id filter, and in what order.
 */
package com.garvetec.optime.infrastructure.data.queries;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GetEventsByDatesHandlerTest extends AppHarness {

    @Test
    public void keepsTrackedEventsOverlappingTheDatesInEndOrder() {
        ActivityModel reading = new ActivityModel("r", "Reading", 0, 5, CategoryModel.getPersonalCategory(), 0);
        ActivityModel work = new ActivityModel("w", "Work", 0, 2, CategoryModel.getProfessionalCategory(), 1);
        new ActivitiesRepository().createOrUpdate(Arrays.asList(reading, work), true);
        DateTime day = new DateTime(2024, 3, 10, 0, 0);
        DateTime next = day.plusDays(1);
        // Each id names its case. endsAtStart and startsAtEnd only touch the day's bounds, clear
        // has no activity, intoDay and outOfDay each cross one bound, and inside lies within the
        // day. Only the three with an activity that truly overlap the day are expected back.
        new EventsRepository().createOrUpdate(Arrays.asList(
                new EventModel("endsAtStart", reading, day.minusHours(1).getMillis(), day.getMillis()),
                new EventModel("intoDay", reading, day.minusHours(1).getMillis(), day.plusHours(1).getMillis()),
                new EventModel("inside", work, day.plusHours(10).getMillis(), day.plusHours(11).getMillis()),
                new EventModel("clear", day.plusHours(11).getMillis(), day.plusHours(12).getMillis()),
                new EventModel("outOfDay", reading, next.minusMinutes(30).getMillis(), next.plusMinutes(30).getMillis()),
                new EventModel("startsAtEnd", work, next.getMillis(), next.plusHours(1).getMillis())), true);

        GetEventsByDatesHandler handler = new GetEventsByDatesHandler();
        // Ordered by end time: intoDay ends at 01:00, inside at 11:00 and outOfDay at 00:30 the
        // next day.
        assertEquals(Arrays.asList("intoDay", "inside", "outOfDay"), ids(handler.handle(day, next)));
        // Filtering by "r" keeps Reading's events and drops inside, which belongs to Work.
        assertEquals(Arrays.asList("intoDay", "outOfDay"), ids(handler.handle(day, next, "r")));
    }

    private static List<String> ids(List<EventModel> events) {
        List<String> ids = new ArrayList<>();
        for (EventModel event : events) ids.add(event.getId());
        return ids;
    }
}
