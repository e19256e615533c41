/*
 * Responds to the daily alarm by checking, on a new thread, whether the daily notification is
 * enabled. If it is, the receiver totals yesterday's event time per activity into statsItems and
 * sorts the totals by duration, largest first. It then hands the list to
 * DailyStatsNotification.showNotification.
 */
package com.garvetec.optime.presentation.dailystats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.presentation.statistics.StatsActivitiesItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class DailyStatsReceiver extends BroadcastReceiver
{
    private List<StatsActivitiesItem> statsItems = new ArrayList<>();

    @Override
    public void onReceive( Context context, Intent intent )
    {
        // The database query runs off the main thread, so onReceive returns at once.
        Thread thread = new Thread( () -> notifyIfEnabled( context ) );
        thread.start();
    }

    private void notifyIfEnabled( Context context )
    {
        if ( Dependencies.getPrefs( context ).isDailyNotificationEnabled() ) {
            loadYesterdayStats();
            DailyStatsNotification.showNotification( context, statsItems );
        }
    }

    private void loadYesterdayStats()
    {
        // startDate is today's midnight and endDate is the midnight before it, so the pair passed
        // as (endDate, startDate) spans yesterday.
        DateTime startDate = new DateTime().withTimeAtStartOfDay();
        DateTime endDate = startDate.minusDays(1);

        // The handler opens its own Realm on this thread and returns the events with an activity
        // that overlap the window.
        GetEventsByDatesHandler getEventsByDatesHandler = new GetEventsByDatesHandler();
        List<EventModel> events = getEventsByDatesHandler.handle( endDate, startDate );
        for ( EventModel event : events ) {
            // Each event's duration is measured against the same yesterday window.
            addDuration( event.getActivity(), event.getDuration( endDate, startDate ) );
        }
        // Closes the handler's Realm on the thread that opened it.
        getEventsByDatesHandler.close();

        // Largest totals come first, which sets the order in both the summary text and the
        // columns.
        Collections.sort( statsItems, DailyStatsReceiver::compareByDuration );
    }

    private static int compareByDuration( StatsActivitiesItem o1, StatsActivitiesItem o2 )
    {
        return o2.getDuration().compareTo( o1.getDuration() );
    }


    /**
     * Merges by activity id with a linear search. Two events for activity A, of 30 and 45 minutes,
     * give one item of 75 minutes.
     */
    private void addDuration( ActivityModel activity, long duration )
    {
        for ( StatsActivitiesItem statsActivitiesItem : statsItems ) {
            if ( statsActivitiesItem.getActivity().getId().equals(activity.getId() )) {
                statsActivitiesItem.addTimeToDuration( duration );
                return;
            }
        }

        statsItems.add( new StatsActivitiesItem( activity, duration ) );
    }
}
