/*
 * Dagger module that builds the statistics date paging objects. SwipePositionToDate is made from
 * the Context's resources, RxTabsStream is built on top of it and the stored Prefs, and
 * InDepthStatisticsComposer is a plain instance. Every method is ActivityScope, so RxTabsStream
 * gets the same SwipePositionToDate as every other injection in that component.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.Context;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsComposer;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;
import com.garvetec.optime.presentation.statistics.navigation.dates.SwipePositionToDate;

import dagger.Module;
import dagger.Provides;

/**
 * Date navigation and composer bindings shared by the statistics subcomponents. Each binding is
 * kept once per component instance.
 */
@Module
public class StatisticsModule {

    @Provides
    @ActivityScope
    public SwipePositionToDate provideSwipePositionToDate(Context context) {
        // Only the Resources are passed, so the converter is built without the Context itself.
        return new SwipePositionToDate(context.getResources());
    }

    @Provides
    @ActivityScope
    public RxTabsStream provideRxTabsStream(SwipePositionToDate swipePositionToDate, Prefs prefs) {
        return new RxTabsStream(swipePositionToDate, prefs);
    }

    @Provides
    @ActivityScope
    public InDepthStatisticsComposer provideInDepthStatisticsComposer() {
        return new InDepthStatisticsComposer();
    }
}
