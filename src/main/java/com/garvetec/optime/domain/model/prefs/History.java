/*
 * Keeps the ordered list of lock and unlock events and, from them, per-day time totals for each
 * option. addEvent drops any event whose id is already present. For an UNLOCK carrying an option,
 * it credits that option with the time since the last appended event of either type, splitting the
 * span at midnight. Only then does it append the event, so an event is never its own predecessor.
 * getDailyDataByDate keeps dailyDatas sorted by day, oldest first.
 */
package com.garvetec.optime.domain.model.prefs;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class History implements Serializable {
    public ArrayList<DailyData> dailyDatas;
    public ArrayList<Event> events;

    /**
     * Starts with an entry for today, so a fresh history never has an empty day list.
     */
    public History() {
        dailyDatas = new ArrayList<>();
        dailyDatas.add(new DailyData());
        events = new ArrayList<>();
    }

    private void addDailyData(DateTime currentTime, DateTime previousTime, UnlockOption option) {
        long timeInMiliseconds = currentTime.getMillis()
                - previousTime.getMillis();
        DailyData dailyData = getDailyDataByDate(currentTime);
        dailyData.addTime(option, timeInMiliseconds);
    }

    private void addDailyDataForEvent(Event event) {
        // The first event has nothing to measure from, so no time is credited for it.
        if (events.size() == 0) {
            return;
        }

        Event previousEvent = events.get(events.size() - 1);
        DateTime currentDateTime = new DateTime(event.getDateInMillis());
        DateTime previousDateTime = new DateTime(previousEvent.getDateInMillis());

        if (currentDateTime.withTimeAtStartOfDay().equals(previousDateTime.withTimeAtStartOfDay())) {//if the same day
            addDailyData(currentDateTime, previousDateTime, event.getOption());
        } else {//days are different
            addDayBeforeDailyData(currentDateTime, previousDateTime, event.getOption());
            addDailyData(currentDateTime, currentDateTime.withTimeAtStartOfDay(), event.getOption());
        }
    }

    /**
     * When the previous event was exactly the day before, that day gets the span up to midnight.
     * For example, a previous event at 23:00 and an unlock at 01:30 give 1 hour to the previous
     * day and, through the second call in addDailyDataForEvent, 1.5 hours to the current day.
     * Otherwise the previous event's day gets the flat amount, and the days in between get
     * nothing.
     */
    private void addDayBeforeDailyData(DateTime currentTime, DateTime previousTime, UnlockOption option) {
        // a full day (in milliseconds) when the previous event is not from the day right before
        long timeInMiliseconds = isDateBefore(previousTime, currentTime)
                ? currentTime.withTimeAtStartOfDay().getMillis()
                - previousTime.getMillis()
                : 86400000L;
        DailyData beforeDailyData = getDailyDataByDate(previousTime);
        beforeDailyData.addTime(option, timeInMiliseconds);
    }

    /**
     * Scans from newest to oldest. It returns an exact match, or inserts a new entry right after
     * the first older one, or inserts at index 0 if every entry is newer. For example, with days
     * [3, 5], asking for day 4 inserts between them.
     */
    private DailyData getDailyDataByDate(DateTime dateTime) {
        dateTime = dateTime.withTimeAtStartOfDay();
        DailyData dailyData = null;
        for (int i = dailyDatas.size() - 1; i >= 0; i--) {
            if (dailyDatas.get(i).isEqual(dateTime)) {
                dailyData = dailyDatas.get(i);
                break;
            } else if (dailyDatas.get(i).isBefore(dateTime)) {//place datetime after this dailydata
                dailyData = new DailyData(dateTime);
                dailyDatas.add(i + 1, dailyData);
                break;
            }
        }
        if (dailyData == null) {
            dailyData = new DailyData(dateTime);
            dailyDatas.add(0, dailyData);
        }
        return dailyData;
    }

    private boolean isDateBefore(DateTime dateTime, DateTime yesterdayComparableDateTime) {
        return dateTime.withTimeAtStartOfDay().equals(yesterdayComparableDateTime
                .minusDays(1).withTimeAtStartOfDay());
    }

    private boolean isDateYesterday(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay().equals(new DateTime()
                .minusDays(1).withTimeAtStartOfDay());
    }

    public void addEvent(Event event) {
        if (getEventById(event.getId()) != null) {
            return;
        }
        if (event.getEventType().equals(Event.EventType.UNLOCK)
                && event.getOption() != null) {
            addDailyDataForEvent(event);
        }
        events.add(event);
    }

    public Event getEventById(String eventId) {
        for (int i = events.size() - 1; i >= 0; i--) {
            String thisId = events.get(i).getId();
            if (thisId != null && thisId.equals(eventId)) {
                return events.get(i);
            }
        }
        return null;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public Event getLastEvent() {
        if (events != null && events.size() > 0) {
            return events.get(events.size() - 1);
        }
        return null;
    }
}
