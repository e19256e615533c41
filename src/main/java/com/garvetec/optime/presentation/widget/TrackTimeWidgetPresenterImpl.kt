/*
 * Backs the time-tracking home-screen widget: it keeps the chosen activity ids in a set shared
 * through the companion object, and on submit it shows a toast, records one activity, or passes
 * several ids to a split-time screen. Recording one activity measures the gap since the last event
 * ended, gives that span to trackingService, logs analytics, clears the selection, then refreshes
 * the widget and sends a broadcast. Afterwards the user sees either an undo or goal notification
 * or a tracked message, depending on a preference. setWidget must run before any method that reads
 * the widget, because the lateinit field throws otherwise.
 */
package com.garvetec.optime.presentation.widget

import android.os.Bundle
import android.widget.RemoteViews
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager
import com.garvetec.optime.presentation.tracking.TrackingService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.joda.time.DateTime
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import kotlin.math.roundToLong

class TrackTimeWidgetPresenterImpl(private val eventsRepository: EventsRepository,
                                   private val activitiesRepository: ActivitiesRepository,
                                   private val analytics: FirebaseEvents,
                                   private val trackingService: TrackingService,
                                   private val prefs: Prefs,
                                   private val goalsRepository: GoalsRepository,
                                   private val goalTrackedTimeHandler: GetGoalTrackedTimeHandler,
                                   private val eventsByDatesHandler: GetEventsByDatesHandler,
                                   private val billingManager: BillingManager,
                                   private val remoteConfig: FirebaseRemoteConfig,
                                   private val firebaseAuth: FirebaseAuth,
                                   private val widgetManager: TrackTimeWidgetManager) : TrackTimeWidgetPresenter {


    companion object {
        /**
         * This set lives in the companion object, so every presenter instance shares it and it
         * outlives any one widget binding. LinkedHashSet keeps tap order, so elementAt(0) is the
         * first activity picked and the split screen receives ids in that order.
         */
        val selectedActivities: MutableSet<String> = LinkedHashSet()

        /**
         * Float divisor, so a Long divided by it is a Float that roundToLong rounds to the nearest
         * minute.
         */
        private const val MillisToMinutes = 60000.0F
        /**
         * Thresholds are in milliseconds at 3,600,000 per hour, so FourHours is 14,400,000.
         */
        private const val FourHours = 4 * 3600000L
        private const val EightHours = 8 * 3600000L
        private const val SixteenHours = 16 * 3600000L
        private const val TwentyFourHours = 24 * 3600000L
    }


    /**
     * A weak reference does not keep the widget alive; once it is collected or cleared, widget
     * calls are skipped.
     */
    private lateinit var widget: WeakReference<TrackTimeWidget>

    override fun setWidget(trackTimeWidget: TrackTimeWidget) {
        widget = WeakReference(trackTimeWidget)
    }

    /**
     * Toggles the id, so a second tap on the same activity deselects it, then redraws the list.
     */
    override fun selectActivity(activityId: String) {
        if (selectedActivities.contains(activityId))
            selectedActivities.remove(activityId)
        else
            selectedActivities.add(activityId)
        widgetManager.updateActivitiesList()
    }

    override fun handleAddActivityClick() {
        analytics.logEvent("c_widget_add_activity")
        val activities = activitiesRepository.all
        // Whether another activity is allowed depends on the current list; when it is not, the
        // limit shown comes from remote config.
        if (billingManager.isMoreActivitiesAllowed(activities)) {
            withWidget { it.startAddActivityScreen(getNextActivityPosition(activities)) }
        } else {
            val itemsLimit = Util.getActivitiesLimit(remoteConfig)
            withWidget { it.showLimitActivitiesMessage(itemsLimit) }
        }
    }

    override fun handleSubmitAction() {
        when {
            selectedActivities.isEmpty() -> widget.get()?.showSelectActivityToast()
            // A single choice is tracked at once without opening the split-time screen.
            selectedActivities.size == 1 -> saveActivity(selectedActivities.elementAt(0))
            else -> widget.get()?.startSplitTimeScreenActivity(selectedActivities)
        }
    }

    override fun handleViewsInit(remoteView: RemoteViews, widgetId: Int) {
        if (firebaseAuth.currentUser == null) {
            // Drops any selection made while signed out so it cannot carry over to a later
            // sign-in.
            selectedActivities.clear()
            withWidget { it.initSignedOutViews(remoteView) }
        } else {
            withWidget { it.initSignedInViews(remoteView, widgetId) }
            prefs.trackingOnboardedStatus = true
        }
    }

    override fun logWidgetAdded() = analytics.logEvent("widget_added")

    override fun logWidgetRemoved() = analytics.logEvent("widget_removed")

    override fun clearSelected() = selectedActivities.clear()

    override fun clearWidget() {
        // The loading layout is stored before the reference is dropped, so getLayoutId returns it
        // until saveWidgetLayoutId runs again.
        saveWidgetLayoutId(R.layout.widget_loading_layout)
        widget.clear()
    }

    override fun getLastTrackedDate(): DateTime {
        val lastCreatedEvent = eventsRepository.last
        val lastTrackedDate = lastCreatedEvent?.let { DateTime(lastCreatedEvent.endDate.toLong()) }
        // Falls back to the current time when no event exists yet.
        return lastTrackedDate ?: DateTime.now()
    }

    override fun getLayoutId() = prefs.widgetLayoutId

    /**
     * The gap between now and the end of the last event, or 0 with no events, so a first track
     * makes a zero-length event. Each call also logs milestone analytics, whoever the caller is.
     */
    override fun getMillisSinceLastEvent(): Long {
        val lastEvent = eventsRepository.last
        val millisSinceLastEvent = lastEvent?.let {
            val currentMillis = DateTime.now().millis
            val endDate = lastEvent.endDate.toLong()
            currentMillis - endDate
        } ?: 0L
        logTrackMilestones(millisSinceLastEvent)
        return millisSinceLastEvent
    }

    override fun isMultiSelectOnlyActivated() = prefs.multiselectOnlyActivated

    override fun saveActivity(activityId: String) {
        val activity = activitiesRepository.getById(activityId)
        trackActivity(activity)
    }

    override fun saveWidgetLayoutId(layoutId: Int) {
        prefs.widgetLayoutId = layoutId
    }

    override fun updateWidget() = widgetManager.updateWidget()

    /**
     * Runs body only while the widget is still referenced; otherwise nothing happens.
     */
    private fun withWidget(body: (TrackTimeWidget) -> Unit) {
        widget.get()?.let { body.invoke(it) }
    }

    private fun trackActivity(activity: ActivityModel) {
        // The gap is measured once and reused for the event, the analytics and the message, so all
        // three agree.
        val millisSinceLastEvent = getMillisSinceLastEvent()

        trackActivityWithUndo(millisSinceLastEvent, activity)
        logTrackEvent(millisSinceLastEvent)
        // The selection is cleared before updateWidget so the redraw shows nothing selected.
        selectedActivities.clear()

        widgetManager.updateWidget()
        widgetManager.sendTrackActivityBroadcast()

        showTrackedMessage(millisSinceLastEvent, activity.name)
    }

    /**
     * Example: the previous event ended at 09:00 and it is now 10:30, so the gap is 5,400,000 ms
     * and the event runs from 09:00 to 10:30. Both this method and getMillisSinceLastEvent read
     * the last event before trackingService writes, so they see the same one.
     */
    private fun trackActivityWithUndo(millisSinceLastEvent: Long, activity: ActivityModel) {
        val lastTrackedEvent = eventsRepository.last
        // The new event starts where the previous one ended and runs for the measured gap, so
        // endDate - startDate equals millisSinceLastEvent.
        // With no previous event, tracking starts now.
        val startDate = lastTrackedEvent?.endDate?.toLong() ?: DateTime.now().millis

        val endDate = startDate + millisSinceLastEvent

        trackingService.trackActivity(lastTrackedEvent, activity, startDate, endDate)
        // Stores when this tracking action happened, separate from the event's end.
        prefs.lastTrackingDate = DateTime.now().millis

        if (prefs.undoNotificationEnabled) {
            // An activity with a goal gets a goal notification showing the goal's tracked time;
            // otherwise the undo notification shows today's total for the activity.
            val goal = goalsRepository.getByActivityId(activity.id)

            if (goal != null) {
                val goalTrackedTime = goalTrackedTimeHandler.getGoalTrackedTime(goal)
                withWidget { it.buildTrackingGoalNotification(endDate - startDate, goalTrackedTime, goal) }
            } else {
                withWidget { it.buildUndoNotification(endDate - startDate, getTodayTrackedTime(activity), activity.name) }
            }
        }
    }

    private fun showTrackedMessage(millisSinceLastEvent: Long, activityName: String) {
        // This is the counterpart of the notification branch, so the user gets one confirmation
        // either way.
        if (!prefs.undoNotificationEnabled)
            withWidget { it.showActivityTrackedMessage(millisSinceLastEvent, activityName) }
    }

    private fun logTrackEvent(millisSinceLastEvent: Long) {
        val bundle = Bundle()
        // Example: 90,000 ms is 1.5 minutes, which is logged as 2.
        val minutesEvent = (millisSinceLastEvent / MillisToMinutes).roundToLong()
        bundle.putLong("value", minutesEvent)
        analytics.logEvent("c_widget_track", bundle)
    }

    private fun logTrackMilestones(millisSinceLastEvent: Long) {
        // The checks are independent, so a 9-hour gap logs both the 4h and 8h events.
        if (millisSinceLastEvent >= FourHours)
            analytics.logEvent("v_widget_track_more_than_4h")
        if (millisSinceLastEvent >= EightHours)
            analytics.logEvent("v_widget_track_more_than_8h")
        if (millisSinceLastEvent >= SixteenHours)
            analytics.logEvent("v_widget_track_more_than_16h")
        if (millisSinceLastEvent >= TwentyFourHours)
            analytics.logEvent("v_widget_track_more_than_24h")
    }

    private fun getTodayTrackedTime(activity: ActivityModel): Long {
        // The window runs from local midnight today to the next midnight; each of this activity's
        // events adds getDuration for those bounds, and none gives 0.
        val todayStart = DateTime.now().withTimeAtStartOfDay()
        val todayEnd = DateTime.now().plusDays(1).withTimeAtStartOfDay()

        return eventsByDatesHandler.handle(todayStart, todayEnd)
                .filter { it.activity.id == activity.id }
                .map { it.getDuration(todayStart, todayEnd) }
                .sum()
    }

    /**
     * Takes the last element's position plus one, so it depends on list order: positions 0, 1, 4
     * give 5. An empty list gives 0.
     */
    private fun getNextActivityPosition(activities: List<ActivityModel>) = if (activities.isEmpty()) 0 else activities[activities.lastIndex].position + 1
}
