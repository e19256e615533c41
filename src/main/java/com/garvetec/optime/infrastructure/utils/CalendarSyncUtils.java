/*
 * Mirrors app events into the device calendar through the CalendarContract provider. addEvent
 * inserts an event row and returns its provider row ID. updateEvent and removeEvent address the
 * event row by getCalendarId(), so that value must hold the ID returned by addEvent, not the
 * calendar ID passed into it. getCalendars lists the visible calendars the user owns, for choosing
 * where events go. Each call first checks its calendar permission and returns null or does nothing
 * when it is missing. SQLiteException from insert, update and delete is logged, not thrown.
 */
package com.garvetec.optime.infrastructure.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.calendar.CalendarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CalendarSyncUtils {

    public static boolean hasWriteCalendarPermission() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        int calendarPermissionResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR);
        return calendarPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gets its result by parsing the last path segment of the inserted URI: a returned URI ending
     * in /events/57 gives 57. Returns null when WRITE_CALENDAR is not granted or the insert throws
     * SQLiteException.
     */
    public static Long addEvent(EventModel eventModel, Long calendarId) {
        if (!hasWriteCalendarPermission()) return null;

        ContentResolver cr = BaseApplication.getInstance().getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, eventModel.getStartDate());
        values.put(CalendarContract.Events.DTEND, eventModel.getEndDate());
        // Colour and title come from the event's activity, so getActivity() must be non-null here.
        values.put(CalendarContract.Events.EVENT_COLOR, eventModel.getActivity().getColor());
        values.put(CalendarContract.Events.TITLE, eventModel.getActivity().getName());
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The provider requires an event time zone on insert; the device default zone is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri;

        try {
            uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            return Long.parseLong(uri.getLastPathSegment());
        } catch (SQLiteException e) {
            Logger.error(CalendarSyncUtils.class.getName(), e);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when READ_CALENDAR is denied, so callers must tell that
     * case apart from the user owning no visible calendars.
     */
    public static List<CalendarItem> getCalendars() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        int calendarPermissionResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR);
        if (calendarPermissionResult != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        String[] projection = {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.ACCOUNT_NAME};
        // only visible calendars the user owns
        Cursor calendarCursor = context.getContentResolver().
                query(CalendarContract.Calendars.CONTENT_URI,
                        projection,
                        "(" + CalendarContract.Calendars.VISIBLE + " = 1) AND ("
                                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " = "
                                + CalendarContract.Calendars.CAL_ACCESS_OWNER + ")",
                        null,
                        CalendarContract.Calendars._ID + " ASC");

        List<CalendarItem> calendars = new ArrayList<>();
        // moveToFirst is false for an empty result, which leaves the list empty.
        if (calendarCursor.moveToFirst()) {
            do {
                // Column indexes 0, 1 and 2 follow the order of the projection above.
                long id = calendarCursor.getLong(0);
                String displayName = calendarCursor.getString(1);
                String accountName = calendarCursor.getString(2);
                // The ID is narrowed to int for CalendarItem, so values above Integer.MAX_VALUE
                // would not survive the cast. The label joins name and account: display name Work
                // with account Home gives "Work (Home)".
                calendars.add(new CalendarItem((int) id, displayName + " (" + accountName + ")"));
            } while (calendarCursor.moveToNext());
        }

        return calendars;
    }

    /**
     * Returns without doing anything when the calendar ID is null or WRITE_CALENDAR is missing.
     */
    public static void removeEvent(EventModel eventModel) {
        if (eventModel.getCalendarId() == null) return;

        if (!hasWriteCalendarPermission()) return;

        ContentResolver cr = BaseApplication.getInstance().getApplicationContext().getContentResolver();
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.getCalendarId());
        try {
            cr.delete(uri, null, null);
        } catch (SQLiteException e) {
            Logger.error(CalendarSyncUtils.class.getName(), e);
        }
    }

    /**
     * Only title or end date can be modified
     * @param eventModel
     */
    public static void updateEvent(EventModel eventModel) {
        if (eventModel.getCalendarId() == null) return;

        if (!hasWriteCalendarPermission()) return;

        ContentResolver cr = BaseApplication.getInstance().getApplicationContext().getContentResolver();
        // Only TITLE and DTEND are sent, so a changed start time or colour is not carried to the
        // calendar.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, eventModel.getActivity().getName());
        values.put(CalendarContract.Events.DTEND, eventModel.getEndDate());
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventModel.getCalendarId());
        try {
            // If the row no longer exists, update affects zero rows and the method returns without
            // any error.
            cr.update(uri, values, null, null);
        } catch (SQLiteException e) {
            Logger.error(CalendarSyncUtils.class.getName(), e);
        }
    }


}
