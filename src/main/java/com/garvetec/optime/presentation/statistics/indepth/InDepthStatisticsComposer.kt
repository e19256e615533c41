/*
 * Converts a list of events into chart entries for a day, week, month or year, together with a
 * total of the tracked time. Each compose method emits the list once through an Observable and
 * pairs it with an empty entry list. A build step then walks consecutive buckets from the timespan
 * start: 24 hours, 7 days, the days of the start month, or 12 months. For each bucket it sums
 * every event's getDurationWithoutSeconds over the bucket's bounds into the entry's y, then
 * divides by INTERVAL_HOUR, while trackDelta keeps the undivided sum. The four build methods
 * differ only in bucket count and step size.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.app.AlarmManager
import com.github.mikephil.charting.data.Entry
import com.garvetec.optime.domain.model.v3.EventModel
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InDepthStatisticsComposer {

    /**
     * fromArray receives one List argument, so the Observable emits a single item: the whole list.
     */
    fun composeDailyStatisticEntries(events: List<EventModel>, inputParams: StatisticsInputParams): Observable<Pair<ArrayList<Entry>, Float>> {
        return Observable.fromArray(events)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map { events -> pairEventsForDaily(events) }
                .map { pair -> buildDailyEntries(inputParams, pair) }
    }

    /**
     * Pairs the events with a new, empty list for buildDailyEntries to fill, with a fresh list
     * created on each emission.
     */
    private fun pairEventsForDaily(events: List<EventModel>): Pair<List<EventModel>, ArrayList<Entry>> {
        return Pair(events, ArrayList())
    }

    private fun buildDailyEntries(inputParams: StatisticsInputParams, pair: Pair<List<EventModel>, ArrayList<Entry>>): Pair<ArrayList<Entry>, Float> {
        // Sums each bucket's undivided contribution from every event, so it is in the same unit as
        // getDurationWithoutSeconds, not hours.
        var trackDelta = 0f
        val entries = pair.second
        for (i in 0..23) {
            // Appended before being indexed as entries[i], so index i matches the bucket just
            // added. This requires the list to start empty.
            entries.add(Entry(i.toFloat(), 0f))
            for (event in pair.first) {
                val durationWithoutSeconds = event.getDurationWithoutSeconds(inputParams.timespan.startDate.plusHours(i), inputParams.timespan.startDate.plusHours(i + 1))
                trackDelta += durationWithoutSeconds
                //in hours
                entries[i].y += durationWithoutSeconds
            }
            // Example: 5,400,000 summed for hour 9 divided by 3,600,000 gives y = 1.5.
            entries[i].y = entries[i].y / AlarmManager.INTERVAL_HOUR
        }
        return Pair(entries, trackDelta)
    }

    fun composeMonthlyStatisticEntries(events: List<EventModel>, inputParams: StatisticsInputParams): Observable<Pair<ArrayList<Entry>, Float>> {
        return Observable.fromArray(events)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map { events -> pairEventsForMonthly(events) }
                .map { pair -> buildMonthlyEntries(inputParams, pair) }
    }

    private fun pairEventsForMonthly(events: List<EventModel>): Pair<List<EventModel>, ArrayList<Entry>> {
        return Pair(events, ArrayList())
    }

    private fun buildMonthlyEntries(inputParams: StatisticsInputParams, pair: Pair<List<EventModel>, ArrayList<Entry>>): Pair<ArrayList<Entry>, Float> {
        var trackDelta = 0f
        // maximumValue of dayOfMonth is the number of days in the start date's month, for example
        // 29 for February of a leap year, so the bucket count follows that month.
        val daysInMonth = inputParams.timespan.startDate.dayOfMonth().maximumValue.toInt()
        val entries = pair.second
        // Gives one bucket per day, from the timespan start through its last day of the month.
        for (i in 0..(daysInMonth - 1)) {
            entries.add(Entry(i.toFloat(), 0f))
            for (event in pair.first) {
                val durationWithoutSeconds = event.getDurationWithoutSeconds(inputParams.timespan.startDate.plusDays(i), inputParams.timespan.startDate.plusDays(i + 1))
                trackDelta += durationWithoutSeconds
                //in hours
                entries[i].y += durationWithoutSeconds
            }
            entries[i].y = entries[i].y / AlarmManager.INTERVAL_HOUR
        }
        return Pair(entries, trackDelta)
    }

    fun composeWeeklyStatisticEntries(events: List<EventModel>, inputParams: StatisticsInputParams): Observable<Pair<ArrayList<Entry>, Float>> {
        return Observable.fromArray(events)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map { events -> pairEventsForWeekly(events) }
                .map { pair -> buildWeeklyEntries(inputParams, pair) }
    }

    private fun pairEventsForWeekly(events: List<EventModel>): Pair<List<EventModel>, ArrayList<Entry>> {
        return Pair(events, ArrayList())
    }

    private fun buildWeeklyEntries(inputParams: StatisticsInputParams, pair: Pair<List<EventModel>, ArrayList<Entry>>): Pair<ArrayList<Entry>, Float> {
        var trackDelta = 0f
        val entries = pair.second
        // Seven day-long buckets from the start date. Time after the seventh day is not counted.
        for (i in 0..6) {
            entries.add(Entry(i.toFloat(), 0f))
            for (event in pair.first) {
                val durationWithoutSeconds = event.getDurationWithoutSeconds(inputParams.timespan.startDate.plusDays(i), inputParams.timespan.startDate.plusDays(i + 1))
                trackDelta += durationWithoutSeconds
                //in hours
                entries[i].y += durationWithoutSeconds
            }
            // Example: 7,200,000 summed for one day gives y = 2.
            entries[i].y = entries[i].y / AlarmManager.INTERVAL_HOUR
        }
        return Pair(entries, trackDelta)

    }

    fun composeYearlyStatisticEntries(events: List<EventModel>, inputParams: StatisticsInputParams): Observable<Pair<ArrayList<Entry>, Float>> {
        return Observable.fromArray(events)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map { events -> pairEventsForYearly(events) }
                .map { pair -> buildYearlyEntries(inputParams, pair) }
    }

    private fun pairEventsForYearly(events: List<EventModel>): Pair<List<EventModel>, ArrayList<Entry>> {
        return Pair(events, ArrayList())
    }

    private fun buildYearlyEntries(inputParams: StatisticsInputParams, pair: Pair<List<EventModel>, ArrayList<Entry>>): Pair<ArrayList<Entry>, Float> {
        var trackDelta = 0f
        val entries = pair.second
        // Twelve buckets stepped with plusMonths, so each bucket spans a calendar month and the
        // lengths vary.
        for (i in 0..11) {
            entries.add(Entry(i.toFloat(), 0f))
            for (event in pair.first) {
                val durationWithoutSeconds = event.getDurationWithoutSeconds(inputParams.timespan.startDate.plusMonths(i), inputParams.timespan.startDate.plusMonths(i + 1))
                trackDelta += durationWithoutSeconds
                //in hours
                entries[i].y += durationWithoutSeconds
            }
            // Example: 36,000,000 summed for one month gives y = 10.
            entries[i].y = entries[i].y / AlarmManager.INTERVAL_HOUR
        }
        return Pair(entries, trackDelta)
    }

}
