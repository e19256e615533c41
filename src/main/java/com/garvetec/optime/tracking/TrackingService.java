/*
 * Applies tracking decisions to stored events. A caller asks shouldBeAppendedToPreviousEvent, then
 * either extends the previous event or creates a new one, and can later switch an event's activity
 * or delete it. Every change goes through EventsRepository, and it is also passed to
 * CalendarSyncUtils when calendar sync is on in Prefs.
 */
package com.garvetec.optime.tracking;

import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.utils.CalendarSyncUtils;
import com.garvetec.optime.utils.Prefs;

import java.util.UUID;

import javax.inject.Inject;

public class TrackingService {

    private EventsRepository eventsRepository;
    private Prefs prefs;

    @Inject
    public TrackingService(EventsRepository eventsRepository, Prefs prefs) {
        this.eventsRepository = eventsRepository;
        this.prefs = prefs;
    }

    /**
     * True only when the previous event exists, has an activity with the same id, and ended less
     * than 60 000 ms before startTime. For example, an end at 10:00:00 and a start at 10:00:45
     * give 45 000, so the new time is appended. activity must be non-null.
     */
    public boolean shouldBeAppendedToPreviousEvent(EventModel previousEvent, ActivityModel activity, long startTime) {
        return previousEvent != null && previousEvent.getActivity() != null && previousEvent.getActivity().getId().equals(activity.getId()) && startTime - previousEvent.getEndDate() < 60 * 1000;
    }

    public void appendTimeToPreviousEvent(EventModel previousEvent, long endDate) {
        previousEvent.setEndDate(endDate);
        // Each merge adds one to trackCount, and the event is saved before the calendar is
        // updated.
        previousEvent.setTrackCount(previousEvent.getTrackCount() + 1);
        eventsRepository.createOrUpdate(previousEvent);

        if (prefs.getCalendarSyncEnabled()) {
            CalendarSyncUtils.updateEvent(previousEvent);
        }
    }

    public void updateEventActivity(EventModel eventToSwitch, ActivityModel activity) {
        eventToSwitch.setActivity(activity);
        // Switching the activity resets trackCount to 1.
        eventToSwitch.setTrackCount(1);

        if (prefs.getCalendarSyncEnabled()) {
            CalendarSyncUtils.updateEvent(eventToSwitch);
        }

        eventsRepository.createOrUpdate(eventToSwitch);
    }

    public void createNewEvent(ActivityModel activity, long startTime, long endTime) {
        final EventModel newEvent = new EventModel(UUID.randomUUID().toString(), activity, startTime, endTime);
        if (prefs.getCalendarSyncEnabled()) {
            // The id returned for the calendar entry is set on the event before its first save, so
            // the saved record already carries it.
            newEvent.setCalendarId(CalendarSyncUtils.addEvent(newEvent, prefs.getCalendarId()));
        }
        eventsRepository.createOrUpdate(newEvent);
    }

    public void deleteEvent(EventModel selectedEvent) {
        eventsRepository.delete(selectedEvent);
        if (prefs.getCalendarSyncEnabled()) {
            CalendarSyncUtils.removeEvent(selectedEvent);
        }
    }
}
