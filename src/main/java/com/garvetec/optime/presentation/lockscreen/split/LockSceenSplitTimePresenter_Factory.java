/*
 * Builds LockSceenSplitTimePresenter instances for Dagger from six providers. The static create
 * method and the constructor only store the providers; nothing is resolved until get is called.
 * get then asks each provider for a value in constructor-argument order and passes those values to
 * a new presenter, so every call returns a new presenter even when the providers hand back shared
 * objects.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a component can request a presenter without knowing how its
 * dependencies are built.
 */
public final class LockSceenSplitTimePresenter_Factory implements Factory<LockSceenSplitTimePresenter> {
    public final Provider<EventsRepository> eventsRepositoryProvider;

    public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

    public final Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider;

    public final Provider<Prefs> prefsProvider;

    public final Provider<TrackingService> trackingServiceProvider;

    public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;

    public LockSceenSplitTimePresenter_Factory(Provider<EventsRepository> eventsRepositoryProvider,
                                               Provider<ActivitiesRepository> activitiesRepositoryProvider,
                                               Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
                                               Provider<Prefs> prefsProvider,
                                               Provider<TrackingService> trackingServiceProvider,
                                               Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.activitiesRepositoryProvider = activitiesRepositoryProvider;
        this.getEventsByDatesHandlerProvider = getEventsByDatesHandlerProvider;
        this.prefsProvider = prefsProvider;
        this.trackingServiceProvider = trackingServiceProvider;
        this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
    }

    /**
     * Static entry point for a component. It behaves the same as calling the constructor and takes
     * the arguments in the same order.
     */
    public static Factory<LockSceenSplitTimePresenter> create(Provider<EventsRepository> eventsRepositoryProvider,
                                                              Provider<ActivitiesRepository> activitiesRepositoryProvider,
                                                              Provider<GetEventsByDatesHandler> getEventsByDatesHandlerProvider,
                                                              Provider<Prefs> prefsProvider,
                                                              Provider<TrackingService> trackingServiceProvider,
                                                              Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider) {
        return new LockSceenSplitTimePresenter_Factory(eventsRepositoryProvider, activitiesRepositoryProvider, getEventsByDatesHandlerProvider, prefsProvider, trackingServiceProvider, trackTimeWidgetManagerProvider);
    }

    /**
     * Resolves every provider at call time, so any scoping is decided by the providers, not by
     * this factory. The argument order must match the presenter constructor: events repository,
     * activities repository, events-by-dates query handler, prefs, tracking service, widget
     * manager.
     */
    @Override
    public LockSceenSplitTimePresenter get() {
        return new LockSceenSplitTimePresenter(eventsRepositoryProvider.get(), activitiesRepositoryProvider.get(), getEventsByDatesHandlerProvider.get(), prefsProvider.get(), trackingServiceProvider.get(), trackTimeWidgetManagerProvider.get());
    }
}
