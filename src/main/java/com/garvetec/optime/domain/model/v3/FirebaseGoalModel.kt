/*
 * Plain copy of a stored goal with its activities in an ArrayList, converted to and from the
 * Realm-backed GoalModel. Both conversion methods read only their argument and ignore the
 * receiver, so any instance, such as empty(), can act as the converter. Each direction maps the
 * six fields by hand, so a field added to GoalModel must be added to both mappings.
 */
package com.garvetec.optime.domain.model.v3

import com.garvetec.optime.infrastructure.utils.RealmModelConverter
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalType
import io.realm.RealmList
import io.realm.RealmObject
import java.util.UUID

open class FirebaseGoalModel(var id: String = UUID.randomUUID().toString(),
                        var targetValue: Long = 0,
                        var startDate: Long = 0, // epoch millis
                        var activities: ArrayList<ActivityModel> = arrayListOf(),
                        var type: Int = GoalType.GOAL.value,
                        var timeFrame: Int = GoalTimeFrame.WEEK.value) : RealmModelConverter<FirebaseGoalModel> {

    override fun fromRealmObject(realmObject: RealmObject): FirebaseGoalModel {
        // Throws ClassCastException if given any RealmObject other than a GoalModel.
        val realmModel = realmObject as GoalModel
        return FirebaseGoalModel(id = realmModel.id,
                targetValue = realmModel.targetValue,
                startDate = realmModel.startDate,
                activities = ArrayList(realmModel.activities),
                type = realmModel.type,
                timeFrame = realmModel.timeFrame)
    }

    override fun toRealmObject(value: FirebaseGoalModel): RealmObject {
        return GoalModel(id = value.id,
                targetValue = value.targetValue,
                startDate = value.startDate,
                activities = RealmList(*value.activities.toTypedArray()),
                type = value.type,
                timeFrame = value.timeFrame)
    }

    companion object {
        /**
         * Built once per class load, so empty() always returns this one shared mutable instance,
         * which holds a single placeholder activity.
         */
        private val EMPTY = FirebaseGoalModel(id = UUID.randomUUID().toString(), activities = arrayListOf(ActivityModel.empty()))
        fun empty() = EMPTY
    }
}
