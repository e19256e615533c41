/*
 * History list row of view type 0 that holds an event and the event passed in as its predecessor,
 * and returns both unchanged through its getters.
 */
package com.garvetec.optime.model;

import com.garvetec.optime.model.v3.EventModel;

public class HistoryEvent implements HistoryItem {

    private EventModel event;
    private EventModel previousEvent;

    public HistoryEvent(EventModel event, EventModel previousEvent) {
        this.event = event;
        this.previousEvent = previousEvent;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public EventModel getEvent() {
        return event;
    }

    public EventModel getPreviousEvent() {
        return previousEvent;
    }
}
