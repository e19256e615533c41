/*
 * Presenter for the lock-screen split. It reads activities by id and finds where the last stored
 * event ended. On submit it writes one event for each item with a positive duration, placing the
 * events end to end from that point. A one-shot flag makes only the first submit count, and after
 * it the track-time widget is refreshed.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.SplitTimeItem;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Splits unlocked time among activities. Submit stores the last tracking date, which the
 * screen-off receiver measures from.
 */
public class LockSceenSplitTimePresenter extends MvpBasePresenter<MvpView>
        implements LockScreenSplitTimeContract.SplitTimePresenterContract {

    private ActivitiesRepository activitiesRepository;
    private EventsRepository eventsRepository;
    private GetEventsByDatesHandler getEventsByDatesHandler;
    private TrackingService trackingService;
    private TrackTimeWidgetManager trackTimeWidgetManager;
    private Prefs prefs;

    /**
     * Set after the first submit; later submits on the same presenter do nothing, so repeated taps
     * cannot create duplicate events.
     */
    private boolean submitted = false;

    @Inject
    public LockSceenSplitTimePresenter(EventsRepository eventsRepository,
                                       ActivitiesRepository activitiesRepository,
                                       GetEventsByDatesHandler getEventsByDatesHandler,
                                       Prefs prefs,
                                       TrackingService trackingService,
                                       TrackTimeWidgetManager trackTimeWidgetManager) {
        this.activitiesRepository = activitiesRepository;
        this.eventsRepository = eventsRepository;
        this.getEventsByDatesHandler = getEventsByDatesHandler;
        this.prefs = prefs;
        this.trackingService = trackingService;
        this.trackTimeWidgetManager = trackTimeWidgetManager;
    }

    @Override
    public List<ActivityModel> getActivitiesByIds(List<String> ids) {
        // Delegates straight to the repository, so the order of results and the handling of
        // unknown ids follow that repository.
        return activitiesRepository.getByIds(ids);
    }

    @Override
    public DateTime getLastEventEndDate() {
        EventModel lastEvent = eventsRepository.getLast();
        // With no events yet, the split starts from now.
        return lastEvent == null ? DateTime.now() : new DateTime(lastEvent.getEndDate());
    }

    @Override
    public void submit(List<SplitTimeItem> items, long wholeTimeMilis) {
        if (!submitted) {
            // The events are chained so that each starts where the previous one ended. For
            // example, a last end of 10:00 with durations of 30 min, 0 and 15 min gives
            // 10:00–10:30 and 10:30–10:45; the zero item is skipped and does not move start.
            long start = getLastEventEndDate().getMillis();
            long end;
            for (SplitTimeItem item : items) {
                if (item.getDuration() > 0) {
                    end = start + item.getDuration();
                    trackingService.createNewEvent(item.getActivity(), start, end);
                    start = end;
                }
            }
            submitted = true;
            // The stored date is the moment of submission, not the end of the last created event;
            // the two differ when the split does not reach the present time.
            prefs.setLastTrackingDate(DateTime.now().getMillis());
            trackTimeWidgetManager.updateWidget();
        }
    }
}
