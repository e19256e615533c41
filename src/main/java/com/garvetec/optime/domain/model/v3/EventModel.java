/*
 * Models a tracked event stored by Realm and passed as a Parcelable: an id, an optional activity,
 * start and end times in millis, an optional calendar id and a track count. Two constructors
 * convert older event types, taking the end time from the source and the start time from the
 * caller; every constructor with arguments sets calendarId to null and trackCount to 1. Duration
 * methods subtract start from end, optionally clipped to a range, and return 0 for any negative
 * result. These unbox the Long fields, so a null start or end throws NullPointerException.
 * @Exclude keeps the derived getters out of Firebase database serialization.
 */
package com.garvetec.optime.domain.model.v3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.v1.EventModelV1;
import com.garvetec.optime.infrastructure.utils.Util;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import org.joda.time.DateTime;

public class EventModel extends RealmObject implements Parcelable {

    @SuppressWarnings("NullableProblems")
    private static final EventModel EMPTY = new EventModel(UUID.randomUUID().toString(), ActivityModel.empty(), 0L, 0L);

    @PrimaryKey
    private String id;

    @Nullable
    private ActivityModel activity;

    @Nullable
    private Long startDate;

    @Nullable
    private Long endDate;

    @Nullable
    private Long calendarId;

    private int trackCount;

    public EventModel() {
    }

    public EventModel(EventModelV1 eventModelV1, @Nullable Long startDate) {
        this.id = eventModelV1.getId();
        this.startDate = startDate;
        this.endDate = eventModelV1.getDate();
        // A missing source activity stays null rather than becoming an empty activity.
        this.activity = eventModelV1.getActivity() != null ? new ActivityModel(eventModelV1.getActivity(), false) : null;
        this.calendarId = null;
        this.trackCount = 1;

    }

    public EventModel(Event event, @Nullable Long startDate) {
        this.id = event.getId();
        this.startDate = startDate;
        this.endDate = event.getDateInMillis();
        // The converted activity gets 0 as its second argument.
        this.activity = event.getOption() != null ? new ActivityModel(event.getOption(), 0, false) : null;
        this.calendarId = null;
        this.trackCount = 1;

    }

    public EventModel(String id, ActivityModel activity, @Nullable Long startDate, @Nullable Long endDate) {
        this.id = id;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.calendarId = null;
        this.trackCount = 1;
    }

    public EventModel(String id, @Nullable Long startDate, @Nullable Long endDate) {
        this.id = id;
        // Creates an event with no activity; callers can attach one later with setActivity.
        this.activity = null;
        this.startDate = startDate;
        this.endDate = endDate;
        this.calendarId = null;
        this.trackCount = 1;
    }

    public static EventModel empty() {
        return EMPTY;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    /**
     * Returns duration of event basing on start and end time
     *
     * @return duration in millis
     */
    @Exclude
    public Long getDuration() {
        // With start 1000 and end 600 the difference is -400, which the next line turns into 0.
        long duration = endDate - startDate;
        return duration <= 0 ? 0 : duration;
    }

    // Duration clipped to the given range; a null end leaves the event's end unclipped
    @Exclude
    public Long getDuration(DateTime monthStartDate, @Nullable DateTime monthEndDate) {
        // Clips the event to the range: event 500..3000 with range 1000..2000 becomes 1000..2000,
        // giving 1000 ms.
        long start = startDate < monthStartDate.getMillis() ? monthStartDate.getMillis() : startDate;
        // A null range end keeps the event's own end, so only the start is clipped.
        long end = monthEndDate != null && endDate > monthEndDate.getMillis() ? monthEndDate.getMillis() : endDate;
        long duration = end - start;
        return duration <= 0 ? 0 : duration;
    }

    @Exclude
    public Long getDurationWithoutSeconds(DateTime monthStartDate, @Nullable DateTime monthEndDate) {
        // Same clipping as the plain ranged duration; only the subtraction is delegated to Util.
        long start = startDate < monthStartDate.getMillis() ? monthStartDate.getMillis() : startDate;
        long end = monthEndDate != null && endDate > monthEndDate.getMillis() ? monthEndDate.getMillis() : endDate;
        long duration = Util.durationWithoutSeconds(start, end);
        return duration <= 0 ? 0 : duration;
    }

    @Exclude
    public Long getDurationWithoutSeconds() {
        long duration = Util.durationWithoutSeconds(startDate, endDate);
        // Negative results from Util are floored to 0, as in the other duration methods.
        return duration <= 0 ? 0 : duration;
    }

    public Long getEndDate() {
        return endDate;
    }

    @Exclude
    public Long getEndDateWithoutSeconds() {
        return Util.millisWithoutSeconds(endDate);
    }

    public String getId() {
        return id;
    }

    public Long getStartDate() {
        return startDate;
    }

    @Exclude
    public Long getStartDateWithoutSeconds() {
        return Util.millisWithoutSeconds(startDate);
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public void setCalendarId(@Nullable Long calendarId) {
        this.calendarId = calendarId;
    }

    public void setEndDate(@Nullable Long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartDate(@Nullable Long startDate) {
        this.startDate = startDate;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable accepts a null activity, and readParcelable then returns null.
        dest.writeParcelable(this.activity, flags);
        // writeValue stores a type tag with each value, so null Longs survive the round trip.
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeValue(this.calendarId);
        // The int is boxed to Integer here and must be read back in this same position.
        dest.writeValue(this.trackCount);
    }

    public EventModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote.
        this.id = in.readString();
        this.activity = in.readParcelable(ActivityModel.class.getClassLoader());
        this.startDate = (Long) in.readValue(Long.class.getClassLoader());
        this.endDate = (Long) in.readValue(Long.class.getClassLoader());
        this.calendarId = (Long) in.readValue(Long.class.getClassLoader());
        // The cast unboxes the Integer written by writeValue.
        this.trackCount = (int) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild events from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel source) {
            return new EventModel(source);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
