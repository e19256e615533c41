/*
 * Tests calendar sync against a content provider registered under the calendar authority and
 * backed by an in-memory SQLite database. Two calendars are seeded before each test, and only the
 * one with owner access (700, CAL_ACCESS_OWNER, against 200 for free/busy) should be offered. The
 * first test goes from the paid-feature offer through purchase, permission grant and calendar
 * choice to a tracked event, then reads back the row the app wrote. The second denies the
 * permission and expects sync to stay off in the UI and in Prefs.
 */
package com.garvetec.optime.jobs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.calendar.CalendarSyncActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarSyncTest extends AppHarness {

    /**
     * The _id of the owned calendar; the radio button offered for it uses this same value as its
     * view id, which the test clicks.
     */
    private static final int WORK_CALENDAR = 3;

    /**
     * The device's calendar provider: calendars and events in tables named as CalendarContract
     * names them, so the app's selections and column names are checked by SQLite.
     */
    public static class FakeCalendarProvider extends ContentProvider {
        /**
         * Public so the test can seed rows and read what the app wrote without going through a
         * resolver.
         */
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, fresh for each provider instance.
            db = SQLiteDatabase.create(null);
            // The tables hold just these columns, so an insert or query naming any other column
            // fails in SQLite.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, account_name TEXT,"
                    + " visible INTEGER, calendar_access_level INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, dtstart INTEGER,"
                    + " dtend INTEGER, eventColor INTEGER, eventTimezone TEXT)");
            return true;
        }

        /**
         * Path segment 0 picks the table: a URI with path events/42 gives events, so the path must
         * start with one of the two table names.
         */
        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order go to SQLite as given, so a wrong column name throws
            // instead of quietly returning nothing.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insertOrThrow raises on a bad column; the new rowid is appended to the URI as the
            // ContentProvider contract expects.
            return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The caller's selection is ignored and the row is chosen by the id at the end of the
            // URI. A table URI ends in the table name, matches no row and returns 0.
            return db.update(table(uri), values, "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // As in update, only the trailing id in the URI decides which row goes.
            return db.delete(table(uri), "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private FakeCalendarProvider calendar;

    @Before
    public void deviceCalendar() {
        // Registers the provider under CalendarContract.AUTHORITY, so the app's resolver calls
        // reach it, and runs onCreate.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        // Both calendars are visible; access level 200 is free/busy and 700 is owner, so only the
        // second should be offered.
        calendar.db.execSQL("INSERT INTO calendars VALUES (1, 'Holidays', 'ann@example.org', 1, 200)");
        calendar.db.execSQL("INSERT INTO calendars VALUES (" + WORK_CALENDAR + ", 'Work', 'ann@example.org', 1, 700)");
    }

    @Test
    public void calendarSyncIsOfferedForPurchaseThenWritesTrackedTimeToTheChosenCalendar() {
        HistoryActivity home = newUserAtHome("calendar@example.org");
        drawer(home, R.id.navigation_calendar_sync);
        CalendarSyncActivity unpaid = follow(home, CalendarSyncActivity.class);
        // Before purchase no sync fragment is attached and the upgrade button shows.
        assertNull(unpaid.calendarSyncFragment);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_pro).getVisibility());
        click(unpaid, R.id.btn_pro);
        assertNotNull(purchaseDialog(unpaid));

        // After buying and granting both calendar permissions the app is launched again so the new
        // state is picked up.
        buyYearly();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        home = followTo(launch(), HistoryActivity.class);
        drawer(home, R.id.navigation_calendar_sync);
        CalendarSyncActivity sync = follow(home, CalendarSyncActivity.class);
        click(sync, R.id.calendar_sync_switch);
        assertEquals("only calendars the user owns are offered", 1, sync.calendarSyncFragment.calendarsRadioGroup.getChildCount());
        sync.findViewById(WORK_CALENDAR).performClick();

        clockAt(DateTime.now().plusHours(1).getMillis());
        LockScreenActivity lockScreen = lockDevice();
        tapTile(lockScreen, 1);

        EventModel tracked = events().get(0);
        // The app keeps the provider row id in the event's calendarId, so the row is matched on
        // id, calendar, title and start and end millis.
        try (Cursor row = calendar.db.rawQuery("SELECT _id, calendar_id, title, dtstart, dtend FROM events", null)) {
            assertTrue(row.moveToFirst());
            assertEquals((long) tracked.getCalendarId(), row.getLong(0));
            assertEquals(WORK_CALENDAR, row.getInt(1));
            assertEquals(tracked.getActivity().getName(), row.getString(2));
            assertEquals((long) tracked.getStartDate(), row.getLong(3));
            assertEquals((long) tracked.getEndDate(), row.getLong(4));
        }
    }

    @Test
    public void calendarSyncWithoutCalendarPermissionStaysOff() {
        newUserAtHome("calendar-denied@example.org");
        buyYearly();
        HistoryActivity home = followTo(launch(), HistoryActivity.class);
        drawer(home, R.id.navigation_calendar_sync);
        CalendarSyncActivity sync = follow(home, CalendarSyncActivity.class);
        click(sync, R.id.btn_ok);

        click(sync, R.id.calendar_sync_switch);
        // Robolectric records the permission request but never answers it, so the test delivers a
        // denial for both permissions itself.
        ShadowActivity.PermissionsRequest request = shadowOf(sync).getLastRequestedPermission();
        sync.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();

        // Denial leaves the switch off, the calendar choice hidden and the preference false.
        assertFalse(sync.calendarSyncFragment.calendarSyncSwitch.isChecked());
        assertEquals(View.GONE, sync.findViewById(R.id.calendar_radio_btns).getVisibility());
        Prefs prefs = Dependencies.getPrefs(app());
        assertFalse(prefs.getCalendarSyncEnabled());
    }
}
