/*
 * Records one timeline event: a type code (CLEAR or ACTION), an optional activity, a moment in
 * epoch milliseconds and an id. It can be built stamped with the current time, built with an
 * explicit time, or converted from an Event. The getters and setters expose the fields for
 * Firebase mapping.
 */
package com.garvetec.optime.model.domain;

import com.garvetec.optime.model.Event;
import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.joda.time.DateTime;

public class EventModel implements Serializable  {
    public static final int CLEAR = 0;
    public static final int ACTION = 1;

    private String id;
    private int eventType;
    private ActivityModel activity;
    private Long date;

    public EventModel() {
    }

    public EventModel(int eventType, ActivityModel activity) {
        this.eventType = eventType;
        this.activity = activity;
        this.date = new DateTime().getMillis();
    }

    public EventModel(int eventType, ActivityModel activity, Long date) {
        this.eventType = eventType;
        this.activity = activity;
        this.date = date;
    }

    public EventModel(Event event) {
        this.id = event.getId();
        // A LOCK event maps to 0 (CLEAR), and every other event type maps to 1 (ACTION).
        this.eventType = event.getEventType() == Event.EventType.LOCK ? 0 : 1;
        // An event with no option keeps a null activity.
        this.activity = (event.getOption() != null) ? new ActivityModel(event.getOption(), -1) : null;
        this.date = event.getDateInMillis();
    }

    public int getEventType() {
        return this.eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public ActivityModel getActivity() {
        return this.activity;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    @Exclude
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }
}
