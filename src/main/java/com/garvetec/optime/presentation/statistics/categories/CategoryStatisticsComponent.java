/*
 * Dagger subcomponent for the category statistics screen, built from StatisticsModule and
 * DataAccessModule under ActivityScope. inject fills the injected fields of a
 * CategoryStatisticsFragment. The other methods hand out the activities, categories and events
 * repositories, the presenter and the tab stream from the same graph.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;
import com.garvetec.optime.presentation.statistics.StatisticsModule;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;

import dagger.Subcomponent;

@Subcomponent(modules = {StatisticsModule.class, DataAccessModule.class})
@ActivityScope
public interface CategoryStatisticsComponent extends BaseComponent {

    void inject(CategoryStatisticsFragment categoryStatisticsFragment);

    ActivitiesRepository getActivitiesRepository();

    CategoryStatisticsPresenter createCategoryStatisticsPresenter();

    CategoriesRepository getCategoriesRepository();

    EventsRepository getEventsRepository();

    RxTabsStream getRxTabsStream();

}
