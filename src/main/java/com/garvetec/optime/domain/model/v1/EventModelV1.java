/*
 * Bean for one v1 event node, mapped the same way as ActivityModelV1 and holding that activity as
 * a nested object.
 */
package com.garvetec.optime.domain.model.v1;

/**
 * An event as the v1 data model stored it remotely, read only to migrate v1 data. eventType 0 is
 * a lock and any other value an unlock; date is the event time in milliseconds. The id is the
 * node key, not part of the stored value, so the reader sets it.
 */
public class EventModelV1 {

    private String id;
    /**
     * A node without this key maps to 0, which reads as a lock.
     */
    private int eventType;
    /**
     * Boxed, so a missing date maps to null rather than 0; unboxing that null throws
     * NullPointerException.
     */
    private Long date;
    private ActivityModelV1 activity;

    public EventModelV1() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public ActivityModelV1 getActivity() {
        return activity;
    }

    public void setActivity(ActivityModelV1 activity) {
        this.activity = activity;
    }
}
