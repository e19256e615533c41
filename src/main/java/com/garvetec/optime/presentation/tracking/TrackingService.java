/*
 * Saves tracked time as EventModel records and keeps three optional side effects in step, each
 * switched by a Prefs flag: calendar sync, the ongoing tracking notification, and the reminder
 * notification. trackActivity and updateEvent first call canContinueEvent to check whether a span
 * of the same activity starts less than a minute after an event ends. If it does, that event is
 * extended instead of a new one being stored. The notification's chronometer starts from the end
 * of the latest stored event.
 */
package com.garvetec.optime.presentation.tracking;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.CalendarSyncUtils;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class TrackingService {

    public EventsRepository eventsRepository;
    public Prefs prefs;
    public TrackingReminderService trackingReminderService;

    @Inject
    public TrackingService(EventsRepository eventsRepository, Prefs prefs, TrackingReminderService trackingReminderService) {
        this.eventsRepository = eventsRepository;
        this.prefs = prefs;
        this.trackingReminderService = trackingReminderService;
    }

    /**
     * Example: an event for activity A ends at 10:00:00. A new span of A starting at 10:00:40
     * extends that event to stopTime. A span starting at 10:01:00 gives a gap of exactly 60,000
     * ms, which is not under the limit, so it becomes a new event, as does a span of another
     * activity.
     */
    public void trackActivity(EventModel eventToTrack, ActivityModel activity, long startTime, long stopTime) {
        if (canContinueEvent(eventToTrack, activity, startTime)) {
            continueEvent(eventToTrack, stopTime);
        } else {
            createNewEvent(activity, startTime, stopTime);
        }
    }

    /**
     * If eventCanContinue has the new activity and ends within a minute of eventToUpdate's start,
     * the two merge. eventCanContinue is extended to eventToUpdate's end, and then eventToUpdate
     * is deleted. Otherwise eventToUpdate simply takes the new activity.
     */
    public void updateEvent(EventModel eventCanContinue, EventModel eventToUpdate, ActivityModel activity) {
        if (canContinueEvent(eventCanContinue, activity, eventToUpdate.getStartDate())) {
            continueEvent(eventCanContinue, eventToUpdate.getEndDate());
            deleteEvent(eventToUpdate);
        } else {
            changeEventActivity(eventToUpdate, activity);
        }
    }

    public final boolean canContinueEvent(EventModel lastEvent, ActivityModel currentActivity, long currentEventStartDate) {
        // One minute in milliseconds. A null lastEvent, or a lastEvent with no activity, means
        // there is nothing to continue. A negative gap, where the start comes before the previous
        // end, also passes the check.
        final int minimumMillis = 1000 * 60 * 1;
        // check if they are the same activity and end date is not older than 1 min
        return lastEvent != null && lastEvent.getActivity() != null
                && lastEvent.getActivity().getId().equals(currentActivity.getId())
                && (currentEventStartDate - lastEvent.getEndDate()) < minimumMillis;
    }

    /**
     * Only the end date moves, and each continuation adds one to the track count. The write
     * happens before startTrackingNotification, so getLast can already see the new end date when
     * it sets the chronometer.
     */
    public final void continueEvent(EventModel eventToContinue, long newEndDate) {
        eventToContinue.setEndDate(newEndDate);
        eventToContinue.setTrackCount(eventToContinue.getTrackCount() + 1);
        eventsRepository.createOrUpdate(eventToContinue);
        if (prefs.getCalendarSyncEnabled())
            CalendarSyncUtils.updateEvent(eventToContinue);
        if (prefs.getTrackingNotificationEnabled())
            startTrackingNotification();
        if (prefs.getTrackingNotificationReminderEnabled())
            trackingReminderService.startTrackingReminderNotification();
    }

    /**
     * Resets the track count to 1, because the event now belongs to a different activity. Unlike
     * the other writers, this method does not refresh the tracking notification.
     */
    public final void changeEventActivity(EventModel eventUpdated, ActivityModel newActivity) {
        eventUpdated.setActivity(newActivity);
        eventUpdated.setTrackCount(1);
        if (prefs.getCalendarSyncEnabled())
            CalendarSyncUtils.updateEvent(eventUpdated);
        eventsRepository.createOrUpdate(eventUpdated);
        if (prefs.getTrackingNotificationReminderEnabled())
            trackingReminderService.startTrackingReminderNotification();
    }

    /**
     * Event ids are random UUID strings. With calendar sync on, the calendar entry is added first
     * and its returned id is stored on the event before saving, so the saved record holds the
     * link.
     */
    public void createNewEvent(ActivityModel activity, long startTime, long endTime) {
        final EventModel eventToCreate = new EventModel(UUID.randomUUID().toString(), activity, startTime, endTime);
        if (prefs.getCalendarSyncEnabled())
            eventToCreate.setCalendarId(CalendarSyncUtils.addEvent(eventToCreate, prefs.getCalendarId()));
        eventsRepository.createOrUpdate(eventToCreate);
        if (prefs.getTrackingNotificationEnabled())
            startTrackingNotification();
        if (prefs.getTrackingNotificationReminderEnabled())
            trackingReminderService.startTrackingReminderNotification();
    }

    /**
     * Batch form of createNewEvent. Every event gets its calendar id before the single list write.
     * The notification steps run once for the whole list and do not depend on its size.
     */
    public void createNewEvents(List<EventModel> eventsToCreate) {
        if (prefs.getCalendarSyncEnabled())
            for (EventModel eventModel : eventsToCreate) {
                eventModel.setCalendarId(CalendarSyncUtils.addEvent(eventModel, prefs.getCalendarId()));
            }
        eventsRepository.createOrUpdate(eventsToCreate);
        if (prefs.getTrackingNotificationEnabled())
            startTrackingNotification();
        if (prefs.getTrackingNotificationReminderEnabled())
            trackingReminderService.startTrackingReminderNotification();
    }

    /**
     * Removes the event from storage first, then its calendar copy when sync is on. Notifications
     * are left as they are.
     */
    public void deleteEvent(EventModel eventToRemove) {
        eventsRepository.delete(eventToRemove);
        if (prefs.getCalendarSyncEnabled())
            CalendarSyncUtils.removeEvent(eventToRemove);
    }


    /**
     * Static, so it can run without an instance. It cancels the same id that
     * startTrackingNotification posts with.
     */
    public static void stopTrackingNotification() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance()
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationConstants.TRACKING_NOTIFICATION_ID);
    }

    /**
     * Posting with a fixed id replaces any earlier tracking notification instead of adding a
     * second one.
     */
    public void startTrackingNotification() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chronometer base is the end of the most recent stored event, or the current time
        // when no event exists. getLast is called twice: once for the null check and once for the
        // value.
        Notification notification = TrackingNotificationBuilder.build(
                context,
                eventsRepository.getLast() != null ? eventsRepository.getLast().getEndDate() : DateTime.now().getMillis());

        notificationManager.notify(NotificationConstants.TRACKING_NOTIFICATION_ID, notification);
    }
}
