/*
 * Keeps the event log in arrival order and derives per-day time totals from it. Each new unlock
 * that has an option is credited with the gap since the last logged event, split at midnight when
 * the two fall on different days. Day buckets live in dailyDatas, kept sorted by date so lookups
 * can scan from the newest end. Events need to arrive in time order, because the gap is always
 * measured from the last appended event.
 */
package com.garvetec.optime.model.prefs;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class History implements Serializable {
    /**
     * Sorted ascending by day with one bucket per day; it starts with a bucket for the day the
     * History was created.
     */
    ArrayList<DailyData> dailyDatas;
    ArrayList<Event> events;

    public History() {
        dailyDatas = new ArrayList<>();
        dailyDatas.add(new DailyData());
        events = new ArrayList<>();
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * Ids already in the log are ignored. Crediting runs before the append, so the last element is
     * still the previous event.
     */
    public void addEvent(Event event) {
        if (getEventById(event.getId()) == null) {
            if(event.getEventType().equals(Event.EventType.UNLOCK) && event.getOption() != null){
                addDailyDataForEvent(event);
            }
            events.add(event);
        }
    }

    public Event getEventById(String eventId){
        // Scans from the newest end. A null stored id never matches, so events whose id is null
        // are never treated as duplicates.
        for(int i=events.size()-1; i >=0; i--){
            String id = events.get(i).getId();
            if(id != null && id.equals(eventId)){
                return events.get(i);
            }
        }
        return null;
    }

    /**
     * The first event credits nothing. A gap crossing midnight is split. For example, previous at
     * 23:00 and this at 01:00 next day gives 1h to each day. If the previous day is not exactly
     * yesterday, it gets the time up to its own midnight, and the days in between get nothing.
     */
    private void addDailyDataForEvent(Event event) {
        if (events.size() != 0) {
            Event previousEvent = events.get(events.size() - 1);
            DateTime eventTime = new DateTime(event.getDateInMillis());
            DateTime previousEventTime = new DateTime(previousEvent.getDateInMillis());

            if (eventTime.withTimeAtStartOfDay().equals(previousEventTime.withTimeAtStartOfDay())) {
                addDailyData(eventTime, previousEventTime, event.getOption());
            } else {
                addDayBeforeDailyData(eventTime, previousEventTime, event.getOption());
                // The new day gets the span from its own midnight to the event, e.g. an unlock at
                // 01:30 credits 1.5h there.
                addDailyData(eventTime, eventTime.withTimeAtStartOfDay(), event.getOption());
            }
        }
    }

    private void addDailyData(DateTime newEventTime, DateTime previousEventTime, UnlockOption option) {
        long milis = newEventTime.getMillis() - previousEventTime.getMillis();
        getDailyDataByDate(newEventTime).addTime(option, milis);
    }

    /**
     * By default the time up to the end of the earlier day is credited.
     */
    private void addDayBeforeDailyData(DateTime newEventTime, DateTime dateTime, UnlockOption option) {
        long milis = dateTime.plusDays(1).withTimeAtStartOfDay().getMillis() - dateTime.getMillis();
        // Called as (previous, new), so this checks whether the previous event's day is the day
        // just before the new event's. In that case the gap ends at the new event's midnight.
        if (isDateBefore(dateTime, newEventTime)) {
            milis = newEventTime.withTimeAtStartOfDay().getMillis() - dateTime.getMillis();
        }
        getDailyDataByDate(dateTime).addTime(option, milis);
    }

    /**
     * Walks from the newest bucket. A bucket for the same day is returned, and the first older one
     * gets a new bucket inserted right after it. E.g. with buckets for the 1st and 3rd, a lookup
     * for the 2nd stops at the 1st and inserts at index 1. If every bucket is later, the new one
     * goes to the front.
     */
    private DailyData getDailyDataByDate(DateTime dateTime) {
        DateTime thisDate = dateTime.withTimeAtStartOfDay();
        DailyData newDailyData = null;
        for (int i = dailyDatas.size() - 1; i >= 0; i--) {
            if (dailyDatas.get(i).isEqual(thisDate)) {
                newDailyData = dailyDatas.get(i);
                break;
            } else if (dailyDatas.get(i).isBefore(thisDate)) {
                newDailyData = new DailyData(thisDate);
                dailyDatas.add(i + 1, newDailyData);
                break;
            }
        }
        if (newDailyData == null) {
            newDailyData = new DailyData(thisDate);
            dailyDatas.add(0, newDailyData);
        }
        return newDailyData;
    }

    private boolean isDateYesterday(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay().equals(new DateTime().minusDays(1).withTimeAtStartOfDay());
    }

    private boolean isDateBefore(DateTime newDateTime, DateTime previousDateTime) {
        return newDateTime.withTimeAtStartOfDay().equals(previousDateTime.minusDays(1).withTimeAtStartOfDay());
    }

    public Event getLastEvent() {
        if(events != null && events.size() > 0){
            return events.get(events.size() - 1);
        } else {
            return null;
        }
    }
}
