/*
 * Supplies the events, activities, categories and settings repositories and the tracking service
 * to the dependency graph. Every method is marked @ActivityScope, so a component carrying that
 * scope builds each object once and reuses it. Settings and tracking take a Prefs from the graph.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.tracking.TrackingService;

import dagger.Provides;

/**
 * Helper module for repositories. Keeps them in the single, activity scope.
 */
@dagger.Module
public final class RepositoriesModule {
    @ActivityScope
    @Provides
    EventsRepository provideEventsRepository() {
        return new EventsRepository();
    }

    @ActivityScope
    @Provides
    ActivitiesRepository provideActivitiesRepository() {
        return new ActivitiesRepository();
    }

    @ActivityScope
    @Provides
    CategoriesRepository provideCategoriesRepository() {
        return new CategoriesRepository();
    }

    @ActivityScope
    @Provides
    SettingsRepository provideSettingsRepository(Prefs prefs) {
        return new SettingsRepository(prefs);
    }

    @ActivityScope
    @Provides
    TrackingService provideTrackingService(EventsRepository repository, Prefs prefs){
        return new TrackingService(repository, prefs);
    }
}
