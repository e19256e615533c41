/*
 * Shows how tracked time in a timespan splits across activities, as a pie chart above a grid of
 * activities, with a dialog to hide activities from the chart. onCreate injects dependencies and
 * loads every activity with zero duration. showStatistics then either shows the subscription
 * overlay, or reloads the activities, adds each event's duration and calls updateChart, which
 * sorts, totals, redraws and rebuilds the filter dialog. The grid adapter is given activitiesItems
 * itself, so every clear, add and sort on that list changes the grid. showStatistics touches the
 * views and adapter, so it must run after onViewCreated.
 */
package com.garvetec.optime.presentation.statistics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvetec.optime.R;
import com.garvetec.optime.application.SaveMyTimeApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.inappbilling.SubscriptionActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityClickListeners;
import unnamed.DurationComparators;
import unnamed.FilterCancelListeners;
import unnamed.FilterChoiceListeners;
import unnamed.FilterSaveListeners;
import unnamed.StatsActivitiesAdapter;

public class StatisticsFragment extends MvpFragment<StatisticsContract.StatisticsView, StatisticsContract.StatisticsPresenter> implements StatisticsContract.StatisticsView, WithComponent<StatisticsComponent> {

    /**
     * Created in onCreateView once the chart view is bound.
     */
    PieChartBuilder pieChartBuilder;
    private Unbinder unbinder;
    private StatisticsComponent component;

    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ib_filter)
    ImageButton filterButton;
    @BindView(R.id.conversion_overlay)
    ConstraintLayout conversionOverlay;
    @Inject
    FirebaseAnalytics analytics;
    @Inject
    Prefs prefs;
    @Inject
    ActivitiesRepository activitiesRepository;


    /**
     * Never reassigned, because the adapter holds this same list instance.
     */
    private List<StatsActivitiesItem> activitiesItems = new ArrayList<>();
    /**
     * Activities not hidden from stats, in sorted order. An item's index here is the data stored
     * on its pie entry.
     */
    List<StatsActivitiesItem> visibleStatsItems = new ArrayList<>();
    StatsActivitiesAdapter adapter;
    /**
     * Sum of the positive durations of visible items; buildCenterText divides by it.
     */
    long totalDuration = 0;
    AlertDialog filterDialog;
    /**
     * Parallel arrays built from activitiesItems in initFilter. Index i in both refers to item i
     * of activitiesItems, so that list must keep its order until the filter is saved.
     */
    CharSequence[] filterItemNames;
    boolean[] filterItemChecked;

    private OnChartValueSelectedListener chartSelectionListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // The entry's data is the index set in updateChart. A missing value makes the
                // unboxing cast throw NullPointerException, which is only logged.
                StatsActivitiesItem item = visibleStatsItems.get((int) e.getData());
                pieChart.setCenterText(buildCenterText(item));

            } catch (NullPointerException ex) {
                Logger.error(ex.getMessage(), ex);
            }
        }

        @Override
        public void onNothingSelected() {
            pieChart.setCenterText("");
        }
    };


    public static StatisticsFragment newInstance(int position) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public StatisticsContract.StatisticsPresenter createPresenter() {
        return getComponent().createStatisticsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before loadActivities, which reads the injected repository, and before
        // createPresenter can read the component.
        component = SaveMyTimeApplication.getAppComponent(getContext()).getStatisticsComponent();
        component.inject(this);

        super.onCreate(savedInstanceState);
        loadActivities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        pieChartBuilder = new PieChartBuilder(pieChart);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Needs the chart bound in onCreateView. The spinner stays visible until real or dummy
        // chart data arrives.
        pieChartBuilder.initChart(chartSelectionListener);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void initFilter() {
        // add a list
        filterItemNames = new CharSequence[activitiesItems.size()];
        filterItemChecked = new boolean[activitiesItems.size()];
        for (int i = 0; i < activitiesItems.size(); i++) {
            filterItemNames[i] = activitiesItems.get(i).getActivity().getName();
            // A checked box means the activity is shown, so the box is the inverse of
            // isHideInStats.
            filterItemChecked[i] = !activitiesItems.get(i).getActivity().isHideInStats();
        }

        // A fresh dialog replaces the previous one on every call.
        createFilterDialog();
        filterButton.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.ib_filter)
    public void onFilterClicked() {
        if (filterDialog != null)
            filterDialog.show();
    }

    private void createFilterDialog() {
        filterDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stats_hide_activties_title)
                .setMultiChoiceItems(filterItemNames, filterItemChecked, FilterChoiceListeners.create(this))
                .setPositiveButton(R.string.save, FilterSaveListeners.create(this))
                .setNegativeButton(R.string.cancel, FilterCancelListeners.create())
                .create();
    }

    private void setFilterItemChecked(DialogInterface dialog, int which,
                                      boolean isChecked) {
        filterItemChecked[which] = isChecked;
    }

    private void saveHiddenActivities(DialogInterface dialog, int which) {
        for (int i = 0; i < activitiesItems.size(); i++) {
            // Writes every activity back, whether or not its box changed, then redraws with the
            // new visibility.
            activitiesItems.get(i).getActivity().setHideInStats(!filterItemChecked[i]);
            activitiesRepository.createOrUpdate(activitiesItems.get(i).getActivity());
        }

        updateChart();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private SpannableString buildCenterText(StatsActivitiesItem item) {
        String activityName = item.getActivity().getName();

        // Guards the division below; a zero total is left at 1 afterwards. Example: 30 minutes of
        // a 120-minute total gives Math.round(25.0) = 25, shown as "25%".
        if (totalDuration == 0) totalDuration = 1;

        String percentage = Math.round((item.getDuration() * 100f) / totalDuration) + "%";
        String duration = Util.getShortTimeText(getActivity(), item.getDuration());

        SpannableString content = new SpannableString(activityName + "\n" + percentage + "\n" + duration);

        // Enlarges only the percentage line, which starts after the name and its newline. Example:
        // the name "Work" (4 chars) with "25%" gives the span 5 to 8.
        content.setSpan(new RelativeSizeSpan(2.5f), activityName.length() + 1, activityName.length() + 1 + percentage.length(), 0);
        content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
        content.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, content.length(), 0);

        return content;
    }

    protected void showEmptyStatistics() {
        showDummyStatistics();
        tvEmpty.setText(getString(R.string.no_data));
        tvEmpty.setVisibility(View.VISIBLE);
    }

    protected void showDummyStatistics() {
        progressBar.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        pieChartBuilder.setDummyChartData();
        // Only tells the adapter to redraw; the list itself is unchanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public StatisticsComponent getComponent() {
        return component;
    }

    void loadActivities() {
        // Clears in place instead of replacing the list, so the adapter keeps showing it. All
        // durations restart at 0 here.
        activitiesItems.clear();

        List<ActivityModel> activities = activitiesRepository.getAll();
        for (ActivityModel activity : activities)
            activitiesItems.add(new StatsActivitiesItem(activity, (long) 0));
    }

    private void addDuration(ActivityModel activity, long millis) {
        boolean notFound = true;
        for (StatsActivitiesItem item : activitiesItems) {
            // Activities are matched by id equality, not by reference. An event whose activity is
            // not in the list adds a new item carrying its duration.
            if (item.getActivity().getId().equals(activity.getId())) {
                item.addTimeToDuration(millis);
                notFound = false;
                break;
            }
        }

        if (notFound)
            activitiesItems.add(new StatsActivitiesItem(activity, millis));
    }


    public void showStatistics(List<EventModel> events, StatisticsInputParams inputParams) {
        // Without professional stats the event list is ignored, and only the dummy chart under the
        // overlay is shown.
        if (!inputParams.areProfessionalStatsEnabled()) {
            // educate user
            showProfessionalConversionView();

        } else {
            hideProfessionalConversionView();
            loadActivities();

            for (EventModel event : events) {
                // Each event's duration is computed against the timespan's start and end dates and
                // added to its activity's item.
                addDuration(event.getActivity(), event.getDuration(inputParams.getTimespan().getStartDate(), inputParams.getTimespan().getEndDate()));
            }


            updateChart();
        }
    }

    private void updateChart() {
        visibleStatsItems.clear();
        totalDuration = 0;
        // Sorting in place also reorders the grid through the shared list.
        Collections.sort(activitiesItems, DurationComparators.create());

        for (StatsActivitiesItem item : activitiesItems) {
            // Hidden items never count toward the total. Visible items with zero duration still
            // join visibleStatsItems and get a 0 slice.
            if (!item.getActivity().isHideInStats() && item.getDuration() > 0)
                totalDuration += item.getDuration();

            if (!item.getActivity().isHideInStats())
                visibleStatsItems.add(item);
        }

        // Covers both having no events and having all time fall on hidden activities. The filter
        // is still offered so activities can be unhidden.
        if (totalDuration == 0) {
            //show empty
            showEmptyStatistics();
            // The filter still follows the reloaded and re-sorted list.
            initFilter();
        } else {

            List<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();

            float percentage;
            for (int i = 0; i < visibleStatsItems.size(); i++) {
                // Slice values are whole percentages, so they need not sum to 100. Three equal
                // durations give 33 each, 99 in total.
                percentage = Math.round((visibleStatsItems.get(i).getDuration() * 100f) / totalDuration);

                PieEntry item = new PieEntry(percentage, visibleStatsItems.get(i).getActivity().getName());
                // Links the slice back to its visibleStatsItems index for the selection listener.
                item.setData(i);
                entries.add(item);

                colors.add(visibleStatsItems.get(i).getActivity().getColor());
            }


            PieDataSet set = new PieDataSet(entries, "");

            set.setSliceSpace(3f);
            set.setSelectionShift(5f);
            set.setColors(colors);

            PieData data = new PieData(set);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            // Transparent text hides the value labels on the slices.
            data.setValueTextColor(Color.TRANSPARENT);

            tvEmpty.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            pieChartBuilder.setChartData(data);

            adapter.notifyDataSetChanged();
            initFilter();
        }
    }

    public static int compareItemsByDuration(StatsActivitiesItem lhs, StatsActivitiesItem rhs) {
        return compareDurationsDescending(lhs, rhs);
    }

    private static int compareDurationsDescending(StatsActivitiesItem lhs, StatsActivitiesItem rhs) {
        // Arguments are swapped to sort in descending order. For durations 5 and 3,
        // compare(5-item, 3-item) is 3.compareTo(5), which is negative, so the longer item comes
        // first.
        return rhs.getDuration().compareTo(lhs.getDuration());
    }


    protected void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Util.getActivitiesGridSize(prefs)));

        int spacing = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(spacing, Util.getActivitiesGridSize(prefs), false));

        adapter = new StatsActivitiesAdapter(activitiesItems);
        recyclerView.setAdapter(adapter);

        adapter.getItemClicks().subscribe(ActivityClickListeners.create(this));
    }

    private void highlightActivity(StatsActivitiesItem item) {
        // Hidden activities are absent from visibleStatsItems, so clicking one falls through to
        // the toast.
        StatsActivitiesItem result = Util.findStatsItemByActivityId(visibleStatsItems, item.getActivity().getId());
        if (result != null) {
            try {
                // The index in visibleStatsItems equals the entry index in the chart's single data
                // set 0. Errors are logged, not thrown.
                pieChart.highlightValue(visibleStatsItems.indexOf(result), 0, true);
            } catch (Exception ex) {
                Logger.error(ex.getMessage(), ex);
            }

            // Scrolls the grid and the page back to the top so the highlighted chart is in view.
            recyclerView.smoothScrollToPosition(0);
            scrollView.smoothScrollTo(0, 0);

        } else {
            String message;
            if (item.getDuration() == 0)
                message = getString(R.string.activity_no_data, item.getActivity().getName());
            else
                message = (item.getActivity().getName() + ": " + Util.getShortTimeText(getActivity(), item.getDuration()));

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProfessionalConversionView() {
        showDummyStatistics();
        conversionOverlay.setAlpha(0f);
        conversionOverlay.setVisibility(View.VISIBLE);
        conversionOverlay.animate().alpha(1f).setDuration(100);
    }

    public void hideProfessionalConversionView() {
        // The overlay is null once the view bindings are cleared, so this may run without a view.
        if (conversionOverlay != null) {
            conversionOverlay.animate().alpha(0f);
            conversionOverlay.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.learn_more)
    @SuppressWarnings("unused")
    void showSubscriptionActivity() {
        SubscriptionActivity.start(getContext());
        // Requires the host activity to be a BaseActivity; any other host makes this cast throw.
        analytics.logEvent("click_learn_more_activity_stats", ((BaseActivity) getActivity()).createAnalyticsScreenBundle("Activity Statistics Activities"));
    }

    public static void dismissFilterDialog(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    /**
     * Static forwarders, here and below, that call the matching private handler on the given
     * fragment.
     */
    public static void saveFilterChanges(StatisticsFragment fragment, DialogInterface dialog, int which) {
        fragment.saveHiddenActivities(dialog, which);
    }

    public static void setFilterItemCheckedFor(StatisticsFragment fragment, DialogInterface dialog, int which, boolean isChecked) {
        fragment.setFilterItemChecked(dialog, which, isChecked);
    }

    public static void highlightActivityFor(StatisticsFragment fragment, StatsActivitiesItem item) {
        fragment.highlightActivity(item);
    }


}
