/*
 * Shows how much time was spent in each activity over a date range, as a pie chart in a grid
 * header and as one grid cell per activity. calculateTime starts a CalculateTask. On the UI thread
 * it resets allItems, chartItems, totalDuration and visibleCount. In the background it adds event
 * durations into allItems, sorts them and picks the chart slices. Back on the UI thread it draws
 * either the real chart or a greyed placeholder. initCharts and initFilter read views from
 * headerView, so initRecyclerView must have inflated it first. The filter dialog changes each
 * activity's hidden-in-stats flag, saves it and recalculates.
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
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.StatsActivityAdapter;
import com.garvetec.optime.adapters.StatsActivityViewHolder;
import com.garvetec.optime.feedback.FeedbackActionListener;
import com.garvetec.optime.model.StatsActivitiesItem;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.fragments.base.StatsSubFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.mediavrog.irr.IrrLayout;

import org.joda.time.DateTime;

/**
 * Fragment representing times being spent in activities for given session plus duration for given
 * activity.
 */
public class StatsActivitiesFragment extends StatsSubFragment implements OnChartValueSelectedListener, StatsActivityAdapter.OptionItemCallback {
    // recycler view
    List<StatsActivitiesItem> allItems = new ArrayList<>();

    // data for chart
    List<StatsActivitiesItem> chartItems = new ArrayList<>();    // used for algorithms and pie chart
    /**
     * Sum in milliseconds of every non-hidden item with a positive duration, reset to 0 before
     * each calculation; 0 means no data and triggers the placeholder chart.
     */
    long totalDuration = 0; // sum of all activities time
    /**
     * Set to the size of chartItems after a calculation; it stays 0 when totalDuration is 0.
     */
    int visibleCount = 0; // how many items are visible in chart
    PieChart pieChart;
    TextView emptyText;

    // rating
    IrrLayout irrLayout;
    /**
     * Receives allItems when it is created; the calculation refills and sorts that same list in
     * place, then calls notifyDataSetChanged.
     */
    StatsActivityAdapter adapter;
    View headerView;

