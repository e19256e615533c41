/*
 * Holds one activity's share of a split time span: the activity, a duration in milliseconds, and a
 * start time. The end time is not stored. It is derived from start plus duration, so either setter
 * moves it. The split adapter relies on this when it sets each item's start to the previous item's
 * end.
 */
package com.garvetec.optime.presentation.tracking;

import com.garvetec.optime.domain.model.v3.ActivityModel;

import org.joda.time.DateTime;

public class SplitTimeItem {

    public ActivityModel activity;

    public long duration;

    public DateTime startTime;

    public SplitTimeItem(ActivityModel activity, long duration, DateTime startTime) {
        this.activity = activity;
        this.duration = duration;
        this.startTime = startTime;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Example: a start of 09:00 and a duration of 5,400,000 ms give an end of 10:30.
     */
    public DateTime getEndTime() {
        return startTime.plus(getDuration());
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }
}
