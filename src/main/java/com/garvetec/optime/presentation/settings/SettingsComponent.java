/*
 * Dagger subcomponent for the settings screen. It injects SettingsActivity and
 * LockScreenScheduleDialog and hands out the settings presenter, the reminder service and four
 * data repositories. These are built from DataAccessModule and TrackTimeWidgetModule plus whatever
 * BaseComponent declares.
 */
package com.garvetec.optime.presentation.settings;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;
import com.garvetec.optime.presentation.settings.schedule.LockScreenScheduleDialog;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

/**
 * Bindings scoped with ActivityScope are created once per instance of this component and shared by
 * both injection targets and all getters.
 */
@ActivityScope
@Subcomponent(modules = {DataAccessModule.class, TrackTimeWidgetModule.class})
public interface SettingsComponent extends BaseComponent {

    SettingsRepository getSettingsRepository();

    void inject(@NotNull LockScreenScheduleDialog lockScreenScheduleDialog);

    TrackingReminderService getTrackingReminderService();

    EventsRepository getEventsRepository();

    CategoriesRepository getCategoriesRepository();

    ActivitiesRepository getActivitiesRepository();

    // Fills the activity's injected fields; the members injector for SettingsActivity shown
    // earlier supplies its Prefs through the base activity.
    void inject(SettingsActivity settingsActivity);

    SettingsPresenter getSettingsPresenter();
}
