/*
 * Returns tracked time in milliseconds: the time from the repository's first event start to now,
 * or 0 when there is no first event.
 */
package com.garvetec.optime.presentation.statistics

import android.app.AlarmManager
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository

import javax.inject.Inject

import org.joda.time.DateTime

class StatisticsPresenter @Inject constructor(private val eventsRepository: EventsRepository) {
    fun getOverallTrackedTime():Int{
        val firstEvent = eventsRepository.first
        if (firstEvent != null) {
            val timeFromStartDayToNow = DateTime.now().millis-firstEvent.startDate
            // Capped at INTERVAL_DAY (86,400,000 ms), so a first event 30 hours ago yields
            // 86,400,000.
            return if(timeFromStartDayToNow> AlarmManager.INTERVAL_DAY) AlarmManager.INTERVAL_DAY.toInt()
            else timeFromStartDayToNow.toInt()
        }else return 0;
    }
}
