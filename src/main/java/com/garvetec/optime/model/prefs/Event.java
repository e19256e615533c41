/*
 * Records one lock or unlock moment as an id, the option chosen and an epoch-millisecond
 * timestamp. An event can be stamped with the current time, given an explicit time, or converted
 * from an EventModelV1. It moves between Android components as a Parcelable whose field order is
 * written by hand.
 */
package com.garvetec.optime.model.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.model.v1.EventModelV1;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Event implements Parcelable, Serializable {
    private String id;
    private EventType eventType;
    private UnlockOption option;
    private Long dateInMillis;

    public Event(String id, EventType eventType, UnlockOption option) {
        this.id = id;
        this.eventType = eventType;
        this.option = option;
        // Reads the clock at construction, so the event's time is when the object was built.
        dateInMillis = new DateTime().getMillis();
    }

    public Event(String id, EventType eventType, UnlockOption option, long timeInMillis) {
        this.id = id;
        this.eventType = eventType;
        this.option = option;
        this.dateInMillis = timeInMillis;
    }

    public Event(EventModelV1 event) {
        this.id = event.getId();
        // Only 0 maps to LOCK; every other value, including unexpected ones, becomes UNLOCK.
        this.eventType = event.getEventType() == 0 ? EventType.LOCK : EventType.UNLOCK;
        this.dateInMillis = event.getDate();
        // A missing activity leaves option null, and History then credits no time for this event.
        this.option = event.getActivity() != null ? new UnlockOption(event.getActivity()) : null;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public UnlockOption getOption() {
        return option;
    }

    public void setOption(UnlockOption option) {
        this.option = option;
    }

    public Long getDateInMillis() {
        return dateInMillis;
    }

    public void setDateInMillis(Long dateInMillis) {
        this.dateInMillis = dateInMillis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id='" + id + '\'' +
                ", eventType=" + eventType +
                ", option=" + option +
                ", dateInMillis=" + dateInMillis +
                '}';
    }

    public enum EventType {
        LOCK,
        UNLOCK
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null type is written as -1 because ordinals start at 0. Because the stored number is
        // the ordinal, a parcel's value depends on the order in which the enum constants are
        // declared.
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeParcelable(this.option, flags);
        // writeValue lets a null timestamp travel as null instead of forcing a primitive long.
        dest.writeValue(this.dateInMillis);
    }

    /**
     * Reads must follow exactly the order used in writeToParcel; a mismatch shifts every later
     * field.
     */
    protected Event(Parcel in) {
        this.id = in.readString();
        int tmpEventType = in.readInt();
        this.eventType = tmpEventType == -1 ? null : EventType.values()[tmpEventType];
        this.option = in.readParcelable(UnlockOption.class.getClassLoader());
        this.dateInMillis = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {return new Event(source);}

        @Override
        public Event[] newArray(int size) {return new Event[size];}
    };
}
