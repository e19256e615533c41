/*
 * A timestamped lock or unlock record, optionally tied to the UnlockOption picked at that moment.
 * History appends these in order and measures time per option from them. An Event can be built
 * fresh, from explicit values, from a version-1 model, or from a Parcel, and it is both Parcelable
 * and Serializable.
 */
package com.garvetec.optime.domain.model.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.domain.model.v1.EventModelV1;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Event implements Parcelable, Serializable {
    private String id;
    private EventType eventType;
    private UnlockOption option;
    private Long dateInMillis;

    /**
     * Stamps the event with the instant of construction, not a time supplied by the caller.
     */
    public Event(String eventId, EventType eventType, UnlockOption option) {
        this.id = eventId;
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

    /**
     * Any type other than 0 maps to UNLOCK, so 1 and 2 both become UNLOCK. A null activity gives a
     * null option, which History skips when crediting time.
     */
    public Event(EventModelV1 model) {
        this.id = model.getId();
        this.eventType = model.getEventType() == 0 ? EventType.LOCK : EventType.UNLOCK;
        this.dateInMillis = model.getDate();
        this.option = model.getActivity() != null ? new UnlockOption(model.getActivity()) : null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The event type is rebuilt
     * from its ordinal, and -1 restores null.
     */
    public Event(Parcel in) {
        this.id = in.readString();
        int tmpEventType = in.readInt();
        this.eventType = tmpEventType == -1 ? null : EventType.values()[tmpEventType];
        this.option = in.readParcelable(UnlockOption.class.getClassLoader());
        this.dateInMillis = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcels carry the ordinal, so reordering or inserting constants here changes which type a
     * previously written parcel reads back as.
     */
    public enum EventType {
        LOCK, UNLOCK
    }

    public Long getDateInMillis() {
        return dateInMillis;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getId() {
        return id;
    }

    public UnlockOption getOption() {
        return option;
    }

    public void setDateInMillis(Long dateInMillis) {
        this.dateInMillis = dateInMillis;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOption(UnlockOption option) {
        this.option = option;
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
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeParcelable(this.option, flags);
        // writeValue lets a null dateInMillis survive the round trip, matched by readValue in the
        // Parcel constructor.
        dest.writeValue(this.dateInMillis);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
