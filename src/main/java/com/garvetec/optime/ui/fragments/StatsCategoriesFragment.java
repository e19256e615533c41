/*
 * Shows how tracked time in a date range splits across categories, as a pie chart in a list header
 * plus one list row per category. The setup hooks inflate the header and adapter, find the chart
 * inside that header, and load categories into a reusable show/hide dialog. calculateTime then
 * runs an AsyncTask that sums event durations per category off the main thread and publishes them
 * into the shared items, largeItems and totalDuration fields. Chart selection, list option clicks
 * and the center text all index into largeItems, whose positions match the pie entries' x values.
 */
package com.garvetec.optime.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.StatsCategoriesAdapter;
import com.garvetec.optime.adapters.StatsCategoriesViewHolder;
import com.garvetec.optime.model.StatsCategoriesItem;
import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.CategoriesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.fragments.base.StatsSubFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class StatsCategoriesFragment extends StatsSubFragment implements OnChartValueSelectedListener, StatsCategoriesAdapter.OptionItemCallback {

    /**
     * Category names and the checked flags share their indexes with categories; a flag is true for
     * a category that is shown, not hidden in stats.
     */
    CharSequence[] categoryNames;
    /**
     * List backing the adapter; it is replaced only on the main thread in onPostExecute, after the
     * task has filled its own copy.
     */
    List<StatsCategoriesItem> items = new ArrayList<>();
    /**
     * Visible categories holding at least 1% of the visible total; index i here is pie entry i, so
     * the selection handlers can map a slice back to its item.
     */
    List<StatsCategoriesItem> largeItems = new ArrayList<>();
    private CategoriesRepository categoriesRepository;
    List<CategoryModel> categories;
    AlertDialog hidingDialog;
    StatsCategoriesAdapter adapter;
    boolean[] checked;
    ImageButton filterButton;
    View header;
    TextView emptyView;
    PieChart pieChart;
    /**
     * Sum of the visible categories' durations only; hidden categories never count toward it or
     * toward any percentage.
     */
    long totalDuration = 0;
    /**
     * Size of largeItems after the last published result; it is reset to 0 when a calculation
     * starts, so onNothingSelected does nothing until new data arrive.
     */
    int largeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository lives from here until onDestroy closes it; loadCategories and
        // saveHiddenCategories both use it in between.
        categoriesRepository = new CategoriesRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoriesRepository.close();
    }

    @Override
    protected void trackScreen() {
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        addGridDecoration();
    }

    private void addGridDecoration() {
        int spacing = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(spacing, 1, true));
    }

    @Override
    protected void initCharts() {
        // Both views live inside the header, so initRecyclerView must have inflated header before
        // this runs.
        pieChart = (PieChart) header.findViewById(R.id.pieChart);
        emptyView = (TextView) header.findViewById(R.id.tv_empty);
        emptyView.setText(getString(R.string.no_data));

        pieChart.setUsePercentValues(true);

        pieChart.setDescription(null);
        pieChart.setDrawSliceText(true);
        pieChart.setClickable(false);
        pieChart.setHoleRadius(65);
        pieChart.setCenterTextSize(16);
        pieChart.setCenterTextColor(R.color.greyDark);

        pieChart.getLegend().setEnabled(false);

        // Slice selection drives the center text through onValueSelected and onNothingSelected.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setRotationEnabled(false);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The header is inflated without being attached; the adapter receives it and reports its
        // position through isHeader.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_stats_categories, recyclerView, false);
        adapter = new StatsCategoriesAdapter(getActivity(), items, header);
        adapter.setOptionItemCallback(this);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans the whole row; every other row takes one span.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });

    }

    @Override
    protected void initFilter() {
        // Categories must be loaded before any calculation, because onPreExecute seeds its list
        // from them.
        loadCategories();
        filterButton = (ImageButton) header.findViewById(R.id.ib_filter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this::showDialog);
    }

    @SuppressWarnings("UnusedParameters")
    private void showDialog(View v) {
        hidingDialog.show();
    }

    /**
     * Reads all categories and builds the multi-choice dialog once; the dialog edits the checked
     * array in place, and only Save copies it back to the models.
     */
    private void loadCategories() {
        categories = categoriesRepository.getAll();
        categoryNames = new CharSequence[categories.size()];
        checked = new boolean[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).getName();
            checked[i] = !categories.get(i).isHideInStats();
        }
        hidingDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stats_hiding_types_title)
                .setMultiChoiceItems(categoryNames, checked, this::setCategoryChecked)
                .setPositiveButton(R.string.save, this::saveHiddenCategories)
                .setNegativeButton(R.string.cancel, StatsCategoriesFragment::dismissDialog)
                .create();
    }

    @SuppressWarnings("UnusedParameters")
    private void setCategoryChecked(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    @SuppressWarnings("UnusedParameters")
    private void saveHiddenCategories(DialogInterface dialog, int which) {
        for (int i = 0; i < categories.size(); i++) {
            // Unchecked means hidden; every category is written back, changed or not, and then the
            // stats are recalculated for the current range so the totals and chart reflect the new
            // visibility.
            categories.get(i).setHideInStats(!checked[i]);
            categoriesRepository.createOrUpdate(categories.get(i));
        }

        calculateTime(selectedRange);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void calculateTime(final DateTime startDate, final DateTime endDate) {
        // Only one calculation runs at a time: a cancelled AsyncTask never reaches onPostExecute,
        // so a stale result cannot overwrite a newer one.
        if (calculateTask != null) {
            calculateTask.cancel(true);
        }

        calculateTask = new AsyncTask<Void, Void, Void>() {
            long firstTotal;
            long secondTotal;
            long thirdTotal;
            // Per-task lists, filled off the main thread and copied into the fragment's fields
            // only in onPostExecute.
            final List<StatsCategoriesItem> taskItems = new ArrayList<>();
            final List<StatsCategoriesItem> taskLargeItems = new ArrayList<>();
            long taskTotal;

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setAlpha(0.3f);
                taskItems.clear();
                // Seeds one zero-duration item per known category, so categories without events
                // still appear; events whose category is not in this list get a new item through
                // addDuration.
                for (CategoryModel categoryModel : categories) {
                    taskItems.add(new StatsCategoriesItem(categoryModel, 0L));
                }
                taskLargeItems.clear();
                taskTotal = 0;
                largeCount = 0;
                firstTotal = 0;
                secondTotal = 0;
                thirdTotal = 0;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                final EventsRepository eventsRepository = new EventsRepository();
                List<EventModel> events = eventsRepository.getByStartAndEndDate(startDate, endDate);
                for (EventModel eventModel : events) {
                    // Durations accumulate per category id; getDuration receives the range bounds,
                    // and its value is used as returned.
                    addDuration(taskItems, eventModel.getActivity().getCategory(), eventModel.getDuration(startDate, endDate));
                }
                eventsRepository.close();

                for (StatsCategoriesItem item : taskItems) {
                    if (isCancelled()) {
                        return null;
                    }
                    // Only visible categories with positive time count: 3 h of Work plus 1 h in a
                    // hidden category gives a 3 h total.
                    if (!item.getCategory().isHideInStats() && item.getDuration() > 0) {
                        taskTotal += item.getDuration();
                    }
                }

                for (StatsCategoriesItem item : taskItems) {
                    if (isCancelled()) {
                        return null;
                    }
                    if (!item.getCategory().isHideInStats()) {
                        // Share of the visible total: with a 10 h total, 30 min (5%) becomes a
                        // slice while 3 min (0.5%) is left out. With a zero total, 0f / 0 is NaN,
                        // which fails the comparison, so no item is added.
                        float percentage = (float) (item.getDuration()) / taskTotal;
                        if (percentage >= 0.01) {
                            taskLargeItems.add(item);
                        }
                    }
                }

                // Sorting happens after largeItems was filled, so the list rows run longest first
                // while largeItems, and thus the slices, keep the order of taskItems before the
                // sort.
                Collections.sort(taskItems, this::compareByDurationDesc);
                return null;
            }

            private int compareByDurationDesc(StatsCategoriesItem lhs, StatsCategoriesItem rhs) {
                // The arguments are swapped to get descending order; getDuration returns a Long,
                // compared by value.
                return rhs.getDuration().compareTo(lhs.getDuration());
            }

            @Override
            protected void onPostExecute(Void result) {
                // The fragment may have been detached while the task ran; in that case nothing is
                // published.
                if (!isAdded()) return;

                items.clear();
                items.addAll(taskItems);
                largeItems.clear();
                largeItems.addAll(taskLargeItems);
                totalDuration = taskTotal;
                largeCount = largeItems.size();

                // Initialize the chart if it is not set up yet
                if (pieChart == null || emptyView == null) {
                    // onDestroyView sets pieChart to null, so after a view rebuild the chart views
                    // are looked up again in the kept header.
                    initCharts();
                }

                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setAlpha(1f);

                if (totalDuration == 0) {
                    // No Data
                    pieChart.setAlpha(.3f);
                    // Dims the chart and blocks tap highlighting; highlightValue(-1, -1) clears
                    // any selected slice before the placeholder is shown.
                    pieChart.setHighlightPerTapEnabled(false);
                    emptyView.setVisibility(View.VISIBLE);

                    showPlaceholderChart();
                    pieChart.highlightValue(-1, -1);
                    emptyView.setOnClickListener(null);

                } else {
                    // Result

                    List<PieEntry> entries = new ArrayList<>();
                    final ArrayList<Integer> colors = new ArrayList<>();
                    for (int i = 0; i < largeItems.size(); i++) {
                        // Percent of the visible total, rounded to an int: 3 h of a 7 h total
                        // gives 42.86, stored as 43.
                        int percentage = Math.round((100f * largeItems.get(i).getDuration()) / totalDuration);
                        PieEntry pieEntry = new PieEntry(percentage);
                        // x is the index into largeItems, read back in onValueSelected; colors is
                        // filled in the same order, so slice i gets item i's category color.
                        pieEntry.setX(i);
                        entries.add(pieEntry);
                        colors.add(largeItems.get(i).getCategory().getColor());
                    }

                    PieDataSet dataSet = new PieDataSet(entries, "");
                    dataSet.setSliceSpace(3f);
                    dataSet.setSelectionShift(5f);
                    dataSet.setColors(colors);

                    PieData data = new PieData(dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);
                    // Transparent value text hides the slice labels; the details appear in the
                    // center text instead.
                    data.setValueTextColor(Color.TRANSPARENT);
                    pieChart.setData(data);

                    pieChart.highlightValues(null);
                    pieChart.setAlpha(1f);
                    pieChart.setHighlightPerTapEnabled(true);
                    // Selects the first slice and fires the listener, so the center text shows
                    // largeItems[0] right away.
                    pieChart.highlightValue(0, 0, true);
                    emptyView.setVisibility(View.GONE);
                    pieChart.invalidate();

                    pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                }
            }
        };
        calculateTask.execute();
    }

    /**
     * Linear search by category id; the first match gets the time added, otherwise a new item is
     * appended for that category.
     */
    private void addDuration(List<StatsCategoriesItem> items, CategoryModel category, Long duration) {
        for (StatsCategoriesItem item : items) {
            if (item.getCategory().getId().equals(category.getId())) {
                item.addTimeToDuration(duration);
                return;
            }
        }
        items.add(new StatsCategoriesItem(category, duration));
    }

    /**
     * Returns the item with the given category id, or null when none matches, for example a hidden
     * category or one under 1%.
     */
    private StatsCategoriesItem findItem(List<StatsCategoriesItem> items, String activityId) {
        for (StatsCategoriesItem item : items) {
            if (TextUtils.equals(item.getCategory().getId(), activityId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The entry's x was set to its largeItems index when the chart was built.
        StatsCategoriesItem item = largeItems.get((int) entry.getX());
        pieChart.setCenterText(buildCenterText(item));
    }

    @Override
    public void onNothingSelected() {
        if (largeCount == 0) {
            return;
        }
        pieChart.setCenterText(buildCenterText(largeItems.get(0)));
    }

    @Override
    public void onOptionClicked(StatsCategoriesViewHolder categoryViewHolder) {
        // Only categories shown as slices can be highlighted; others are ignored. Scrolling to
        // position 0 brings the header with the chart into view.
        StatsCategoriesItem item = findItem(largeItems, categoryViewHolder.getCategory().getId());
        if (item != null) {
            pieChart.highlightValue(largeItems.indexOf(item), 0, true);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        if (pieChart != null) {
            // Dropping the chart makes the next published result call initCharts again.
            pieChart = null;
        }
        super.onDestroyView();
    }

    private SpannableString buildCenterText(StatsCategoriesItem item) {
        String activityName = item.getCategory().getName();

        if (totalDuration == 0) {
            // Guards the division below; note that this sets the field itself to 1.
            totalDuration = 1;
        }

        String percentageText = (Math.round((100f * item.getDuration()) / totalDuration)) + "%";

        String durationText = Util.getShortTimeText(getActivity(), item.getDuration());
        String text = activityName + "\n\n" + percentageText + "\n\n" + durationText;

        int percentLen = percentageText.length();
        int activityLen = activityName.length();

        SpannableString sb = new SpannableString(text);
        // The percent starts after the name and the two newlines: for "Work" and "43%" the span
        // covers characters 6 to 9 and draws them 2.5 times larger.
        sb.setSpan(new RelativeSizeSpan(2.5f), activityLen + 2, activityLen + 2 + percentLen, 0);
        sb.setSpan(new StyleSpan(Typeface.NORMAL), 0, sb.length(), 0);
        sb.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, sb.length(), 0);

        return sb;
    }

    /**
     * Fixed three-slice sample chart in productivity colors, used while there is no data; the
     * center text is cleared.
     */
    final void showPlaceholderChart() {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(50f, getString(R.string.productive)));
        entries.add(new PieEntry(15f, getString(R.string.neutral)));
        entries.add(new PieEntry(35f, getString(R.string.not_productive)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ResUtils.getColor(R.color.productivityPositive));
        colors.add(ResUtils.getColor(R.color.grey));
        colors.add(ResUtils.getColor(R.color.productivityNegative));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.TRANSPARENT);
        pieChart.setData(data);
        pieChart.setCenterText("");
        pieChart.invalidate();
    }
}
