/*
 * Turns a list of events into per-category time totals and hands them to the view as pie chart
 * data and a sorted tile list. calculateStatistics seeds one zero item per active category and
 * refreshes the cached names and selection flags. It then adds each event's duration to its
 * category's item, and builds the chart before the tiles. timeTotal is reset on each run, filled
 * only while the chart is built, and read by the view afterwards for slice labels. Saving the
 * filter writes the selection array back as hide flags before recomputing.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CategoryStatisticsPresenter extends MvpBasePresenter<CategoryStatisticsContract.View2> implements CategoryStatisticsContract.Presenter {

    public final CategoriesRepository categoriesRepository;
    public final FirebaseEvents firebaseEvents;

    /**
     * Parallel arrays indexed like the active categories from the repository, rebuilt on each
     * calculateStatistics.
     */
    public CharSequence[] categoryNames;
    public boolean[] categorySelection;
    /**
     * Sum of the visible categories' positive durations from the latest chart build.
     */
    public long timeTotal = 0;

    @Inject
    public CategoryStatisticsPresenter(CategoriesRepository categoriesRepository, FirebaseEvents firebaseEvents) {
        this.categoriesRepository = categoriesRepository;
        this.firebaseEvents = firebaseEvents;
    }

    @Override
    public void calculateStatistics(List<EventModel> eventList, StatisticsInputParams inputParams) {
        // Reset first, since calculateStatisticsForChart only adds to it.
        timeTotal = 0;
        List<CategoryStatisticsItem> list = fetchCategoriesFromRepository();
        cacheCategoryNames(list);

        for (EventModel event : eventList) {
            // Each event's duration is measured against the timespan's start and end dates.
            Long timeDiff = event.getDurationWithoutSeconds(inputParams.getTimespan().getStartDate(), inputParams.getTimespan().getEndDate());
            // Events whose category is not in the active list are appended as new items, which the
            // cached name arrays do not include.
            list = addToDurationList(event.getActivity().getCategory(), timeDiff, list);
        }
        calculateStatisticsForChart(list);
        calculateStatisticsForTiles(list);
    }

    @Override
    public void logFirebaseEvent(String eventName) {
        firebaseEvents.logEvent(eventName);
    }

    /* Builds pie chart data from the given statistics, skipping hidden categories */
    public void calculateStatisticsForChart(final List<CategoryStatisticsItem> statsList) {
        List<CategoryStatisticsItem> listToPass = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Sort categories by duration, descending
        Collections.sort(statsList, (item, t1) -> compareByDurationDesc(item, t1));

        for (CategoryStatisticsItem item : statsList) {
            // Hidden categories are left out of the total and the chart, but stay in the list
            // later shown as tiles.
            if (item.getCategory().isHideInStats()) continue;

            // Only positive durations count toward the total.
            if (item.getDuration() > 0) {
                timeTotal += item.getDuration();
            }
            listToPass.add(item);
        }

        // Populate pie chart
        List<PieEntry> pieEntries = new ArrayList<>();
        for (int i = 0; i < listToPass.size(); i++) {
            // Each slice's value is its whole-number percentage of the visible total; for example,
            // 1800 out of 7200 gives 25.
            float categoryCent = Math.round(listToPass.get(i).getDuration() * 100.0f / timeTotal);
            PieEntry entry = new PieEntry(categoryCent,
                    listToPass.get(i).getCategory().getName());
            // The item is attached so the fragment's selection listener can build the center
            // label.
            entry.setData(listToPass.get(i));
            pieEntries.add(entry);
            // Each category's hex color must be parseable by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            colors.add(Color.parseColor(listToPass.get(i).getCategory().getHexColor()));
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        // Slice values are drawn in transparent text, so percentages appear only in the center
        // label.
        pieData.setValueTextColor(Color.TRANSPARENT);

        getView().presentChartStatistics(pieData);
    }

    public void calculateStatisticsForTiles(final List<CategoryStatisticsItem> statsList) {
        // The same list, already sorted by the chart step, is sorted again and shown with hidden
        // categories included.
        Collections.sort(statsList, (item, t1) -> compareByDurationDescForTiles(item, t1));
        getView().presentListStatistics(statsList);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    public static int compareByDurationDesc(final CategoryStatisticsItem item,
                                             final CategoryStatisticsItem t1) {
        Long duration1 = item.getDuration();
        Long duration2 = t1.getDuration();

        return duration2.compareTo(duration1);
    }

    public static int compareByDurationDescForTiles(CategoryStatisticsItem item,
                                             CategoryStatisticsItem t1) {
        Long duration1 = item.getDuration();
        Long duration2 = t1.getDuration();

        return duration2.compareTo(duration1);
    }

    public final List<CategoryStatisticsItem> addToDurationList(CategoryModel category, long diffSeconds, List<CategoryStatisticsItem> catStatsList) {
        // Events without a category are skipped.
        if (category == null) return catStatsList;

        boolean isFound = false;
        for (CategoryStatisticsItem item : catStatsList) {
        /* Check duplication and add duration */
            if (item.getCategory().getId().equals(category.getId())) {
                item.addTimeToDuration(diffSeconds);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            // A new item keeps the given duration as is, even if it is zero or negative.
            CategoryStatisticsItem newEntry = new CategoryStatisticsItem(category, diffSeconds);
            catStatsList.add(newEntry);
        }
        return catStatsList;
    }

    // Tab positions: 0 = day, 1 = week, 2 = month, 3 = year
    @Override
    public void logShowConversionView(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            firebaseEvents.logEvent("vs_categories_day_premium");
        } else if (tab.getPosition() == 2) {
            firebaseEvents.logEvent("vs_categories_month_premium");
        } else if (tab.getPosition() == 1) {
            firebaseEvents.logEvent("vs_categories_week_premium");
        } else if (tab.getPosition() == 3) {
            firebaseEvents.logEvent("vs_categories_year_premium");
        }
    }

    public final void cacheCategoryNames(List<CategoryStatisticsItem> categories) {
        // Both arrays are replaced, so unsaved checkbox changes are lost when statistics are
        // recomputed.
        categoryNames = new CharSequence[categories.size()];
        categorySelection = new boolean[categories.size()];

        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).getCategory().getName();
            categorySelection[i] = !categories.get(i).getCategory().isHideInStats();
        }
    }

    @Override
    public CharSequence[] getCategoriesNames() {
        return categoryNames;
    }

    @Override
    public boolean[] getSelectedCategories() {
        return categorySelection;
    }

    @Override
    public long getTimeTotal() {
        return timeTotal;
    }

    @Override
    public List<CategoryStatisticsItem> fetchCategoriesFromRepository() {
        List<CategoryStatisticsItem> items = new ArrayList<>();
        for (CategoryModel categoryModel : categoriesRepository.getActive()) {
            items.add(new CategoryStatisticsItem(categoryModel, 0));
        }
        return items;
    }

    public void updateCategoryList(CategoryModel item) {
        categoriesRepository.createOrUpdate(item);
    }

    @Override
    public void updateCategorySelection(int pos, boolean isSelected) {
        // pos must fall within the cached arrays, which are sized by the active category count at
        // the last calculation.
        categorySelection[pos] = isSelected;
    }

    @Override
    public void saveSelectedCategoriesAndUpdateChart(List<EventModel> events, StatisticsInputParams inputParams) {
        // Index i must point to the same category here as when the selection array was cached, so
        // the repository has to return active categories in the same order.
        List<CategoryStatisticsItem> categories = fetchCategoriesFromRepository();
        //save categories stats to show
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).getCategory().setHideInStats(!categorySelection[i]);
            updateCategoryList(categories.get(i).getCategory());
        }

        // Recomputing rebuilds the caches from the updated flags and sends new chart and list data
        // to the view.
        calculateStatistics(events, inputParams);
    }
}