    // filter
    ImageButton filterButton;
    private List<ActivityModel> activities = new ArrayList<>();
    AlertDialog filterDialog;
    /**
     * Indexes line up with activities and activityNames; true means the activity is shown, so it
     * is the negation of isHideInStats.
     */
    boolean[] activityChecked;
    CharSequence[] activityNames;
    /**
     * Created in onCreate and closed in onDestroy, so it is only usable between the two.
     */
    private ActivitiesRepository activitiesRepository;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitiesRepository = new ActivitiesRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activitiesRepository.close();
    }

    @Override
    protected void trackScreen() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addGridDecoration();
    }

    private void addGridDecoration() {
        // The column count of 3 passed here matches the span count of the GridLayoutManager set up
        // in initRecyclerView.
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(gutter, 3, true));
    }

    @Override
    protected void initCharts() {
        // headerView is inflated in initRecyclerView; calling this before that would dereference
        // null.
        pieChart = headerView.findViewById(R.id.pieChart);
        emptyText = headerView.findViewById(R.id.tv_empty);
        emptyText.setText(getString(R.string.no_data));
        irrLayout = headerView.findViewById(R.id.irr_layout);
        irrLayout.setOnUserActionListener(new FeedbackActionListener(ResUtils.getString(R.string.irr_ratingUrl)));
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(null);
        pieChart.setDrawSliceText(true);
        pieChart.setClickable(false);
        pieChart.setHoleRadius(65f);
        pieChart.setCenterTextSize(16f);
        pieChart.setCenterTextColor(R.color.greyDark);

        // hide legend
        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        // Selection callbacks rewrite the center text to describe the selected slice.
        pieChart.setOnChartValueSelectedListener(this);

        pieChart.setRotationEnabled(false);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Fills allItems before the adapter is built, so the grid starts with one zero-duration
        // cell per stored activity.
        loadAllItems();

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_stats_activities, recyclerView, false);
        adapter = new StatsActivityAdapter(getActivity(), allItems, headerView);
        adapter.setOptionItemCallback(this);
        recyclerView.setAdapter(adapter);

        // The header, which holds the chart, spans all 3 columns, and each activity cell takes one
        // column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }


    final void loadAllItems() {
        // Every stored activity enters with duration 0, so activities without events in the range
        // still get a cell.
        allItems.clear();

        List<ActivityModel> models = activitiesRepository.getAll();

        for (ActivityModel model : models) allItems.add(new StatsActivitiesItem(model, 0L));
    }


    @Override
    protected void initFilter() {
        prepareFilterDialog();

        filterButton = headerView.findViewById(R.id.ib_filter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this::showFilterDialog);
    }

    @Override
    public void calculateTime(DateTime startDate, DateTime endDate) {
        // Only one calculation should mutate the shared lists; the old task checks isCancelled
        // only while walking allItems.
        if (calculateTask != null) {
            calculateTask.cancel(true);
        }

        if (allItems != null) {
            calculateTask = new CalculateTask(this, startDate, endDate);
            calculateTask.execute();
        }
    }

    /**
     * Adds duration to proper StatsItem. In case that such StatsItem does not exist it creates new
     * StatsItem in main list.
     * @param model model of activity to which duration will be added
     * @param duration in milliseconds
     */
    void addDuration(ActivityModel model, long duration) {
        // add duration to proper model from the list
        for (StatsActivitiesItem item : allItems) {
            // Matches by id with equals, so a different ActivityModel instance for the same
            // activity still adds to the existing item.
            if (item.getActivity().getId().equals(model.getId())) {
                item.addTimeToDuration(duration);
                return;
            }
        }

        // no matching item in the list so create new item
        StatsActivitiesItem item = new StatsActivitiesItem(model, duration);
        // Reached when an event refers to an activity not returned by getAll; it gets its own cell
        // with this first duration.
        allItems.add(item);
    }

    @Override
    public void onOptionClicked(StatsActivityViewHolder holder) {
        // Only activities drawn as slices are in chartItems; hidden ones and those under 1% of the
        // total come back null and fall through to the toast.
        StatsActivitiesItem statsItem = Util.findStatsItemByActivityId(chartItems, holder.getActivity().getId());
        if (statsItem != null) {
            // The chartItems index equals the entry's x value set in updateChart, so this
            // highlights the matching slice; the grid then scrolls to the header to show it.
            pieChart.highlightValue(chartItems.indexOf(statsItem), 0, true);
            recyclerView.smoothScrollToPosition(0);
        }
        else {
            String text;

            // A zero duration gets the no-data message; a hidden or under-1% activity with time
            // still shows its name and short time text.
            if (holder.getDuration() == 0) {
                text = getString(R.string.activity_no_data, holder.getActivity().getName());
            }
            else {
                text = holder.getActivity().getName() + ": " + Util.getShortTimeText(getActivity(), holder.getDuration());
            }

            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------ Methods for chart ----------------------------------------------------------------------

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry's x was set to its index in chartItems, which is what makes this lookup valid.
        StatsActivitiesItem item = chartItems.get((int) e.getX());
        SpannableString s = buildCenterText(item);
        pieChart.setCenterText(s);
    }

    @Override
    public void onNothingSelected() {
        // With no slices there is nothing to describe; otherwise the text falls back to the first
        // slice, which is the largest because the items are sorted longest first.
        if (visibleCount == 0) {
            // do nothing
        } else { // set first slice as selected
            StatsActivitiesItem item = chartItems.get(0);
            SpannableString s = buildCenterText(item);
            pieChart.setCenterText(s);
        }
    }

    @Override
    public void onDestroyView() {
        if (pieChart != null) pieChart = null;

        super.onDestroyView();
    }

    private SpannableString buildCenterText(StatsActivitiesItem item) {
        String activityName = item.getActivity().getName();

        // Avoids dividing by zero; note that this writes 1 back into the shared field.
        if (totalDuration == 0) totalDuration = 1;
        // Example: 45 minutes of a 180-minute total gives 2700000 * 100 / 10800000 = 25, shown as
        // "25%".
        int instantPercentage = Math.round((((float) item.getDuration()) * 100 / totalDuration));
        String percentage = instantPercentage + "%";

        String time = Util.getShortTimeText(getActivity(), item.getDuration());
        String s = activityName + "\n\n" + percentage + "\n\n" + time;
        SpannableString ss = new SpannableString(s);
        // Starting at the name length plus 2 skips the name and both newlines, so only the
        // percentage is drawn 2.5 times larger.
        ss.setSpan(new RelativeSizeSpan(2.5f), activityName.length() + 2, activityName.length() + 2 + percentage.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), 0);
        ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, ss.length(), 0);
        return ss;
    }

    /**
     * Shows placeholder chart with productive, neutral and not productive slices.
     * */
    final void showPlaceholderChart() {

        List<PieEntry> entries = new ArrayList<>();
        // Fixed sample shares of 50, 15 and 35 shown while there is no data; they are not taken
        // from any event.
        entries.add( new PieEntry( 50f, getString(R.string.productive)));
        entries.add( new PieEntry( 15f, getString(R.string.neutral)));
        entries.add( new PieEntry( 35f, getString(R.string.not_productive)));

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
        // Transparent value text hides the slice labels but keeps the percent formatting in place.
        data.setValueTextColor(Color.TRANSPARENT);
        pieChart.setData(data);

        // Clears any center text left over from an earlier real chart.
        pieChart.setCenterText("");
        pieChart.invalidate();
    }


    /**
     * Shows dialog for activity filter for selecting hidden activities.
     * Called from filterButton onclick.
     */
    private void showFilterDialog(View view) {
        filterDialog.show();
    }

    /**
     * Called from save button click. Saves hidden state of activities depending on checked
     * items from the list.
     */
    private void saveHiddenActivities(DialogInterface dialog, int which) {
        // Index i of activityChecked matches index i of activities, because both were filled
        // together in prepareFilterDialog; unchecked means hidden, and every activity is saved
        // whether or not it changed.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).setHideInStats(!activityChecked[i]);
            activitiesRepository.createOrUpdate(activities.get(i));
        }

        // refresh fragment
        calculateTime(selectedRange);
    }

    /**
     * Closes dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        // The Cancel button only closes the dialog and writes nothing to the repository.
        dialog.dismiss();
    }

    private void setActivityChecked(DialogInterface dialog, int which, boolean isChecked) {
        // Only records the toggle; nothing is saved until the Save button runs
        // saveHiddenActivities.
        activityChecked[which] = isChecked;
    }

    private void prepareFilterDialog() {
        // Reloads activities so that the dialog rows and the checked states reflect the stored
        // hidden flags at the time the dialog is built.
        activities = activitiesRepository.getAll();

        // create activity name list and status list
        activityNames = new CharSequence[activities.size()];
        activityChecked = new boolean[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            activityNames[i] = activities.get(i).getName();
            activityChecked[i] = !activities.get(i).isHideInStats();
        }

        // The dialog is built once, here; showFilterDialog only shows it again.
        filterDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stats_hide_activties_title)
                .setMultiChoiceItems(activityNames, activityChecked, this::setActivityChecked)
                .setPositiveButton(R.string.save, this::saveHiddenActivities)
                .setNegativeButton(R.string.cancel, StatsActivitiesFragment::dismissDialog)
                .create();
    }

    /**
     * Holds a strong reference to the fragment and writes its fields directly. onPreExecute resets
     * state on the UI thread, doInBackground fills allItems and chartItems, and onPostExecute
     * draws the result.
     */
    static class CalculateTask extends AsyncTask<Void, Void, Void> {
        final StatsActivitiesFragment fragment;
        final DateTime startDate;
        final DateTime endDate;

        CalculateTask(StatsActivitiesFragment fragment, DateTime startDate, DateTime endDate) {
            this.fragment = fragment;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * Compares two items by duration, longest first.
         */
        private static int compareByDuration(StatsActivitiesItem item1, StatsActivitiesItem item2) {
            // Arguments are swapped to sort in descending order; durations 5, 9 and 2 sort to 9,
            // 5, 2.
            return (item2.getDuration().compareTo(item1.getDuration()));
        }

        @Override protected Void doInBackground(Void... voids) {
            // Opened and closed within this method, separately from the fragment's activities
            // repository.
            EventsRepository repository = new EventsRepository();
            List<EventModel> events = repository.getByStartAndEndDate(startDate, endDate);
            Iterator<EventModel> eventIterator = events.iterator();
            while (eventIterator.hasNext()) {
                EventModel event = eventIterator.next();
                // Each event adds only the duration that EventModel reports for this start and end
                // date, into the item for its activity.
                fragment.addDuration(event.getActivity(), event.getDuration(startDate, endDate));
            }
            repository.close();
            // Sorting longest first makes chartItems come out in the same order, so index 0 is
            // always the largest slice.
            Collections.sort(fragment.allItems, CalculateTask::compareByDuration);
            Iterator<StatsActivitiesItem> totalIterator = fragment.allItems.iterator();
            while (totalIterator.hasNext()) {
                StatsActivitiesItem item = totalIterator.next();
                if (isCancelled()) {
                    return null;
                }
                // Hidden activities and items with no positive time are left out of the total, so
                // chart shares are relative only to visible time.
                if ((item.getActivity().isHideInStats()) || (item.getDuration().longValue() <= 0L)) {
                    continue;
                }
                fragment.totalDuration += item.getDuration().longValue();
            }
            // With a zero total, chartItems stays empty and visibleCount stays 0, which leads
            // updateChart to the placeholder branch.
            if (fragment.totalDuration != 0L) {
                Iterator<StatsActivitiesItem> chartIterator = fragment.allItems.iterator();
                while (chartIterator.hasNext()) {
                    StatsActivitiesItem item = chartIterator.next();
                    if (isCancelled()) {
                        return null;
                    }
                    // skip hidden activities and those below 1% of total time
                    if ((item.getActivity().isHideInStats()) || ((float) item.getDuration() / fragment.totalDuration < 0.01D)) {
                        continue;
                    }
                    fragment.chartItems.add(item);
                }
                fragment.visibleCount = fragment.chartItems.size();
            }
            return null;
        }

        @Override protected void onPostExecute(Void result) {
            // Runs on the UI thread once doInBackground returns; it is not called if the task was
            // cancelled.
            updateChart(result);
        }

        @Override protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the reset of allItems, chartItems,
            // totalDuration and visibleCount is done before any background writes.
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.recyclerView.setAlpha(0.3F);
            fragment.loadAllItems();
            fragment.chartItems.clear();
            fragment.totalDuration = 0L;
            fragment.visibleCount = 0;
        }

        protected void updateChart(Void result) {
            // If the fragment is no longer attached, none of the UI is touched.
            if (fragment.isAdded()) {
                if ((fragment.pieChart == null) || (fragment.emptyText == null)) {
                    // onDestroyView sets pieChart to null, so the chart views are looked up again
                    // from headerView before drawing.
                    fragment.initCharts();
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.recyclerView.setAlpha(1.0F);
                if (fragment.totalDuration == 0L) {
                    fragment.pieChart.setAlpha(0.3F);
                    fragment.pieChart.setHighlightPerTapEnabled(false);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.showPlaceholderChart();
                    fragment.pieChart.setDrawCenterText(false);
                    // A negative index clears any highlighted slice on the placeholder.
                    fragment.pieChart.highlightValue(-1.0F, -1);
                    fragment.emptyText.setOnClickListener(null);
                }else {
                    List<PieEntry> entries = new ArrayList<>();
                    ArrayList<Integer> colors = new ArrayList<>();

                    for (int i = 0; i < fragment.chartItems.size(); i++) {
                        // Example: 45 minutes of a 180-minute total gives a share of 25.0, rounded
                        // to a whole percent; the rounded values may not add up to 100.
                        float share = fragment.chartItems.get(i).getDuration() * 100.0F / this.fragment.totalDuration;
                        float percentage = Math.round(share);
                        PieEntry entry = new PieEntry(percentage);
                        // The x value ties this entry to its chartItems index, which
                        // onValueSelected and onOptionClicked rely on.
                        entry.setX(i);
                        entries.add(entry);
                        colors.add(fragment.chartItems.get(i).getActivity().getColor());
                    }

                    PieDataSet dataSet = new PieDataSet(entries, "");

                    dataSet.setSliceSpace(3.0F);
                    dataSet.setSelectionShift(5.0F);
                    dataSet.setColors(colors);
                    PieData pieData = new PieData(dataSet);
                    pieData.setValueFormatter(new PercentFormatter());
                    pieData.setValueTextSize(11.0F);
                    pieData.setValueTextColor(Color.TRANSPARENT);
                    fragment.pieChart.setData(pieData);
                    fragment.pieChart.highlightValues(null);
                    fragment.pieChart.setAlpha(1.0F);
                    fragment.pieChart.setHighlightPerTapEnabled(true);
                    // Clears the old highlights and then selects the first, largest slice with the
                    // callback enabled, so onValueSelected fills in the center text.
                    fragment.pieChart.highlightValue(0.0F, 0, true);
                    fragment.emptyText.setVisibility(View.GONE);
                    fragment.pieChart.invalidate();
                    // Animates the slices in over 1400 milliseconds after the data is set.
                    fragment.pieChart.animateY(1400,Easing.EasingOption.EaseInOutQuad);
                }
            }
        }
    }
}
