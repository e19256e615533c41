/*
 * Adds up tracked time per activity for a statistics screen and hands the results to the attached
 * view as a pie chart and a sorted list. calculateStatistics starts from one zero-duration item
 * per stored activity and adds each event's duration to the matching item. It then passes that
 * same list to the chart builder and then the tile builder. Parallel name and selection arrays
 * back a selection dialog, and saveSelectedActivitiesAndUpdateChart writes them back as each
 * activity's hide flag before recomputing.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.graphics.Color;

import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ActivityStatisticsPresenter extends MvpBasePresenter<ActivityStatisticsContract.View2> implements ActivityStatisticsContract.Presenter {

    public final ActivitiesRepository activitiesRepository;
    public final FirebaseEvents firebaseEvents;
    /**
     * Parallel arrays in repository order, rebuilt on every calculateStatistics call and null
     * before the first one.
     */
    public CharSequence[] activitiesNames;
    public boolean[] selectedActivities;
    // pie chart
    public long timeTotal = 0;

    @Inject
    public ActivityStatisticsPresenter(ActivitiesRepository activitiesRepository,
                                       FirebaseEvents firebaseEvents) {
        this.activitiesRepository = activitiesRepository;
        this.firebaseEvents = firebaseEvents;
    }

    /**
     * Searches the list for an item whose activity id equals the given one and adds the time to it
     * in place. Only when none matches is a new item appended, which happens for an event whose
     * activity is not among the stored activities. The same list instance is returned.
     */
    public final List<ActivityStatisticsItem> addTimeToItem(ActivityModel activity, long time,
                                                       List<ActivityStatisticsItem> itemList) {
        for (ActivityStatisticsItem item : itemList) {
            if (item.getActivity().getId().equals(activity.getId())) {
                item.addTimeToDuration(time);
                return itemList;
            }
        }
        itemList.add(new ActivityStatisticsItem(activity,
                time)); // no item for this activity in the list, so add it
        return itemList;
    }

    @Override
    public void calculateStatistics(List<EventModel> events, StatisticsInputParams statisticsInputParams) {

        // Reset because calculateStatisticsForChart adds into this field; without it repeated
        // calls would keep growing the total.
        timeTotal = 0;
        // Starting from every stored activity means activities with no events still appear, with
        // zero duration.
        List<ActivityStatisticsItem> activityStatisticsItems = fetchActivitiesFromRepository();
        initActivityNamesAndSelection(activityStatisticsItems);
        for (EventModel event : events) {
            // The duration is taken against the selected timespan's start and end dates.
            Long duration = event.getDurationWithoutSeconds(statisticsInputParams.getTimespan().getStartDate(), statisticsInputParams.getTimespan().getEndDate());
            activityStatisticsItems = addTimeToItem(event.getActivity(), duration,
                    activityStatisticsItems);
        }
        calculateStatisticsForChart(activityStatisticsItems);
        // Runs after the chart step, which has already sorted this same list in place.
        calculateStatisticsForTiles(activityStatisticsItems);
    }

    public void calculateStatisticsForChart(List<ActivityStatisticsItem> items) {
        List<ActivityStatisticsItem> chartItems = new ArrayList<>();

        // sort list by time desc
        Collections.sort(items, (o1, o2) -> o2.getDuration().compareTo(o1.getDuration()));
        // Only activities not hidden in stats add to the total and get a slice. The
        // positive-duration check keeps zero or negative durations out of the total, but such
        // items still get a slice.
        for (ActivityStatisticsItem item : items) {
            if (!item.getActivity().isHideInStats()) {
                if(item.getDuration()>0){
                    timeTotal += item.getDuration();
                }
            }
            if (!item.getActivity().isHideInStats()) {
                chartItems.add(item);
            }
        }
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        for (int i = 0; i < chartItems.size(); i++) {
            // Each slice is a whole-number percentage of the visible total. For example, visible
            // durations 90 and 30 with a hidden 60 give a total of 120 and slices of 75 and 25.
            // Because of rounding the slices need not sum to exactly 100, and when every visible
            // duration is zero, 0/0 is NaN and Math.round turns it into 0.
            float currentPercentage = Math.round(chartItems.get(i).getDuration() * 100.0F / timeTotal);
            PieEntry pieEntry = new PieEntry(currentPercentage, chartItems.get(i).getActivity().getName());
            // The whole item is stored as the entry's data object, so it can be read back from a
            // chart entry.
            pieEntry.setData(chartItems.get(i));
            entries.add(pieEntry);
            // Colors are added in the same order as the entries, so slice i gets activity i's
            // color.
            colors.add(chartItems.get(i).getActivity().getColor());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Value labels are drawn transparent, so the percentages do not show on the slices.
        data.setValueTextColor(Color.TRANSPARENT);

        getView().presentChartStatistics(data);
    }

    public void calculateStatisticsForTiles(List<ActivityStatisticsItem> items) {
        Collections.sort(items, (o1, o2) -> o2.getDuration().compareTo(o1.getDuration()));
        // Unlike the chart, this list also includes activities hidden in stats.
        getView().presentListStatistics(items);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    @Override
    public void saveSelectedActivitiesAndUpdateChart(List<EventModel> events, StatisticsInputParams statisticsInputParams) {
        // The selection array is indexed by position, so getAll must return the same activities in
        // the same order as when it was built. Every activity is written back whether it changed
        // or not, and the recalculation then rebuilds the arrays from the stored flags.
        List<ActivityStatisticsItem> items = fetchActivitiesFromRepository();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getActivity().setHideInStats(!selectedActivities[i]);
            updateActivityList(items.get(i).getActivity());
        }
        calculateStatistics(events, statisticsInputParams);
    }

    public void updateActivityList(ActivityModel activity) {
        activitiesRepository.createOrUpdate(activity);
    }

    @Override
    public void logShowConversionView(TabLayout.Tab tab) {
        // Tab positions map 0 to day, 1 to week, 2 to month and 3 to year; any other position logs
        // nothing.
        if (tab.getPosition() == 0) {
            firebaseEvents.logEvent("vs_activities_day_premium");
        } else if (tab.getPosition() == 2) {
            firebaseEvents.logEvent("vs_activities_month_premium");
        } else if (tab.getPosition() == 1) {
            firebaseEvents.logEvent("vs_activities_week_premium");
        } else if (tab.getPosition() == 3) {
            firebaseEvents.logEvent("vs_activities_year_premium");
        }
    }

    @Override
    public void logFirebaseEvent(@FirebaseEvents.FirebaseEventId String event) {
        firebaseEvents.logEvent(event);
    }

    @Override
    public List<ActivityStatisticsItem> fetchActivitiesFromRepository() {
        List<ActivityStatisticsItem> items = new ArrayList<>();
        for (ActivityModel activity : activitiesRepository.getAll()) {
            // Each item starts at 0L so that addTimeToItem only has to add.
            items.add(new ActivityStatisticsItem(activity, 0L));
        }

        return items;
    }

    public final void initActivityNamesAndSelection(List<ActivityStatisticsItem> items) {
        activitiesNames = new CharSequence[items.size()];
        selectedActivities = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            activitiesNames[i] = items.get(i).getActivity().getName();
            // An activity counts as selected when it is not hidden in stats.
            selectedActivities[i] = !items.get(i).getActivity().isHideInStats();
        }
    }

    @Override
    public void updateActivitySelection(int idx, boolean selection) {
        // Changes only the in-memory selection; nothing is stored until
        // saveSelectedActivitiesAndUpdateChart runs.
        selectedActivities[idx] = selection;
    }

    @Override
    public long getTimeTotal() {
        // Sum of the positive durations of visible activities from the last chart calculation.
        return timeTotal;
    }

    @Override
    public CharSequence[] getActivitiesNames() {
        return activitiesNames;
    }

    /**
     * Returns the array the presenter holds, not a copy, so writes through it reach
     * saveSelectedActivitiesAndUpdateChart.
     */
    @Override
    public boolean[] getSelectedActivities() {
        return selectedActivities;
    }

}
