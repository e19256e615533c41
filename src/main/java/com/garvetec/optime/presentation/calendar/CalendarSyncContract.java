/*
 * Pairs the calls the sync fragment makes on its presenter with the calls the presenter makes back
 * on the view; calendar ids go in as int through enableCalendarSync and come back as long through
 * checkCalendar.
 */
package com.garvetec.optime.presentation.calendar;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.joda.time.DateTime;

public class CalendarSyncContract {

    public interface PresenterContract extends MvpPresenter<ViewContract> {
        void initAndShowCalendars();
        void enableCalendarSync(int calendarId);
        void disableCalendarSync();
    }

    public interface ViewContract extends MvpView {
        void showCalendarRadioButtons(List<CalendarItem> calendarItems);
        void hideCalendarRadioButtons();
        void checkCalendar(long calendarId);
        void showSyncStartedDateText(DateTime date);
    }
}
