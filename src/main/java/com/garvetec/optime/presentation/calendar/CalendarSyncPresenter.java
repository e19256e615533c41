/*
 * Turns the fragment's switch and radio choices into stored sync settings and logs each change.
 * Enabling stores the calendar id, the start time in milliseconds and the enabled flag, then shows
 * that time. Disabling clears the flag and hides the list. When a view attaches while sync is
 * already enabled, the saved calendar and start time are shown again.
 */
package com.garvetec.optime.presentation.calendar;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.CalendarSyncUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class CalendarSyncPresenter extends MvpBasePresenter<CalendarSyncContract.ViewContract> implements CalendarSyncContract.PresenterContract {

    public FirebaseEvents firebaseEvents;
    public Prefs prefs;

    @Inject
    public CalendarSyncPresenter(Prefs prefs, FirebaseEvents firebaseEvents) {

        // init dependencies
        this.prefs = prefs;
        this.firebaseEvents = firebaseEvents;
    }

    @Override
    public void disableCalendarSync() {

        prefs.setCalendarSyncEnabled(false);
        firebaseEvents.logEvent("c_calendarSync_premium_sync_off");

        getView().hideCalendarRadioButtons();
    }

    @Override
    public void enableCalendarSync(int calendarId) {

        prefs.setCalendarId(calendarId);
        // One timestamp is both saved and displayed, so the text matches the stored start exactly.
        DateTime startDate = DateTime.now();
        prefs.setCalendarSyncStartDate(startDate.getMillis());
        prefs.setCalendarSyncEnabled(true);
        firebaseEvents.logEvent("c_calendarSync_premium_sync_on");

        getView().showSyncStartedDateText(startDate);
    }

    @Override
    public void initAndShowCalendars() {

        getView().showCalendarRadioButtons(CalendarSyncUtils.getCalendars());
    }

    @Override
    public void attachView(CalendarSyncContract.ViewContract view) {

        super.attachView(view);

        if (prefs.getCalendarSyncEnabled()) {
            initAndShowCalendars();

            // Calendars are loaded first so that the radio button with the saved id exists before
            // it is checked.
            getView().checkCalendar(prefs.getCalendarId());
            getView().showSyncStartedDateText(new DateTime(prefs.getCalendarSyncStartDate()));
        }
    }
}
