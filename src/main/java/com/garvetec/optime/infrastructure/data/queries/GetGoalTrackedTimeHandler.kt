/*
 * Works out how much time was tracked toward a goal in the current or previous day or week. Each
 * public method builds a start/end pair from DateTime.now(), using prefs.startDayOfWeek for weeks.
 * It then passes that window to getGoalTrackedTimeByDate, which fetches the overlapping events for
 * the goal's first activity and adds up each event's getDuration for the window.
 */
package com.garvetec.optime.infrastructure.data.queries

import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.utils.extensions.withFirstDayOfWeek
import com.garvetec.optime.infrastructure.utils.extensions.sumByLong
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import javax.inject.Inject
import org.joda.time.DateTime

class GetGoalTrackedTimeHandler @Inject constructor(
        val getEventsByDatesHandler: GetEventsByDatesHandler,
        val prefs: Prefs
) {

    /**
     * Only the first activity of the goal is counted. first() throws if the goal has no
     * activities.
     */
    fun getGoalTrackedTimeByDate(goal: GoalModel, startDate: DateTime, endDate: DateTime): Long =
            getEventsByDatesHandler.handle(startDate, endDate, goal.activities.first().id).sumByLong { it.getDuration(startDate, endDate) }

    fun getGoalTrackedTime(goal: GoalModel): Long =
            when (goal.timeFrame) {
                // Day frame: from midnight today to midnight tomorrow. At 15:00 on the 10th, the
                // window is 10th 00:00 to 11th 00:00.
                GoalTimeFrame.DAY.value -> DateTime.now().withTimeAtStartOfDay().run { this to plusDays(1) }

                GoalTimeFrame.WEEK.value -> {
                    // Week frame: the week start comes from withFirstDayOfWeek with the user's
                    // preferred start day, truncated to midnight, and the window spans seven days
                    // from there.
                    val start = DateTime.now().withFirstDayOfWeek(prefs.startDayOfWeek).withTimeAtStartOfDay()
                    start to start.plusWeeks(1)
                }

                else -> throw IllegalArgumentException("No timeFrame found")
            }.let { (startDate, endDate) -> getGoalTrackedTimeByDate(goal, startDate, endDate) }

    /**
     * Covers the previous calendar day, from yesterday at midnight to today at midnight.
     */
    fun getLastDayGoalTrackedTime(goal: GoalModel): Long =
            DateTime.now().withTimeAtStartOfDay().minusDays(1).let { startDate -> startDate to startDate.plusDays(1) }
                    .let { (startDate, endDate) -> getGoalTrackedTimeByDate(goal, startDate, endDate) }

    /**
     * Takes the start of the current week as above and moves it back one week, giving a full
     * seven-day window that ends where the current week begins.
     */
    fun getLastWeekGoalTrackedTime(goal: GoalModel): Long =
            DateTime.now().withFirstDayOfWeek(prefs.startDayOfWeek).withTimeAtStartOfDay().minusWeeks(1).let { startDate -> startDate to startDate.plusWeeks(1) }
                    .let { (startDate, endDate) -> getGoalTrackedTimeByDate(goal, startDate, endDate) }
}
