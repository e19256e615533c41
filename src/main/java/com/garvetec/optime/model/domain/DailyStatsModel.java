/*
 * Collects the activities tracked on one calendar day and adds up time per activity, keyed by the
 * day's start in epoch milliseconds. The date checks wrap the stored millis in a Joda DateTime and
 * compare it with a caller's moment or with the midnight that starts today or yesterday. addTime
 * and substractTime find an activity in the list by equality and change its time, appending it
 * first when it is missing.
 */
package com.garvetec.optime.model.domain;

import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyStatsModel implements Serializable {
    /**
     * Defaults to midnight at the start of the day the object is built, in the default time zone.
     * isToday and isYesterday test exact equality against such midnights.
     */
    private Long date = new DateTime().withTimeAtStartOfDay().getMillis();
    private List<ActivityModel> activities;
    private String id;

    public DailyStatsModel() {
        activities = new ArrayList<>();
    }

    public DailyStatsModel(List<ActivityModel> activities) {
        // Keeps the caller's list itself, so later changes through addTime also show up in the
        // caller's list.
        this.activities = activities;
    }

    @Exclude
    public boolean isToday() {
        return date.equals(new DateTime().withTimeAtStartOfDay().getMillis());
    }

    @Exclude
    public boolean isYesterday() {
        return date.equals(new DateTime().minusDays(1).withTimeAtStartOfDay().getMillis());
    }

    public Long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ActivityModel> getActivities() {
        return activities;
    }

    public boolean isBefore(DateTime dateTime) {
        return (new DateTime(this.date).isBefore(dateTime));
    }

    public boolean isAfter(DateTime dateTime) {
        return (new DateTime(this.date).isAfter(dateTime));
    }

    public boolean isBeforeOrEqual(DateTime dateTime) {
        DateTime date = new DateTime(this.date);
        return date.isEqual(dateTime) || date.isBefore(dateTime);
    }

    public boolean isAfterOrEqual(DateTime dateTime) {
        DateTime date = new DateTime(this.date);
        return date.isEqual(dateTime) || date.isAfter(dateTime);
    }

    public boolean isEqual(DateTime dateTime) {
        return new DateTime(this.date).isEqual(dateTime);
    }

    /**
     * @param activity Activity to add time to - if it isn't on the list, it will add it
     * @param ms       Time to add in milliseconds
     */
    public void addTime(ActivityModel activity, long ms) {
        // Relies on ActivityModel equality: a missing activity is appended first, then the listed
        // entry gets the milliseconds added.
        if (!activities.contains(activity))
            activities.add(activity);

        activities.get(activities.indexOf(activity)).addTime(ms);
    }

    public void substractTime(ActivityModel activity, long ms) {
        // An activity not yet listed is appended as given without subtracting ms. Only an entry
        // already listed has its time reduced.
        if (!activities.contains(activity))
            activities.add(activity);
        else activities.get(activities.indexOf(activity)).substractTime(ms);
    }
}
