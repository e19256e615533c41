/*
 * Presenter behind the lock screen that lists activities, measures time since the last recorded
 * event and records the chosen activity for that span, logging analytics events along the way.
 * saveActivity handles a tile tap: it blocks repeat saves, stores the event through saveEvent and
 * then tells the view. dismiss skips tracking but still moves the last tracking date forward.
 */
package com.garvetec.optime.lockscreen;

import android.os.Bundle;

import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.tracking.TrackingService;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class LockScreenPresenter extends MvpBasePresenter<LockScreenContract.View2> implements
        LockScreenContract.Presenter {

    private ActivitiesRepository activitiesRepository;

    private EventsRepository eventsRepository;

    private Prefs prefs;

    private FirebaseAnalytics analytics;

    private TrackingService trackingService;

    /**
     * Set on the first saveActivity and never reset, so one presenter records at most one event
     * and later taps are ignored.
     */
    private boolean saveTriggered = false;

    @Inject public LockScreenPresenter(ActivitiesRepository activitiesRepository,
                                       EventsRepository eventsRepository, Prefs prefs,
                                       FirebaseAnalytics analytics,
                                       TrackingService trackingService) {
        this.activitiesRepository = activitiesRepository;
        this.eventsRepository = eventsRepository;
        this.prefs = prefs;
        this.analytics = analytics;
        this.trackingService = trackingService;
    }

    @Override public List<ActivityModel> getActivities() {
        return activitiesRepository.getAll();
    }

    /**
     * Returns 0 when no event exists; for example, a last end at 10:00:00 with now at 10:45:00
     * gives 2,700,000 ms.
     */
    @Override public long getMilisSinceLastEvent() {
        EventModel lastEvent = eventsRepository.getLast();
        return lastEvent == null ? 0 : DateTime.now().getMillis() - lastEvent.getEndDate();
    }

    /**
     * Requires an existing last event, since the new span starts at its end. With end 1,000,000
     * and duration 600,000 the new end is 1,600,000; that span is either appended to the last
     * event or stored as a new event from 1,000,000, and 1,600,000 becomes the last tracking date.
     */
    public void saveEvent(long durationMillis, ActivityModel activity) {
        EventModel lastEvent = eventsRepository.getLast();
        long lastEventEndTimeInMillis = lastEvent.getEndDate();
        long newEventEndTimeMillis = lastEventEndTimeInMillis + durationMillis;

        TrackingService trackingService = new TrackingService(eventsRepository, prefs);
        if (trackingService.shouldBeAppendedToPreviousEvent(lastEvent, activity, lastEventEndTimeInMillis)) {
            trackingService.appendTimeToPreviousEvent(lastEvent, newEventEndTimeMillis);
        } else {
            trackingService.createNewEvent(activity, lastEventEndTimeInMillis, newEventEndTimeMillis);
        }
        prefs.setLastTrackingDate(newEventEndTimeMillis);
    }



    @Override public void logTrackingInPast(long durationInMilis) {
        Bundle bundle = new Bundle();
        // Logged in whole minutes, truncated: 150,000 ms gives 2.
        bundle.putLong("value", durationInMilis / (60 * 1000));
        analytics.logEvent("tracking_in_past", bundle);
    }

    public void logTrackingAction() {
        Logger.debug("Firebase Analytics [tracking_action]");
        analytics.logEvent("tracking_action", new Bundle());
    }

    @Override public void dismiss() {
        Logger.debug("Firebase Analytics [tracking_skipped]");
        analytics.logEvent("tracking_skipped", new Bundle());
        // Skipping still sets the last tracking date to now; result code 0 equals RESULT_CANCELED.
        prefs.setLastTrackingDate(DateTime.now().getMillis());
        getView().finishWithResult(0);
    }

    @Override public void saveActivity(int position, long millis) {
        if (saveTriggered == false) {
            saveTriggered = true;
            // position indexes a freshly queried getActivities() list, so it must match the order
            // the view shows.
            ActivityModel activity = getActivities().get(position);
            saveEvent(millis, activity);
            logTrackingAction();
            getView().showActivityTrackedMessage(millis, activity.getName());
        }
    }

}
