/*
 * Declares an activity-scoped subcomponent assembled from DataAccessModule and StatisticsModule
 * that injects an InDepthStatisticsFragment and hands out the presenter, the events, activities
 * and categories repositories and the RxTabsStream. Any binding marked with ActivityScope is
 * created once per instance of this component and shared by every getter and injection that asks
 * for it.
 */
package com.garvetec.optime.presentation.statistics.indepth;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;
import com.garvetec.optime.presentation.statistics.StatisticsModule;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

@ActivityScope
@Subcomponent(modules = {DataAccessModule.class, StatisticsModule.class})
public interface InDepthStatisticsComponent extends BaseComponent {

    void inject(@NotNull InDepthStatisticsFragment fragment);

    @NotNull
    InDepthStatisticsPresenter createInDepthStatisticsPresenter();

    @NotNull
    EventsRepository getEventsRepository();

    @NotNull
    ActivitiesRepository getActivitiesRepository();

    @NotNull
    CategoriesRepository getCategoriesRepository();

    @NotNull
    RxTabsStream getRxTabsStream();
}
