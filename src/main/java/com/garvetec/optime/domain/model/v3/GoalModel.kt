/*
 * Realm entity for a goal, keyed by id, with a target, a start time and a list of activities.
 */
package com.garvetec.optime.domain.model.v3

import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime
import java.util.UUID

open class GoalModel(@PrimaryKey
                     var id: String = UUID.randomUUID().toString(),
                     var targetValue: Long = 0,
                     var startDate: Long = 0, // epoch millis
                     var activities: RealmList<ActivityModel> = RealmList(ActivityModel.empty()),
                     var type: Int = GoalType.GOAL.value,
                     var timeFrame: Int = GoalTimeFrame.WEEK.value): RealmObject() {

    /**
     * Moves the start time's weekday and time of day into the current week, then steps back a week
     * if that is still ahead of now. For example, with a Wednesday 09:00 start and now Monday
     * 10:00, this week's Wednesday is ahead, so last Wednesday is returned.
     */
    val currentWeekStartDate: DateTime
        get() {
            // TODO: handle TimeZone changes
            val now = DateTime.now()

            val startDate = DateTime.now().withMillis(this.startDate)
                    .withWeekyear(now.weekyear)
                    .withWeekOfWeekyear(now.weekOfWeekyear)

            if (startDate.isAfter(now))
                return startDate.minusWeeks(1)
            else
                return startDate
        }


    companion object {
        private val EMPTY = GoalModel(id = UUID.randomUUID().toString())
        fun empty() = EMPTY
    }

}
