/*
 * Runs a Realm query for events that have an activity and overlap a time window, optionally
 * narrowed to one activity, and returns them as detached copies sorted by end time; close()
 * releases the Realm the handler holds.
 */
package com.garvetec.optime.infrastructure.data.queries

import com.garvetec.optime.domain.model.v3.EventModel
import io.realm.Realm
import javax.inject.Inject
import org.joda.time.DateTime

class GetEventsByDatesHandler @Inject constructor(val realm: Realm) {

    // Opens its own refreshed default Realm instance
    constructor() : this(Realm.getDefaultInstance().apply { refresh() })

    @JvmOverloads
    fun handle(startDate: DateTime, endDate: DateTime, activityId: String? = null): List<EventModel> {
        // Both bounds are strict, so any event that overlaps the window even partly matches: for a
        // 09:00–10:00 window, an 08:30–09:15 event is included, while one ending exactly at 09:00
        // is not.
        val query = realm.where(EventModel::class.java)
                .isNotNull("activity")
                .greaterThan("endDate", startDate.millis)
                .lessThan("startDate", endDate.millis)

        val result = if (activityId != null) {
            query.equalTo("activity.id", activityId)
        } else query

        // copyFromRealm returns unmanaged objects, so callers can keep the list after close().
        return realm.copyFromRealm(result.findAllSorted("endDate"))
    }

    fun close() {
        realm.close()
    }
}
