/*
 * Declares the activity-scoped dependency graph for calendar sync, built from the data access
 * module; the activity and the sync fragment are injected from it, and it supplies the presenter
 * that the fragment asks for in createPresenter.
 */
package com.garvetec.optime.presentation.calendar;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {// inject dependencies here
                         DataAccessModule.class         // data access
                        })
public interface CalendarSyncComponent extends BaseComponent {

    // inject into these elements
    void inject(CalendarSyncActivity calendarSyncActivity);
    void inject(CalendarSyncFragment calendarSyncFragment);

    // make these elements injectable
    CalendarSyncPresenter getCalendarSyncPresenter();
}
