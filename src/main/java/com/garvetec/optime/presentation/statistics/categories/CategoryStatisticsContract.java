/*
 * Declares the view and presenter interfaces of the category statistics screen. The view receives
 * pie data for a chart and a list of category items. The presenter computes these from a list of
 * events and input params, keeps a per-index category selection with matching names, and logs
 * analytics events.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.github.mikephil.charting.data.PieData;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public class CategoryStatisticsContract {

    public interface View2 extends MvpView {
        void presentChartStatistics(PieData data);

        void presentListStatistics(List<CategoryStatisticsItem> items);
    }

    public interface Presenter extends MvpPresenter<View2> {
        void updateCategorySelection(int idx, boolean selection);

        void saveSelectedCategoriesAndUpdateChart(List<EventModel> timeTrackingTiles, StatisticsInputParams statisticsInputParams);

        List<CategoryStatisticsItem> fetchCategoriesFromRepository();

        void logFirebaseEvent(@FirebaseEvents.FirebaseEventId String  event);

        void logShowConversionView(TabLayout.Tab tab);

        /**
         * Both event-list parameters in this interface are lists of EventModel, whatever their
         * names say.
         */
        void calculateStatistics(List<EventModel> tiles, StatisticsInputParams statisticsInputParams);

        long getTimeTotal();

        boolean[] getSelectedCategories();

        CharSequence[] getCategoriesNames();
    }

}
