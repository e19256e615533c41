package com.garvetec.optime.lockscreen.split;

import android.app.Activity;
import android.os.Bundle;

import com.garvetec.optime.model.SplitTimeItem;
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

/**
 * Splits unlocked time among activities. Both submit and dismiss store the last tracking date,
 * which the screen-off receiver measures from.
 */
public class LockSceenSplitTimePresenter extends MvpBasePresenter<LockScreenSplitTimeContract.View2>
        implements LockScreenSplitTimeContract.Presenter {

    private ActivitiesRepository activitiesRepository;
    private EventsRepository eventsRepository;
    private TrackingService trackingService;
    private Prefs prefs;
    private FirebaseAnalytics analytics;

    private boolean submitted = false;

    @Inject
    public LockSceenSplitTimePresenter(ActivitiesRepository activitiesRepository,
                                       EventsRepository eventsRepository,
                                       Prefs prefs,
                                       FirebaseAnalytics analytics,
                                       TrackingService trackingService) {
        this.activitiesRepository = activitiesRepository;
        this.eventsRepository = eventsRepository;
        this.prefs = prefs;
        this.analytics = analytics;
        this.trackingService = trackingService;
    }

    @Override
    public void dismiss() {
        Logger.debug("Firebase Analytics [tracking_skipped]");
        analytics.logEvent("tracking_skipped", new Bundle());
        // Skipping counts as tracking, so the timeout restarts from now.
        prefs.setLastTrackingDate(DateTime.now().getMillis());
        getView().finishWithResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void submit(List<SplitTimeItem> items) {
        // Repeated calls are ignored so that events are not created twice.
        if (!submitted) {
            // Events are chained back to back from the end of the last stored event. Items with
            // zero or negative duration are skipped without leaving a gap: last end 1000 with
            // durations 300, 0, 200 gives 1000-1300 and 1300-1500.
            long start = eventsRepository.getLast().getEndDate();
            long end;
            for (SplitTimeItem item : items) {
                if (item.getDuration() > 0) {
                    end = start + item.getDuration();
                    trackingService.createNewEvent(item.getActivity(), start, end);
                    start = end;
                }
            }
            submitted = true;
            prefs.setLastTrackingDate(DateTime.now().getMillis());
        }
    }
}
