/*
 * Drives the lock-screen tracking screen: it lists activities with their goal progress, turns a
 * chosen duration into an event that follows the last stored event, and shows a tracking
 * notification that is cancelled 15 seconds later. saveActivity calls saveEvent, which hands the
 * new event to TrackingService, updates the last tracking date and, if enabled, posts a goal or
 * undo notification. undoLastTracking works backwards from the newest event, deleting or
 * shortening events until the requested time is removed. Skips, tracking, popups and long gaps
 * since the last event are logged to analytics. The shared saveInProgress flag lets a presenter
 * instance save only once unless something outside this class clears it.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.tracking.undonotification.TrackingGoalNotificationBuilder;
import com.garvetec.optime.presentation.tracking.undonotification.UndoNotificationBuilder;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import org.joda.time.DateTime;

public class LockScreenPresenter extends MvpBasePresenter<LockScreenContract.View> implements LockScreenContract.Presenter {
    /**
     * Milliseconds per minute, used to report tracked durations to analytics in whole minutes.
     */
    private static final long MILLIS_IN_MIN = 60000L;
    /**
     * Set on the first saveActivity call and never cleared in this class, so a repeated tap on the
     * same presenter cannot record a second event.
     */
    public boolean saveInProgress = false;
    public ActivitiesRepository activitiesRepository;
    public EventsRepository eventsRepository;
    public GoalsRepository goalsRepository;
    public Prefs prefs;
    public FirebaseEvents firebaseEvents;
    public GetEventsByDatesHandler getEventsByDatesHandler;
    public GetGoalTrackedTimeHandler getGoalTrackedTimeHandler;
    public TrackingService trackingService;
    public TrackTimeWidgetManager trackTimeWidgetManager;
    public TrackingReminderService trackingReminderService;

    /**
     * Dagger builds the presenter through this constructor, and each collaborator is stored in the
     * public field of the same name.
     */
    @Inject
    public LockScreenPresenter(ActivitiesRepository activitiesRepository,
                                  EventsRepository eventsRepository,
                                  GoalsRepository goalsRepository,
                                  GetEventsByDatesHandler getEventsByDatesHandler,
                                  GetGoalTrackedTimeHandler getGoalTrackedTimeHandler,
                                  Prefs prefs,
                                  FirebaseEvents firebaseEvents,
                                  TrackingService trackingService,
                                  TrackTimeWidgetManager trackTimeWidgetManager,
                                  TrackingReminderService trackingReminderService) {
        this.activitiesRepository = activitiesRepository;
        this.eventsRepository = eventsRepository;
        this.goalsRepository = goalsRepository;
        this.getEventsByDatesHandler = getEventsByDatesHandler;
        this.getGoalTrackedTimeHandler = getGoalTrackedTimeHandler;
        this.prefs = prefs;
        this.firebaseEvents = firebaseEvents;
        this.trackingService = trackingService;
        this.trackTimeWidgetManager = trackTimeWidgetManager;
        this.trackingReminderService = trackingReminderService;
    }

    public static void cancelNotification(NotificationManager notificationManager) {
        // Clears whatever notification currently holds the shared tracking id, whether it was
        // built by the undo builder or by the goal builder.
        notificationManager.cancel(NotificationConstants.UNDO_NOTIFICATION_ID);
    }

    /**
     * returns value in millis
     */
    public final long getActivityDurationToday(ActivityModel activity) {
        // The window runs from local midnight today up to local midnight tomorrow, and both bounds
        // are also passed to each event so that its duration is taken against today.
        DateTime startOfTheDay = DateTime.now().withTimeAtStartOfDay();
        DateTime startOfTheNextDay = DateTime.now().plusDays(1).withTimeAtStartOfDay();

        List<EventModel> allEventsToday = getEventsByDatesHandler.handle(startOfTheDay, startOfTheNextDay);

        long resultMillis = 0L;
        for (EventModel event : allEventsToday) {
            // Events are matched to the activity by id, so an event counts even when it holds a
            // different model instance of the same activity.
            if (event.getActivity().getId().equals(activity.getId())) {
                resultMillis += event.getDuration(startOfTheDay, startOfTheNextDay);
            }
        }

        // For example, two of today's events for this activity lasting 30 and 15 minutes give
        // 1,800,000 + 900,000 = 2,700,000 ms.
        return resultMillis;
    }

    public final void showFrequencyNotification() {
        // The presenter holds no context of its own, so it uses the application context to reach
        // the notification service.
        Context context = BaseApplication.getInstance().getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NotificationConstants.FREQUENCY_NOTIFICATION_ID, FrequencyNotificationBuilder.build(context));
    }

    @Override
    public void dismiss() {
        Logger.debug("Firebase Analytics [tracking_skipped]");
        // A skip still counts as a tracking moment, so the last tracking date moves to now even
        // though no event is saved.
        firebaseEvents.logEvent("c_lockscreen_skip");
        prefs.setLastTrackingDate(DateTime.now().getMillis());
        // The frequency notification appears only on the first skip, and the preference flag keeps
        // later skips from showing it again.
        if(!prefs.isFirstTrackingSkipped()) {
            showFrequencyNotification();
            prefs.setFirstTrackingSkipped(true);
            firebaseEvents.logEvent("v_frequencyNotification");
        }
        getView().finishWithResult(0);
    }

    public final void showTrackingNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Reusing one id replaces any earlier tracking notification instead of stacking a second
        // one.
        notificationManager.notify(NotificationConstants.UNDO_NOTIFICATION_ID, notification);

        // A Handler built without a looper is bound to the calling thread's looper, so this method
        // must run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        // After 15,000 ms the tracking id is cancelled, which also clears any newer notification
        // that was posted under that id in the meantime.
        handler.postDelayed(() -> cancelNotification(notificationManager), 15_000);
    }

    @Override
    public List<ActivityModel> getActivities() {
        return activitiesRepository.getAll();
    }

    /**
     * First value is item
     * Second value is progress % (only when activity is inside a goal)
     */
    @Override
    public List<Pair<ActivityModel, Integer>> getActivitiesDataSet() {
        // Builds a list of pairs with one entry per activity, in repository order, using two
        // passes that are linked by index.
        List<ActivityModel> activities = activitiesRepository.getAll();
        List<GoalModel> goals = goalsRepository.getAll();

        List<Pair<ActivityModel, Integer>> result = new ArrayList<>();
        List<Integer> progressList = new ArrayList<>();

        //first we create second dimension ($progressList), containing progress %
        for (ActivityModel activity : activities) {
            boolean goalFound = false;

            for (GoalModel goal : goals) {
                // A goal is tied to an activity only through its first activity, and goals with a
                // target of zero or less are skipped, which also keeps the division below from
                // dividing by zero.
                boolean activityBelongingToTheGoal =
                        goal.getTargetValue() > 0 && goal.getActivities().get(0).getId().equals(activity.getId());

                if (activityBelongingToTheGoal) {
                    long goalTrackedTime = getGoalTrackedTimeHandler.getGoalTrackedTime(goal);
                    // Capping the tracked time at the target keeps progress at or below 100: with
                    // a target of 3,600,000, tracking 5,400,000 gives 100, and tracking 900,000
                    // gives 25.
                    if (goalTrackedTime >= goal.getTargetValue()) { //so it don't return percentage > 100%
                        goalTrackedTime = goal.getTargetValue();
                    }
                    // The integer division truncates, so 1,799,999 tracked against 3,600,000 gives
                    // 49, not 50.
                    progressList.add((int) (goalTrackedTime * 100 / goal.getTargetValue()));

                    goalFound = true;
                    // Only the first matching goal counts toward an activity's progress.
                    break;
                }
            }

            if (!goalFound) {
                // Activities without a goal get 0, so progressList has exactly one entry per
                // activity and indexes match in the merge below.
                progressList.add(0); //default value
            }
        }

        //let's merge the activitiesList and the $progressList
        for (int i = 0; i < activities.size(); i++) {
            result.add(new Pair<>(activities.get(i), progressList.get(i)));
        }

        return result;
    }

    @Override
    public DateTime getLastEventEndDate() {
        EventModel lastEvent = eventsRepository.getLast();
        // With no events stored, the current time is returned instead of null.
        return lastEvent == null ? DateTime.now() : new DateTime(lastEvent.getEndDate());
    }

    @Override
    public long getMilisSinceLastEvent() {
        EventModel lastEvent = eventsRepository.getLast();
        // With no events stored, the gap is reported as 0 and no threshold event is logged.
        if (lastEvent == null) {
            return 0;
        }

        long millisSinceLastEvent = Util.durationWithoutSeconds(lastEvent.getEndDate(), DateTime.now().getMillis());
        // The thresholds add up: a 9-hour gap logs both the 4h and the 8h events, and a 24-hour
        // gap logs all four.
        if (millisSinceLastEvent >= 4 * DateUtils.HOUR_IN_MILLIS) firebaseEvents.logEvent("v_track_more_than_4h");
        if (millisSinceLastEvent >= 8 * DateUtils.HOUR_IN_MILLIS) firebaseEvents.logEvent("v_track_more_than_8h");
        if (millisSinceLastEvent >= 16 * DateUtils.HOUR_IN_MILLIS) firebaseEvents.logEvent("v_track_more_than_16h");
        if (millisSinceLastEvent >= 24 * DateUtils.HOUR_IN_MILLIS) firebaseEvents.logEvent("v_track_more_than_24h");
        return millisSinceLastEvent;
    }

    @Override
    public void logAddActivityClicked() {
        firebaseEvents.logEvent("c_lockscreen_add_activity");
    }

    @Override
    public void logAddActivityPremiumPopup() {
        firebaseEvents.logEvent("vs_lockscreen_premium_popup");
    }

    public void logAddActivityPremiumPopupGo() {
        firebaseEvents.logEvent("c_lockscreen_premium_popup_go");
    }

    public void logTrackingAction(long trackedTimeInMillis) {
        Logger.debug("Firebase Analytics [tracking_action]");
        Bundle bundle = new Bundle();
        // trackedTimeInMillis / MILLIS_IN_MIN is long division, so the minutes are truncated
        // before rounding, and 119,999 ms is reported as 1.
        bundle.putLong("value", Math.round(trackedTimeInMillis / MILLIS_IN_MIN));
        firebaseEvents.logEvent("c_lockscreen_track", bundle);
    }

    @Override
    public void logTrackingInPast(long trackedTimeInMillis) {
        Bundle bundle = new Bundle();
        // The minutes are truncated the same way as in logTrackingAction.
        bundle.putLong("value", Math.round(trackedTimeInMillis / MILLIS_IN_MIN));
        firebaseEvents.logEvent("tracking_in_past", bundle);
    }

    @Override
    public void saveActivity(ActivityModel activity, long trackedMillis) {
        if (saveInProgress) {
            return;
        }
        saveInProgress = true;

        // The event is stored first, so the analytics, the widget refresh and the view message all
        // come after the save.
        saveEvent(trackedMillis, activity);

        logTrackingAction(trackedMillis);
        trackTimeWidgetManager.updateWidget();
        getView().showActivityTrackedMessage(trackedMillis, activity.getName());
    }

    public void saveEvent(long trackedMillis, ActivityModel activity) {
        EventModel lastEvent = eventsRepository.getLast();

        // The new event starts exactly where the last one ended (or now, with no events yet), so
        // events stay back to back. Its length in the notification equals trackedMillis.
        long eventStartDateMillis = lastEvent == null ? DateTime.now().getMillis() : lastEvent.getEndDate();
        // For example, if the last event ended at T and trackedMillis is 1,800,000, the new event
        // covers T to T + 1,800,000.
        long eventEndDateMillis = trackedMillis + eventStartDateMillis;
        // The previous event is passed along with the new bounds, so TrackingService sees both.
        trackingService.trackActivity(lastEvent, activity, eventStartDateMillis, eventEndDateMillis);

        // The last tracking date is the moment of saving, not the new event's end date.
        prefs.setLastTrackingDate(DateTime.now().getMillis());

        if (prefs.getUndoNotificationEnabled()) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            // This goal is looked up by activity id, while getActivitiesDataSet matches goals
            // through their first activity.
            GoalModel goal = goalsRepository.getByActivityId(activity.getId());
            Notification notification;
            if (goal != null) {
                // The goal notification shows the goal's tracked time, while the undo notification
                // below shows the activity's total for today.
                long goalTrackedTimeToday = getGoalTrackedTimeHandler.getGoalTrackedTime(goal);
                notification = TrackingGoalNotificationBuilder.build(context, eventEndDateMillis - eventStartDateMillis, goalTrackedTimeToday, goal);
            } else {
                notification = UndoNotificationBuilder.build(context, eventEndDateMillis - eventStartDateMillis, getActivityDurationToday(activity), activity.getName());
            }

            showTrackingNotification(notification);
        }
    }

    @Override
    public void undoLastTracking(long milliseconds) {
        // A zero or negative amount does nothing, and this check also ends the recursion once
        // nothing is left to undo.
        if (milliseconds <= 0) {
            return;
        }

        firebaseEvents.logEvent("c_undoNotification_undo");

        EventModel event = eventsRepository.getLast();
        if (event == null) {
            return;
        }

        long millisToUndoInPreviousEvent;
        // For example, undoing 40 minutes when the last event lasts 30 deletes it and recurses
        // with 10 minutes; if the previous event lasts 60, its end moves back so that it lasts 50.
        if (event.getDuration() <= milliseconds) {
            eventsRepository.delete(event);
            millisToUndoInPreviousEvent = milliseconds - event.getDuration();
        } else {
            // The start stays fixed, and only the end moves back by the amount being undone.
            event.setEndDate(event.getStartDate() + event.getDuration() - milliseconds);
            eventsRepository.createOrUpdate(event);
            // The tracking reminder is restarted only when an event is shortened, not when events
            // are deleted.
            trackingReminderService.startTrackingReminderNotification();
            millisToUndoInPreviousEvent = 0;
        }

        if (millisToUndoInPreviousEvent > 0) {
            undoLastTracking(millisToUndoInPreviousEvent);
        }
    }
}
