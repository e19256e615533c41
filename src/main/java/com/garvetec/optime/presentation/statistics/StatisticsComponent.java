/*
 * Activity-scoped Dagger subcomponent for the statistics screens, built from the data-access and
 * statistics modules. It injects the statistics activity, its date navigation view, the activity
 * statistics fragment and the in-depth activity, and hands out presenters, repositories and the
 * tab stream on demand; StatisticsActivity gets it from the app component in onCreate and exposes
 * it via getComponent.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsPresenter;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

@ActivityScope
@Subcomponent(modules = {DataAccessModule.class, StatisticsModule.class})
public interface StatisticsComponent extends BaseComponent
{
    void inject(StatisticsActivity injectable);

    void inject(StatisticsDateNavigationView injectable);

    void inject(ActivityStatisticsFragment injectable);

    void inject(@NotNull InDepthStatisticsActivity inDepthActivity);

    // Called by StatisticsActivity.initView to read the overall tracked time.
    StatisticsPresenter createStatisticsPresenter();
    ActivityStatisticsPresenter createActivityStatisticsPresenter();

    ActivitiesRepository getActivitiesRepository();

    EventsRepository getEventsRepository();

    RxTabsStream getRxTabsStream();

}
