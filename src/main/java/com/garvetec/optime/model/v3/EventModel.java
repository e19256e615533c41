/*
 * Stores one time span spent on an activity as a Realm object keyed by a string id, with start and
 * end kept as epoch-millisecond Long values. The conversion constructors from a preferences Event
 * or an EventModelV1 take only an end time from the source, so the caller passes the previous
 * event's end as the start. getDuration measures the span, optionally clipped to a window, and
 * never returns a negative value.
 */
package com.garvetec.optime.model.v3;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.model.prefs.Event;
import com.garvetec.optime.model.v1.EventModelV1;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.joda.time.DateTime;

/**
 * Represents single event (period of time user spent doing activity)
 */
public class EventModel extends RealmObject implements Parcelable {
    @PrimaryKey
    private String id;
    /**
     * May be null: the constructor without an activity sets it to null, and both conversion
     * constructors leave it null when the source has none.
     */
    private ActivityModel activity;
    private Long startDate;
    private Long endDate;

    public EventModel(String id, ActivityModel activity, Long startDate, Long endDate) {
        this.id = id;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public EventModel(String id, Long startDate, Long endDate) {
        this.id = id;
        this.activity = null;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public EventModel(Event event, Long previousEventEnd) {
        this.id = event.getId();
        this.startDate = previousEventEnd;
        this.endDate = event.getDateInMillis();
        // Each converted event gets its own new ActivityModel with a fresh random id and position
        // 0, not a shared instance.
        this.activity = event.getOption() != null ? new ActivityModel(event.getOption(), 0, false) : null;
    }

    public EventModel() {
    }

    public EventModel(EventModelV1 eventModelV1, Long previousEventEnd) {
        this.id = eventModelV1.getId();
        this.startDate = previousEventEnd;
        this.endDate = eventModelV1.getDate();
        // Same per-event ActivityModel copy as the preferences constructor.
        this.activity = eventModelV1.getActivity() != null ? new ActivityModel(eventModelV1.getActivity(), false) : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    @Exclude
    public Long getDuration() {
        // Both dates must be non-null, since they are unboxed; a reversed span such as start 5000,
        // end 3000 yields 0.
        final long duration = endDate - startDate;
        return duration <= 0 ? 0 : duration;
    }

    @Exclude
    public Long getDuration(DateTime startCutOffTime, DateTime endCutOffTime) {
        // Each bound is clipped only when its cutoff is non-null and lies inside the span.
        // Example: start 1000, end 4000, window 2000 to 3000 gives 3000 - 2000 = 1000; an event
        // ending at 1500 with start cutoff 2000 gives -500, returned as 0.
        final long startDateCut = startCutOffTime != null && this.startDate < startCutOffTime.getMillis() ?
                startCutOffTime.getMillis() :
                this.startDate;
        final long endDateCut = endCutOffTime != null && this.endDate > endCutOffTime.getMillis() ?
                endCutOffTime.getMillis() :
                this.endDate;

        final long duration = endDateCut - startDateCut;
        return duration <= 0 ? 0 : duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.activity, flags);
        // writeValue keeps null dates intact, and the Parcel constructor reads them back with
        // readValue in the same order.
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
    }

    public EventModel(Parcel parcel) {
        this.id = parcel.readString();
        this.activity = parcel.readParcelable(ActivityModel.class.getClassLoader());
        this.startDate = (Long) parcel.readValue(Long.class.getClassLoader());
        this.endDate = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<EventModel> CREATOR = new Parcelable.Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
