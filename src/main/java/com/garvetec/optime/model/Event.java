/*
 * Records a lock or unlock at a moment, optionally tagged with the UnlockOption chosen. An event
 * can be stamped with the current time, given an explicit time, copied from a stored EventModel,
 * or rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order: id, type ordinal, option, date.
 */
package com.garvetec.optime.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.model.domain.EventModel;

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
        this.dateInMillis = new DateTime().getMillis();
    }

    public Event(String id, EventType eventType, UnlockOption option, long dateInMillis) {
        this.id = id;
        this.eventType = eventType;
        this.option = option;
        this.dateInMillis = dateInMillis;
    }

    public Event(EventModel eventModel) {
        this.id = eventModel.getId();
        // Any stored type code other than 0, e.g. 1, becomes UNLOCK.
        this.eventType = eventModel.getEventType() == 0 ? EventType.LOCK : EventType.UNLOCK;
        this.dateInMillis = eventModel.getDate();
        // A missing activity leaves option null; History.addEvent credits time only for UNLOCK
        // events that have an option.
        this.option = eventModel.getActivity() != null ? new UnlockOption(eventModel.getActivity()) : null;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null type is written as -1 and read back as null. Otherwise the ordinal is written, so
        // reordering the EventType constants would change what a written value decodes to.
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeParcelable(this.option, flags);
        // writeValue records a type tag with the value, so a null date round-trips as null and a
        // set one as a boxed Long.
        dest.writeValue(this.dateInMillis);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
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
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public enum EventType {
        LOCK, UNLOCK
    }
}
