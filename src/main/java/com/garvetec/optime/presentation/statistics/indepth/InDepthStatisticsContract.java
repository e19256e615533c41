/*
 * Defines the view and presenter interfaces of the in-depth statistics screen on top of Mosby MVP.
 * The presenter takes the fetched events, the input params and the selected statistics item, and
 * the view's two show methods each take chart entries together with the params they belong to.
 */
package com.garvetec.optime.presentation.statistics.indepth;

import com.github.mikephil.charting.data.Entry;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.statistics.StatisticsItem;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InDepthStatisticsContract {

    public interface View extends MvpView {
        void showChartView(@NotNull ArrayList<Entry> values, @NotNull StatisticsInputParams params);
        /**
         * The pair carries a list of chart entries and a single Float value.
         */
        void showAdditionalStats(@NotNull Pair<? extends ArrayList<Entry>, Float> data, @NotNull StatisticsInputParams params);
    }

    public interface Presenter extends MvpPresenter<InDepthStatisticsContract.View> {
        void prepareStatsData(@NotNull List<EventModel> events, @NotNull StatisticsInputParams params, @NotNull StatisticsItem activityItem);
        void logShowConversionView(@Nullable TabLayout.Tab tab);
        void logFirebaseEvent(@NotNull String eventName);
    }
}
