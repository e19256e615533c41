/*
 * Shows one period's activity statistics as a pie chart and a list, or a premium overlay when
 * professional stats are off. initStatisticsView receives events and input parameters and caches
 * them. When professional stats are enabled, it asks the presenter to calculate, and the presenter
 * answers through presentChartStatistics and presentListStatistics. Each chart result rebuilds the
 * filter dialog from the presenter's names and selection. Saving that dialog recalculates with the
 * cached events and parameters. Tapping a slice writes its name, share and duration into the chart
 * centre, and tapping a list row opens the in-depth screen.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment;
import com.garvetec.optime.presentation.statistics.PieChartBuilder;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.garvetec.optime.presentation.statistics.StatisticsComponent;
import com.garvetec.optime.presentation.statistics.StatsDataType;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityStatisticsAdapter;

public class ActivityStatisticsFragment extends BaseStatisticsFragment<ActivityStatisticsContract.View2, ActivityStatisticsContract.Presenter>
        implements ActivityStatisticsContract.View2, WithComponent<StatisticsComponent> {

    /**
     * Argument key under which newInstance stores the position.
     */
    private static final String KEY_POSITION = "position";
    @BindView(R.id.pie_chart)
    public PieChart pieChart;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.ib_filter)
    public ImageView filterButton;
    @BindView(R.id.toggle_data_type)
    public SingleSelectToggleGroup dataTypeToggle;
    @BindView(R.id.conversion_overlay)
    public ConstraintLayout conversionOverlay;
    @Inject
    public Prefs prefs;
    public ActivityStatisticsAdapter adapter;
    /**
     * Holds the latest events and parameters from initStatisticsView so that saving the filter can
     * recalculate. Both stay null until the first call.
     */
    public List<EventModel> events;
    public StatisticsInputParams inputParams;
    public PieChartBuilder pieChartBuilder;
    public StatisticsComponent statisticsComponent;
    /**
     * Recreated on every chart result. While it is null, the filter button does nothing.
     */
    public AlertDialog filterDialog;
    public Unbinder unbinder;
    /**
     * A slice's Entry data is expected to be an ActivityStatisticsItem. If it is null,
     * buildItemText throws a NullPointerException, which is caught and logged, and the centre text
     * stays as it was.
     */
    public OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                ActivityStatisticsItem data = (ActivityStatisticsItem) e.getData();
                pieChart.setCenterText(buildItemText(data));
            } catch (NullPointerException npe) {
                Logger.error(npe.getMessage(), npe);
            }

        }

        @Override
        public void onNothingSelected() {
            pieChart.setCenterText("");
        }
    };

    public static ActivityStatisticsFragment newInstance(int position) {
        ActivityStatisticsFragment frag = new ActivityStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Only records the pending choice in the presenter. Nothing is recalculated until the positive
     * button is pressed.
     */
    private void onActivitySelectionChanged(DialogInterface dialog, int which, boolean isChecked) {
        getPresenter().updateActivitySelection(which, isChecked);
    }

    /**
     * Skipped when no data has arrived yet, since the presenter needs both events and parameters.
     */
    private void onSaveSelectedActivities(DialogInterface dialog, int which) {
        if (events != null && inputParams != null)
            getPresenter().saveSelectedActivitiesAndUpdateChart(events, inputParams);
    }

    public static void onDialogCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Only the categories toggle is handled, by switching the host activity's data type. Other ids
     * are ignored.
     */
    private void onDataTypeChanged(SingleSelectToggleGroup group, int checkedId) {
        if (checkedId == R.id.ct_categories) {
            ((StatisticsActivity) getActivity()).setStatsDataType(StatsDataType.Categories);
        }
    }

    /**
     * Builds three lines: name, percent and short duration. Only the percent line is enlarged 2.5
     * times, and its span starts at name.length() + 1 to skip the newline. For example, 30 minutes
     * out of a 120-minute total gives 30 * 100 / 120 = 25, so "25%" is shown.
     */
    public final SpannableString buildItemText(ActivityStatisticsItem item) {
        String name = item.getActivity().getName();
        long timeTotal = getPresenter().getTimeTotal();
        // avoid dividing by zero when nothing was tracked yet
        long divisor = timeTotal == 0L ? 1L : timeTotal;
        String percent = Math.round(item.getDuration() * 100.0F / divisor) + "%";
        String shortTimeText = Util.getShortTimeText(getActivity(), item.getDuration());
        SpannableString text = new SpannableString(name + "\n" + percent + "\n" + shortTimeText);
        text.setSpan(new RelativeSizeSpan(2.5F), name.length() + 1, name.length() + 1 + percent.length(), 0);
        text.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), 0);
        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component is stored before super.onCreate because getComponent(), and so
        // createPresenter(), reads this field.
        statisticsComponent = BaseApplication.getAppComponent(getContext()).getStatisticsComponent();
        statisticsComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Binding must precede creating the PieChartBuilder, since pieChart is null until
        // ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, view);
        pieChartBuilder = new PieChartBuilder(pieChart);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view field and detaches the click listeners.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.ib_filter)
    public void onFilterClicked() {
        if (filterDialog != null) {
            filterDialog.show();
            getPresenter().logFirebaseEvent("c_activities_filter");
        }
    }

    @OnClick(R.id.learn_more)
    public void onLearnMoreClicked() {
        PurchaseDialogFragment.show(getFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
        // When the tab is null, the purchase dialog still opens but no analytics event is logged.
        if (inputParams.getTab() != null)
            logPremiumClick(inputParams.getTab());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        pieChartBuilder.initChart(chartListener);
        // The progress bar stays visible until presentChartStatistics hides it.
        progressBar.setVisibility(View.VISIBLE);
        dataTypeToggle.setOnCheckedChangeListener((group, checkedId) -> onDataTypeChanged(group, checkedId));
    }

    @Override
    public void presentChartStatistics(PieData chartData) {
        pieChart.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        pieChartBuilder.setChartData(chartData);
        // The dialog is rebuilt here so its checked items mirror the presenter's current selection
        // after each recalculation.
        showActivitiesFilterDialog();
    }

    @Override
    public void presentListStatistics(List<ActivityStatisticsItem> items) {
        // Replaces the whole list and redraws every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Nested scrolling is off so the list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        ActivityStatisticsContract.Presenter presenter = getPresenter();
        adapter = new ActivityStatisticsAdapter(presenter.fetchActivitiesFromRepository());
        recyclerView.setAdapter(adapter);
        // Each row click delivers a pair of item and index to openInDepthStatistics.
        adapter.getItemClicks().subscribe(this::openInDepthStatistics);
    }

    @Override
    public void initStatisticsView(List<EventModel> events, StatisticsInputParams inputParams) {
        this.events = events;
        this.inputParams = inputParams;
        // When professional stats are disabled, no calculation is started, so the chart and list
        // keep their previous or empty state.
        if (!inputParams.areProfessionalStatsEnabled()) {
            showProfessionalConversionView(inputParams.getTab());
        } else {
            hideProfessionalConversionView();
            getPresenter().calculateStatistics(events, inputParams);
        }
    }

    public final void showProfessionalConversionView(TabLayout.Tab tab) {
        getPresenter().logShowConversionView(tab);
        conversionOverlay.setAlpha(0);
        conversionOverlay.setVisibility(View.VISIBLE);
        // Fades in from fully transparent to opaque over 100 ms.
        conversionOverlay.animate().alpha(1f).setDuration(100);
    }

    public final void hideProfessionalConversionView() {
        // Guarded because unbind nulls this field once the view is destroyed.
        if (conversionOverlay != null) {
            conversionOverlay.animate().alpha(0f);
            conversionOverlay.setVisibility(View.GONE);
        }

    }

    public final void showActivitiesFilterDialog() {
        filterDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stats_hide_activties_title)
                .setMultiChoiceItems(getPresenter().getActivitiesNames(), getPresenter().getSelectedActivities(), (dialog, which, isChecked) -> onActivitySelectionChanged(dialog, which, isChecked))
                .setPositiveButton(R.string.save, (dialog, which) -> onSaveSelectedActivities(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancelled(dialog, which))
                .create();
    }

    public final void openInDepthStatistics(Pair<ActivityStatisticsItem, Integer> itemAdapterPair) {
        // Passes the clicked item, the swipe position and the current tab's position to the
        // in-depth screen.
        InDepthStatisticsActivity.Companion.start(getActivity(), itemAdapterPair.first, inputParams.getSwipePosition(), inputParams.getTab().getPosition());
    }

    public final void logPremiumClick(TabLayout.Tab tab) {
        // Tab positions map to day (0), week (1), month (2) and year (3), going by the event
        // names. Any other position logs nothing.
        if (tab.getPosition() == 0)
            getPresenter().logFirebaseEvent("c_activities_day_premium_go");
        else if (tab.getPosition() == 2)
            getPresenter().logFirebaseEvent("c_activities_month_premium_go");
        else if (tab.getPosition() == 1)
            getPresenter().logFirebaseEvent("c_activities_week_premium_go");
        else if (tab.getPosition() == 3)
            getPresenter().logFirebaseEvent("c_activities_year_premium_go");
    }

    @NonNull
    @Override
    public ActivityStatisticsContract.Presenter createPresenter() {
        return getComponent().createActivityStatisticsPresenter();
    }

    @Override
    public StatisticsComponent getComponent() {
        return statisticsComponent;
    }

}
