/*
 * Defines the view and presenter contract for the activity statistics screen, using Mosby MVP. The
 * presenter computes statistics from events and input parameters and pushes results to the view as
 * pie chart data and list items. It also owns the per-activity selection behind the filter dialog,
 * the total time used for percentages, and analytics logging.
 */
package com.garvetec.optime.presentation.statistics.activities;

import com.github.mikephil.charting.data.PieData;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public class ActivityStatisticsContract {
    public interface View2 extends MvpView {
        void presentChartStatistics(PieData chartData);

        void presentListStatistics(List<ActivityStatisticsItem> items);
    }

    public interface Presenter extends MvpPresenter<View2> {
        /**
         * Supplies the list the fragment hands to its list adapter when the list is first set up.
         */
        List<ActivityStatisticsItem> fetchActivitiesFromRepository();

        void calculateStatistics(List<EventModel> events, StatisticsInputParams inputParams);

        void saveSelectedActivitiesAndUpdateChart(List<EventModel> eventModelList, StatisticsInputParams inputParams);

        /**
         * The index matches the order of getActivitiesNames() and getSelectedActivities(), because
         * the fragment passes the dialog's item index straight through.
         */
        void updateActivitySelection(int activityIndex, boolean value);

        long getTimeTotal();

        CharSequence[] getActivitiesNames();

        boolean[] getSelectedActivities();

        void logFirebaseEvent(@FirebaseEvents.FirebaseEventId String id);

        void logShowConversionView(TabLayout.Tab tab);
    }
}
