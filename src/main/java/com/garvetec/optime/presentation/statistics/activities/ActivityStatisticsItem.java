/*
 * Pairs an activity with its accumulated tracked duration, forming one slice or row in the
 * statistics. It implements Parcelable by writing the activity and then the duration. The Parcel
 * constructor reads them back in the same order, and CREATOR builds items from a Parcel.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.presentation.statistics.StatisticsItem;

public class ActivityStatisticsItem extends StatisticsItem {
    public ActivityModel activity;
    public long duration;

    public ActivityStatisticsItem(ActivityModel activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    /**
     * Only positive amounts are added. For example, with a duration of 100, adding 0 or -5 leaves
     * it at 100, while adding 20 makes it 120.
     */
    public void addTimeToDuration(long duration) {
        if (duration <= 0) return;
        this.duration += duration;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    /**
     * Boxes the primitive field into a Long on each call.
     */
    public Long getDuration() {
        return duration;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields would
        // be restored wrongly.
        dest.writeParcelable(this.activity, flags);
        dest.writeLong(this.duration);
    }

    public ActivityStatisticsItem(Parcel in) {
        // Uses ActivityModel's class loader so the nested Parcelable can be rebuilt.
        this.activity = in.readParcelable(ActivityModel.class.getClassLoader());
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<ActivityStatisticsItem> CREATOR = new Parcelable.Creator<ActivityStatisticsItem>() {
        @Override
        public ActivityStatisticsItem createFromParcel(Parcel source) {
            return new ActivityStatisticsItem(source);
        }

        @Override
        public ActivityStatisticsItem[] newArray(int size) {
            return new ActivityStatisticsItem[size];
        }
    };
}
