/*
 * Keeps the first event for each distinct start, end and activity id, in input order, and drops
 * later duplicates.
 */
package com.garvetec.optime.infrastructure.utils

import com.garvetec.optime.domain.model.v3.EventModel

fun getUniqueEvents(events: List<EventModel>): List<EventModel> {
    val set = hashSetOf<Any>()
    val filteredList = mutableListOf<EventModel>()
    for (event in events) {
        val activity = event.activity
        // Events without an activity key on start and end alone, and a Pair never equals a Triple
        // key.
        val hash = if (activity == null) {
            Pair(event.startDate, event.endDate)
        } else {
            Triple(event.startDate, event.endDate, activity.id)
        }
        if (set.add(hash)) {
            filteredList.add(event)
        }
    }
    return filteredList
}
