/*
 * Mutable list row that pairs an activity with a duration that only grows through
 * addTimeToDuration, for the activities statistics list.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.domain.model.v3.ActivityModel;

public class StatsActivitiesItem {
    private ActivityModel activity;
    private long duration;

    public StatsActivitiesItem(ActivityModel activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * Passing null throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Zero or negative amounts are ignored, so a total of 500 stays 500 after adding -200.
     */
    public void addTimeToDuration(long modifier) {
        if (modifier > 0) duration+=modifier;
    }
}
