/*
 * Keeps the lock/unlock event log together with per-day activity totals derived from it. When an
 * UNLOCK with an option is added, the time since the last logged event is credited to that option
 * and split at midnight if the two events fall on different days. updateEvent and splitEvent
 * replace one logged event and move the interval that ended at it from the old option to the new
 * one or ones; the first event, which has no predecessor, is never rewritten.
 */
package com.garvetec.optime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class History implements Serializable {
    /**
     * Ordered oldest day first; it starts with an entry for the day this History was created, and
     * getDailyDataByDate keeps that order when adding days.
     */
    ArrayList<DailyData> dailyDatas;
    /**
     * Kept in the order added; lookups by id scan from the end, so when ids repeat the latest
     * match wins.
     */
    ArrayList<Event> events;

    public History() {
        this.dailyDatas = new ArrayList<>();
        dailyDatas.add(new DailyData());
        this.events = new ArrayList<>();
    }

    public ArrayList<DailyData> getDailyDatas() {
        return dailyDatas;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * A known id is ignored, so re-adding an event neither duplicates it nor credits its time
     * twice; a null id never matches and is always appended. The credit is computed before
     * appending because addDailyDataForEvent measures from the current last event.
     */
    public void addEvent(Event newEvent) {
        if (getEventById(newEvent.getId()) == null) {
            if (newEvent.getEventType().equals(Event.EventType.UNLOCK) && newEvent.getOption() != null) {
                addDailyDataForEvent(newEvent);
            }
            events.add(newEvent);
        }
    }

    public Event getEventById(String id) {
        for (int i = events.size() - 1; i >= 0; i--) {
            String eventId = events.get(i).getId();
            if (eventId != null && eventId.equals(id)) {
                return events.get(i);
            }
        }

        return null;
    }

    private int getEventPositionById(String id) {
        for (int i = events.size() - 1; i >= 0; i--) {
            String eventId = events.get(i).getId();
            if (eventId != null && eventId.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    public void splitEvent(String id, List<Event> events) {
        Timber.d("Update Event with split in history");
        int position = getEventPositionById(id);
        // 0 means the first event, which has no earlier event to bound its interval, and -1 means
        // not found; both leave everything unchanged.
        if(position <= 0) {
            return;
        }

        if (this.events.get(position).getId().equals(id)) {
            // The old event and its predecessor are captured before the list changes, because
            // updateDailyData needs the old date and option and the preceding date.
            Event oldEvent = this.events.get(position);
            Event previousEvent = this.events.get(position - 1);

            this.events.remove(position);
            this.events.addAll(position, events);

            // Every replacement needs a non-null option whose time already holds its share of the
            // interval, because that time is what gets credited.
            updateDailyData(oldEvent, previousEvent, events);
        }
    }

    private void updateDailyData(Event oldEvent, Event previousEvent, List<Event> events) {
        DateTime oldDateTime = new DateTime(oldEvent.getDateInMillis());
        DateTime oldPreviousDateTime = new DateTime(previousEvent.getDateInMillis());

        int positionDailyData = getDailyDataPositionByDate(oldDateTime);
        // If no entry exists for the old event's day, no totals change, although the events list
        // has already been rewritten.
        if(positionDailyData < 0 || positionDailyData >= dailyDatas.size()) {
            return;
        }

        if(oldDateTime.withTimeAtStartOfDay().equals(oldPreviousDateTime.withTimeAtStartOfDay())) {
            // Same day: the whole gap, e.g. 09:00 to 10:30 = 5,400,000 ms, is taken from the old
            // option before the replacements are credited.
            updateSingleDayDailyData(positionDailyData, oldDateTime.getMillis() - oldPreviousDateTime.getMillis(), oldEvent.getOption(), events);
        } else {
            // If the previous event is not on the immediately preceding day, only the time up to
            // the previous event's midnight is taken from its day. Example: previous at 22:00 and
            // old event at 01:00 gives 2 h for the day before and 1 h for the event's day.
            long timeBeforeOldDayToSubtract = oldPreviousDateTime.plusDays(1).withTimeAtStartOfDay().getMillis() - oldPreviousDateTime.getMillis();
            // When the predecessor lies on the calendar day just before, the earlier slice runs
            // from it to the old event's midnight.
            if(isDateBefore(oldPreviousDateTime, oldDateTime)) {
                timeBeforeOldDayToSubtract = oldDateTime.withTimeAtStartOfDay().getMillis() - oldPreviousDateTime.getMillis();
            }

            long currentDayTimeToSubtract = oldDateTime.getMillis() - oldDateTime.withTimeAtStartOfDay().getMillis();
            updateDayAndDayBeforeDailyData(positionDailyData, timeBeforeOldDayToSubtract, currentDayTimeToSubtract, oldEvent.getOption(), events);
        }
    }

    /**
     * Replaces the logged event that has the same id and moves the interval ending at it from the
     * old option to the new event's option. The interval is measured from the old event's date, so
     * a new date on the event does not shift any time.
     */
    public void updateEvent(Event event) {
        Timber.d("Update Event in History");
        int position = getEventPositionById(event.getId());
        if (position > 0) {
            if (this.events.get(position).getId().equals(event.getId())) {
                Event oldEvent = this.events.get(position);
                this.events.set(position, event);
                Event previousEvent = this.events.get(position - 1);

                DateTime oldDateTime = new DateTime(oldEvent.getDateInMillis());
                DateTime oldPreviousDateTime = new DateTime(previousEvent.getDateInMillis());

                Timber.d("Find DailyData");
                int positionDailyData = getDailyDataPositionByDate(oldDateTime);
                if (positionDailyData < 0 || positionDailyData >= dailyDatas.size()) {
                    return;
                }

                if (oldDateTime.withTimeAtStartOfDay().equals(oldPreviousDateTime.withTimeAtStartOfDay())) {
                    Timber.d("Update DailyData For Day");
                    updateDayDailyData(positionDailyData, oldDateTime, oldPreviousDateTime, oldEvent.getOption(), event.getOption());
                } else {
                    Timber.d("Update DailyData For Day and Day Before");
                    // Across midnight, the earlier day's slice is swapped first, then the slice
                    // from the old day's midnight up to the old event.
                    updateDayBeforeDailyData(positionDailyData, oldDateTime, oldPreviousDateTime, oldEvent.getOption(), event.getOption());
                    updateDayDailyData(positionDailyData, oldDateTime, oldDateTime.withTimeAtStartOfDay(), oldEvent.getOption(), event.getOption());
                }
            }
        }
    }

    private int getDailyDataPositionByDate(DateTime dateTime) {
        for (int j = dailyDatas.size() - 1; j >= 0; j--) {
            if (dailyDatas.get(j).isEqual(dateTime.withTimeAtStartOfDay())) {
                return j;
            }
        }

        return -1;
    }

    /**
     * The subtraction clamps at zero inside UnlockOption, and each replacement adds its full
     * option time whatever timeToSubtract is.
     */
    private void updateSingleDayDailyData(int positionDailyData, long timeToSubtract, UnlockOption oldOption, List<Event> events) {
        dailyDatas.get(positionDailyData).substractTime(oldOption, timeToSubtract);
        for (Event currentEvent : events) {
            dailyDatas.get(positionDailyData).addTime(currentEvent.getOption(), currentEvent.getOption().getTimeInMiliseconds());
        }
    }

    /**
     * Hands out both budgets in list order: each replacement first fills what is left of the
     * earlier day's budget, then spills into the current day's, and once both are spent later
     * events add nothing. Example with budgets of 2 h and 1 h and events of 1.5 h, 1 h and 1 h:
     * the first puts 1.5 h on the earlier day, the second puts 0.5 h there and 0.5 h on the
     * current day, and the third adds the last 0.5 h.
     */
    private void updateDayAndDayBeforeDailyData(int positionDailyData, long timeBeforeOldDayToSubtract, long currentDayTimeToSubtract, UnlockOption oldOption, List<Event> events) {
        dailyDatas.get(positionDailyData - 1).substractTime(oldOption, timeBeforeOldDayToSubtract);
        dailyDatas.get(positionDailyData).substractTime(oldOption, currentDayTimeToSubtract);

        for (Event currentEvent : events) {
            long currentEventTime = currentEvent.getOption().getTimeInMiliseconds();

            if (timeBeforeOldDayToSubtract > 0 && currentEventTime <= timeBeforeOldDayToSubtract) {
                dailyDatas.get(positionDailyData - 1).addTime(currentEvent.getOption(), currentEventTime);
                timeBeforeOldDayToSubtract -= currentEventTime;
            } else if (timeBeforeOldDayToSubtract > 0 && currentEventTime > timeBeforeOldDayToSubtract) {
                long remainingEventTime = currentEventTime - timeBeforeOldDayToSubtract;
                long dayTimeAdded = Math.min(remainingEventTime, currentDayTimeToSubtract);

                dailyDatas.get(positionDailyData - 1).addTime(currentEvent.getOption(), timeBeforeOldDayToSubtract);
                dailyDatas.get(positionDailyData).addTime(currentEvent.getOption(), dayTimeAdded);
                // Zeroes the earlier day's budget, so later events only reach the current-day
                // branch.
                timeBeforeOldDayToSubtract -= timeBeforeOldDayToSubtract;
                currentDayTimeToSubtract -= dayTimeAdded;
            } else if (currentDayTimeToSubtract > 0) {
                long dayTimeAdded = Math.min(currentEventTime, currentDayTimeToSubtract);

                dailyDatas.get(positionDailyData).addTime(currentEvent.getOption(), dayTimeAdded);
                currentDayTimeToSubtract -= dayTimeAdded;
            }
        }
    }

    /**
     * Moves the span from oldPreviousDateTime to oldDateTime on one day from oldOption to
     * newOption; addTime creates newOption's entry for that day if it has none.
     */
    private void updateDayDailyData(int position, DateTime oldDateTime, DateTime oldPreviousDateTime, UnlockOption oldOption, UnlockOption newOption) {
        long timeDiff = oldDateTime.getMillis() - oldPreviousDateTime.getMillis();

        dailyDatas.get(position).substractTime(oldOption, timeDiff);
        dailyDatas.get(position).addTime(newOption, timeDiff);
    }

    /**
     * Uses the same earlier-day span as the cross-day branch of updateDailyData and swaps it
     * between the options on the entry at position - 1, which is treated as the predecessor's day.
     */
    private void updateDayBeforeDailyData(int position, DateTime oldDateTime, DateTime oldPreviousDateTime, UnlockOption oldOption, UnlockOption newOption) {
        long timeDiff = oldPreviousDateTime.plusDays(1).withTimeAtStartOfDay().getMillis() - oldPreviousDateTime.getMillis();
        if (isDateBefore(oldPreviousDateTime, oldDateTime)) {
            timeDiff = oldDateTime.withTimeAtStartOfDay().getMillis() - oldPreviousDateTime.getMillis();
        }

        dailyDatas.get(position - 1).substractTime(oldOption, timeDiff);
        dailyDatas.get(position - 1).addTime(newOption, timeDiff);
    }

    private void addDailyDataForEvent(Event newEvent) {
        // The first event logged has no predecessor, so an unlock added to an empty log credits
        // nothing.
        if (events.size() == 0) {
            return;
        }

        Event previousEvent = events.get(events.size() - 1);
        DateTime newDateTime = new DateTime(newEvent.getDateInMillis());
        DateTime previousDateTime = new DateTime(previousEvent.getDateInMillis());

        if (newDateTime.withTimeAtStartOfDay().equals(previousDateTime.withTimeAtStartOfDay())) {
            addDailyData(newDateTime, previousDateTime, newEvent.getOption());
        } else {
            // Example: previous event at 23:00 and unlock at 00:30 the next day gives 1 h to the
            // previous day and 30 min to the unlock's day.
            addDayBeforeDailyData(newDateTime, previousDateTime, newEvent.getOption());
            addDailyData(newDateTime, newDateTime.withTimeAtStartOfDay(), newEvent.getOption());
        }
    }

    private void addDailyData(DateTime newDateTime, DateTime previousDateTime, UnlockOption option) {
        long timeDiff = newDateTime.getMillis() - previousDateTime.getMillis();
        DailyData dailyData = getDailyDataByDate(newDateTime);
        dailyData.addTime(option, timeDiff);
    }

    private void addDayBeforeDailyData(DateTime newDateTime, DateTime previousDateTime, UnlockOption option) {
        // Used when the previous event is more than a day back: the previous event's day is
        // credited with the time up to its midnight.
        long timeDiff = previousDateTime.plusDays(1).withTimeAtStartOfDay().getMillis() - previousDateTime.getMillis();
        if (isDateBefore(previousDateTime, newDateTime)) {
            timeDiff = newDateTime.withTimeAtStartOfDay().getMillis() - previousDateTime.getMillis();
        }

        DailyData dailyData = getDailyDataByDate(previousDateTime);
        dailyData.addTime(option, timeDiff);
    }

    /**
     * Scans from the newest day back and returns a match, or inserts a new DailyData right after
     * the first older entry. If no entry is older, or the list is empty, the new day goes at index
     * 0, so the order holds. Example: asking for day 2 with days [1, 3] stops at 1 and inserts at
     * index 1.
     */
    private DailyData getDailyDataByDate(DateTime dateTime) {
        dateTime = dateTime.withTimeAtStartOfDay();
        DailyData dailyData = null;
        for (int j = dailyDatas.size() - 1; j >= 0; j--) {
            if (dailyDatas.get(j).isEqual(dateTime)) {
                dailyData = dailyDatas.get(j);
                break;
            } else if (dailyDatas.get(j).isBefore(dateTime)) {
                dailyData = new DailyData(dateTime);
                dailyDatas.add(j + 1, dailyData);
                break;
            }
        }

        if (dailyData == null) {
            dailyData = new DailyData(dateTime);
            dailyDatas.add(0, dailyData);
        }

        return dailyData;
    }

    private boolean isDateYesterday(DateTime date) {
        DateTime yesterday = new DateTime().minusDays(1).withTimeAtStartOfDay();
        return date.withTimeAtStartOfDay().equals(yesterday);
    }

    /**
     * True only for the single calendar day just before equalizer's day, e.g. 23:59 on the 4th
     * against noon on the 5th, but not the 3rd.
     */
    private boolean isDateBefore(DateTime date, DateTime equalizer) {
        DateTime previousDay = equalizer.minusDays(1).withTimeAtStartOfDay();
        return date.withTimeAtStartOfDay().equals(previousDay);
    }

    public Event getLastEvent() {
        if (events != null && events.size() > 0) {
            return events.get(events.size() - 1);
        }
        return null;
    }
}
