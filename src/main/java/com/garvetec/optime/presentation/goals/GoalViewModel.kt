/*
 * Holds a goal's editable state for the UI as a parcelable data class and converts it to and from
 * the Realm GoalModel used for storage. Reading a GoalModel copies its stored start date into both
 * date fields and takes the first activity; enum fields come back by indexing values() with the
 * stored integer, while writing stores each enum's value property.
 */
package com.garvetec.optime.presentation.goals

import android.os.Parcelable
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.utils.RealmModelConverter
import io.realm.RealmList
import io.realm.RealmObject
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime
import java.util.UUID

@Parcelize
data class GoalViewModel(
        var id: String = UUID.randomUUID().toString(),
        var targetValue: Long = 0L,
        var startDate: DateTime = DateTime.now(),
        var originalStartDate: DateTime = DateTime.now(),
        var loggedTime: Long = 0L,
        var activity: ActivityModel = ActivityModel.empty(),
        var type: GoalType = GoalType.GOAL,
        var timeFrame: GoalTimeFrame = GoalTimeFrame.WEEK
) : Parcelable, RealmModelConverter<GoalViewModel> {

    /**
     * targetValue is in milliseconds and integer division truncates, so 5,400,000 ms (1.5 hours)
     * gives 1.
     */
    fun getTargetValueInHours(): Int {
        return (targetValue / 60 / 60 / 1000).toInt()
    }

    /**
     * Any RealmObject that is not a GoalModel throws ClassCastException, an empty activities list
     * makes first() throw, and a stored type or timeFrame outside the enum's index range throws;
     * loggedTime is left at its default of 0.
     */
    override fun fromRealmObject(realmObject: RealmObject): GoalViewModel {
        return (realmObject as GoalModel).let {
            GoalViewModel(
                    id = it.id,
                    targetValue = it.targetValue,
                    startDate = DateTime.now().withMillis(it.startDate),
                    originalStartDate = DateTime.now().withMillis(it.startDate),
                    activity = it.activities.first() as ActivityModel,
                    type = GoalType.values()[it.type],
                    timeFrame = GoalTimeFrame.values()[it.timeFrame]
            )
        }
    }

    /**
     * loggedTime and originalStartDate are not stored, and only the single activity goes into the
     * list.
     */
    override fun toRealmObject(value: GoalViewModel): GoalModel {
        return GoalModel(
                id = value.id,
                targetValue = value.targetValue,
                startDate = value.startDate.millis,
                activities = RealmList(value.activity),
                type = value.type.value,
                timeFrame = value.timeFrame.value
        )
    }

    companion object {
        /**
         * Both dates are DateTime(Long.MIN_VALUE) rather than the current time that the
         * constructor defaults give, while the id is still a fresh random UUID.
         */
        fun empty(): GoalViewModel = GoalViewModel(
                id = UUID.randomUUID().toString(),
                targetValue = 0,
                startDate = DateTime(Long.MIN_VALUE),
                originalStartDate = DateTime(Long.MIN_VALUE),
                loggedTime = 0,
                activity = ActivityModel.empty(),
                type = GoalType.GOAL,
                timeFrame = GoalTimeFrame.WEEK)
    }
}
