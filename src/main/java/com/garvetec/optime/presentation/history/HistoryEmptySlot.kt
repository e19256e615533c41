/*
 * A history list item for a gap between two times, tied to the event before it, whose duration
 * never goes below zero.
 */
package com.garvetec.optime.presentation.history

import com.garvetec.optime.domain.model.v3.EventModel

import org.joda.time.DateTime

class HistoryEmptySlot(startDate: Long?, endDate: Long?, val previousEvent: EventModel) : HistoryItem {
    override val date: DateTime = DateTime(startDate)
    val endDate: DateTime
    val startDate: DateTime
        get() = date
    /**
     * End minus start in milliseconds: 10:00 to 10:30 gives 1,800,000, while an end before the
     * start gives 0 instead of a negative value.
     */
    val duration: Long?
        get() {
            val offStateDuration = endDate.millis - this.date.millis
            return if (offStateDuration > 0) offStateDuration else 0
        }

    override val viewType: Int
        get() = 2

    init {
        this.endDate = DateTime(endDate)
    }
}
