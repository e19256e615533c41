/*
 * Drives the screen where a goal's target duration and time frame are chosen, for creating a goal,
 * editing one or onboarding. The presenter keeps the goal being edited in selectedGoal and
 * replaces it with an updated copy on each change. setSelectedGoalByPurpose has to run first,
 * because it sets both lateinit fields that every other method reads. After that, view callbacks
 * change the target or time frame, and loadAverageValue reports the user's past hourly average
 * from the activity's tracked events. saveGoal checks the target against the length of the time
 * frame, stores the goal, refreshes the widget, logs analytics and then navigates according to the
 * purpose.
 */
package com.garvetec.optime.presentation.goals.create.target

import android.os.Bundle
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose.GOAL_CREATING
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose.GOAL_EDITING
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose.ONBOARDING
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Days
import org.joda.time.Instant
import org.joda.time.Weeks
import javax.inject.Inject

class CreateGoalTargetValuePresenter @Inject
constructor(private val firebaseEvents: FirebaseEvents,
            private val eventsRepository: EventsRepository,
            private val goalsRepository: GoalsRepository,
            private val trackTimeWidgetManager : TrackTimeWidgetManager)
    : MvpBasePresenter<CreateGoalTargetValueContract.View>(), CreateGoalTargetValueContract.Presenter {

    // Must be set before any other method runs; reading it earlier throws
    // UninitializedPropertyAccessException.
    internal lateinit var selectedGoal: GoalViewModel
    internal lateinit var purpose: GoalTargetValueScreenPurpose

    override fun goBack() {
        logOnboardingEvent("cb_onb_set_value")
        ifViewAttached { it.goBack(purpose) }
    }

    // Events passed here are sent only while onboarding; creating and editing log nothing through
    // this path.
    private fun logOnboardingEvent(eventName: String) {
        if (purpose == ONBOARDING)
            firebaseEvents.logEvent(eventName)
    }

    private fun logGoalSaveEvent() {

        val modeVal = when (purpose) {
            GOAL_CREATING -> "new"
            GOAL_EDITING -> "edit"
            ONBOARDING -> "onboarding"
        }

        val bundle = Bundle()
        bundle.putString("mode", modeVal)
        bundle.putString("time_frame", selectedGoal.timeFrame.name.lowercase())

        firebaseEvents.logEvent("c_goal_save", bundle)
    }

    override fun loadAverageValue() {
        // Sums every event's duration in milliseconds, then divides it by the whole days or weeks
        // since the earliest event's start. For example, 36,000,000 ms over 10 days gives
        // 36,000,000 / 10 / 3,600,000 = 1 hour per day.
        val events = eventsRepository.getEventsByActivityId(selectedGoal.activity.id)
        var totalEventDuration = 0.0
        events.forEach { totalEventDuration += it.duration }

        val firstEvent = events.sortedBy { it.startDate }.firstOrNull()
        val target = selectedGoal.activity.name
        val timeFrame = selectedGoal.timeFrame

        val avg = when (timeFrame) {
            GoalTimeFrame.DAY -> {
                val days = if (firstEvent == null) {
                    0
                } else {
                    Days.daysBetween(Instant(firstEvent.startDate.toLong()), DateTime.now()).days
                }
                totalEventDuration / days / 3600000
            }
            GoalTimeFrame.WEEK -> {
                val weeks = if (firstEvent == null) {
                    0
                } else {
                    Weeks.weeksBetween(Instant(firstEvent.startDate.toLong()), DateTime.now()).weeks
                }
                totalEventDuration / weeks / 3600000
            }
        }

        // True once at least one full time frame of time has been tracked
        val isGood = when (timeFrame) {
            GoalTimeFrame.DAY -> totalEventDuration >= 24 * 60 * 60 * 1000
            GoalTimeFrame.WEEK -> totalEventDuration >= 7 * 24 * 60 * 60 * 1000
        }

        // toInt truncates, so an average of 1.9 hours is shown as 1.
        val avgInt = avg.toInt()
        ifViewAttached { it.updateSubtitle(isGood, avgInt, target, selectedGoal.timeFrame) }
    }

    override fun onTargetValueClicked() {
        ifViewAttached { it.showTimeDurationPickerDialog(selectedGoal.targetValue) }
    }

    override fun onTimeFrameChanged(position: Int) {
        // position is an index into GoalTimeFrame's declaration order; an index outside that range
        // throws.
        val timeFrame = GoalTimeFrame.values()[position]
        selectedGoal = selectedGoal.copy(timeFrame = timeFrame)
        // The average depends on the time frame, so it is recomputed before the UI is refreshed
        // with the new goal.
        loadAverageValue()
        ifViewAttached { it.updateUI(selectedGoal, purpose) }
    }

    override fun saveGoal() {
        logOnboardingEvent("c_onb_set_value_NEXT")
        // A target may equal but not exceed the frame length: 86,400,000 ms for a day, or
        // 604,800,000 ms for a week.
        val maxTime = when (selectedGoal.timeFrame) {
            GoalTimeFrame.DAY -> DateTimeConstants.MILLIS_PER_DAY
            GoalTimeFrame.WEEK -> DateTimeConstants.MILLIS_PER_DAY.times(7)
        }

        if (selectedGoal.targetValue > maxTime) {
            ifViewAttached {
                it.showErrorDialog(when(selectedGoal.timeFrame) {
                    GoalTimeFrame.DAY -> R.string.day_max_hour_message
                    GoalTimeFrame.WEEK -> R.string.week_max_hour_message
                })
            }
            // When the target is too long, the goal is not stored and the screen stays open.
            return
        }

        val realmGoalObject = selectedGoal.toRealmObject(selectedGoal)
        goalsRepository.createOrUpdate(realmGoalObject)
        // The widget's activity list is refreshed only after the goal has been written.
        trackTimeWidgetManager.updateActivitiesList()
        logGoalSaveEvent()
        when (purpose) {
            GOAL_CREATING, GOAL_EDITING -> {
                ifViewAttached { it.finish() }
            }
            ONBOARDING -> {
                ifViewAttached { it.startFirstTrackingActivity() }
            }
        }
    }

    override fun setSelectedGoalByPurpose(goalViewModel: GoalViewModel, purpose: GoalTargetValueScreenPurpose) {
        selectedGoal = when (purpose) {
            // New goals start now; when editing, the goal keeps its existing dates.
            GOAL_CREATING, ONBOARDING -> {
                goalViewModel.copy(startDate = DateTime.now(), originalStartDate = DateTime.now())
            }
            GOAL_EDITING -> {
                goalViewModel
            }
        }
        this.purpose = purpose

        logOnboardingEvent("vs_onb_set_value")
    }

    override fun setTargetValueInHours(value: String) {
        // Blank input counts as 0 hours. Text that is not a number makes toLong throw. For
        // example, "3" becomes 3 × 3,600,000 = 10,800,000 ms.
        val hours = if(value.isEmpty()) 0L else value.toLong()
        val millis = hours * DateTimeConstants.MILLIS_PER_HOUR
        selectedGoal = selectedGoal.copy(targetValue = millis)
    }

    // Stored unchanged; the day and week limits are checked only in saveGoal.
    override fun setTargetValueInMillis(target: Long) {
        selectedGoal = selectedGoal.copy(targetValue = target)
    }
}
