/*
 * Holds an activity with its accumulated duration for statistics. Time is added only in positive
 * amounts, so zero and negative values are ignored.
 */
package com.garvetec.optime.model;

import com.garvetec.optime.model.v3.ActivityModel;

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

    /**
     * Returns the primitive field boxed. setDuration unboxes its argument, so passing null throws
     * a NullPointerException.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void addTimeToDuration(long extraDuration) {
        if (extraDuration > 0) {
            // For example, a duration of 500 plus 200 becomes 700, while adding -50 leaves it at
            // 500.
            this.duration += extraDuration;
        }
    }
}
