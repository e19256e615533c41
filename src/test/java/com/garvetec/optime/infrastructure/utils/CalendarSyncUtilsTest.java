/*
 * Runs CalendarSyncUtils against FakeCalendarProvider, registered under the calendar authority
 * with three calendar rows. Without calendar permissions nothing is listed or written. With them,
 * an event is added to a chosen calendar, updated and removed, and each step is checked by reading
 * the fake events table directly.
 */
package com.garvetec.optime.infrastructure.utils;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CalendarContract;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.jobs.CalendarSyncTest.FakeCalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CalendarSyncUtilsTest extends AppHarness {

    private FakeCalendarProvider calendar;
    /**
     * No category is set; the calendar entry is checked only for the activity's name and color.
     */
    private final ActivityModel reading = new ActivityModel("a1", "Reading", Color.BLUE, 1, null, 0);

    @Before
    public void deviceCalendar() {
        // Registering under CalendarContract.AUTHORITY routes the utility's calendar queries to
        // this provider.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        calendar.db.execSQL("INSERT INTO calendars VALUES (1, 'Holidays', 'ann@example.org', 1, 200)");
        calendar.db.execSQL("INSERT INTO calendars VALUES (2, 'Old', 'ann@example.org', 0, 700)");
        calendar.db.execSQL("INSERT INTO calendars VALUES (3, 'Work', 'ann@example.org', 1, 700)");
    }

    private Cursor calendarEvents() {
        // The column order fixes the indexes read below: 0 id, 1 calendar, 2 title, 3 start, 4
        // end, 5 color.
        Cursor row = calendar.db.rawQuery("SELECT _id, calendar_id, title, dtstart, dtend, eventColor FROM events", null);
        row.moveToFirst();
        return row;
    }

    @Test
    public void withoutCalendarPermissionNothingIsListedOrWritten() {
        // No permission has been granted, so both calls are expected to return null.
        assertNull(CalendarSyncUtils.getCalendars());
        assertNull(CalendarSyncUtils.addEvent(new EventModel("e1", reading, 1000L, 5000L), 3L));
        assertEquals(0, calendarEvents().getCount());
    }

    @Test
    public void anEventIsWrittenToTheChosenCalendarThenFollowsItsEndTitleAndRemoval() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Of the three rows only Work is listed, and its name joins the calendar name with the
        // account in parentheses.
        assertEquals(1, CalendarSyncUtils.getCalendars().size());
        assertEquals("Work (ann@example.org)", CalendarSyncUtils.getCalendars().get(0).getName());
        EventModel event = new EventModel("e1", reading, 1000L, 5000L);

        // addEvent returns the new row's id, kept as the event's calendar id so that the later
        // update and removal can find the row.
        event.setCalendarId(CalendarSyncUtils.addEvent(event, 3L));
        try (Cursor row = calendarEvents()) {
            assertEquals((long) event.getCalendarId(), row.getLong(0));
            assertEquals(3, row.getInt(1));
            assertEquals("Reading", row.getString(2));
            assertEquals(1000, row.getLong(3));
            assertEquals(5000, row.getLong(4));
            assertEquals(Color.BLUE, row.getInt(5));
        }

        event.setEndDate(9000L);
        event.setActivity(new ActivityModel("a2", "Writing", Color.RED, 1, null, 0));
        // The start moves to 2000, yet the row keeps 1000: updateEvent is expected to write the
        // new end and title but not the start.
        event.setStartDate(2000L);
        CalendarSyncUtils.updateEvent(event);
        try (Cursor row = calendarEvents()) {
            assertEquals("Writing", row.getString(2));
            assertEquals(1000, row.getLong(3));
            assertEquals(9000, row.getLong(4));
        }

        CalendarSyncUtils.removeEvent(event);
        // moveToFirst returns false once the row has been removed.
        assertFalse(calendarEvents().moveToFirst());
    }
}
