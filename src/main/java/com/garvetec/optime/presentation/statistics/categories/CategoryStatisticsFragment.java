/*
 * Shows how tracked time splits across categories for one statistics page, as a pie chart above a
 * list of category tiles. The host passes in events and date parameters through
 * initStatisticsView. When professional stats are enabled, the presenter computes totals and calls
 * back presentChartStatistics and presentListStatistics; otherwise a purchase overlay fades in.
 * After every chart update, the filter dialog is rebuilt from the presenter's category names and
 * selection array. Saving it writes visibility back and recomputes everything. The presenter must
 * exist before onViewCreated, because the recycler setup asks it for the active categories.
 */
package com.garvetec.optime.presentation.statistics.categories;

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
import com.garvetec.optime.presentation.statistics.StatsDataType;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.List;

import javax.inject.Inject;

import unnamed.CategoryStatisticsAdapter;

public class CategoryStatisticsFragment extends BaseStatisticsFragment<CategoryStatisticsContract.View2, CategoryStatisticsContract.Presenter> implements CategoryStatisticsContract.View2, WithComponent<CategoryStatisticsComponent> {
    /**
     * Bundle key for the page index given to newInstance.
     */
    private static final String POSITION_ARG = "position";
    /**
     * Created in initRecyclerView and later refilled in place by presentListStatistics.
     */
    public CategoryStatisticsAdapter adapter;
    public Unbinder unbinder;
    @BindView(R.id.pie_chart)
    public PieChart pieChart;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.ib_filter)
    public ImageView filterButton;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.toggle_data_type)
    public SingleSelectToggleGroup dataTypeToggle;
    @BindView(R.id.cv_conversion)
    public ConstraintLayout conversionOverlay;
    @Inject
    public Prefs prefs;
    /**
     * Wraps pieChart, so it can only be built after the views are bound in onCreateView.
     */
    public PieChartBuilder chartBuilder;
    @Nullable
    public AlertDialog categoryDialog;
    /**
     * Kept from the last initStatisticsView call, so the filter's save action can recompute and a
     * tile click can open in-depth stats.
     */
    public StatisticsInputParams inputParams;
    public CategoryStatisticsComponent component;
    public List<EventModel> events;

    /**
     * Puts the selected slice's name, share and duration in the chart's center, and clears the
     * center text when nothing is selected.
     */
    public OnChartValueSelectedListener chartSelectionListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // Each entry carries its CategoryStatisticsItem as data, set by the presenter. A
                // missing payload surfaces as a NullPointerException while the label is built, and
                // it is logged instead of crashing.
                CategoryStatisticsItem item = (CategoryStatisticsItem) e.getData();
                pieChart.setCenterText(buildSliceLabel(item));
            } catch (NullPointerException exception) {
                Logger.error(exception.getMessage(), exception);
            }
        }

        @Override
        public void onNothingSelected() {
            pieChart.setCenterText("");
        }
    };

    /**
     * Stores the page position in the arguments bundle, so it survives fragment re-creation.
     */
    public static CategoryStatisticsFragment newInstance(int position) {
        CategoryStatisticsFragment fragment = new CategoryStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_ARG, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initStatisticsView(List<EventModel> events, StatisticsInputParams inputParams) {
        this.events = events;
        this.inputParams = inputParams;
        // Without professional stats nothing is calculated, so the progress bar shown in
        // onViewCreated stays visible under the overlay.
        if (inputParams.areProfessionalStatsEnabled()) {
            hideProfessionalConversionView();
            getPresenter().calculateStatistics(events, inputParams);
        } else {
            showProfessionalConversionView(inputParams.getTab());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The component is assigned before super.onCreate because createPresenter reads it through
        // getComponent.
        component = BaseApplication.getAppComponent(getContext()).getCategoryStatisticsComponent();
        component.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_categories, container, false);
        // Binding must happen before the chart builder is made, since the builder needs the bound
        // pieChart; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        chartBuilder = new PieChartBuilder(pieChart);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.ib_filter)
    public void onFilterClicked() {
        // Before any chart data exists there is no dialog yet, so the click is ignored and nothing
        // is logged.
        if (categoryDialog != null) {
            categoryDialog.show();
            getPresenter().logFirebaseEvent("c_categories_filter");
        }
    }

    @OnClick(R.id.learn_more)
    public void onLearnMoreClicked() {
        PurchaseDialogFragment.show(getFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
        // inputParams must already be set by initStatisticsView; only the tab is checked for null
        // before logging.
        if (inputParams.getTab() != null) {
            logPremiumTabClick(inputParams.getTab());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        chartBuilder.initChart(chartSelectionListener);
        // The spinner stays until presentChartStatistics hides it.
        progressBar.setVisibility(View.VISIBLE);

        dataTypeToggle.setOnCheckedChangeListener((group, checkedId) -> onDataTypeChecked(group, checkedId));
    }

    @Override
    public void presentChartStatistics(PieData pieData) {
        pieChart.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        chartBuilder.setChartData(pieData);
        // Rebuilt here so its checkboxes match the selection array the presenter just refreshed in
        // calculateStatistics.
        buildFilterDialog();
    }

    @Override
    public void presentListStatistics(List<CategoryStatisticsItem> result) {
        // The adapter's list is replaced, not merged, and then fully redrawn.
        adapter.items = result;
        adapter.notifyDataSetChanged();
    }

    private void onCategoryChecked(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index in the dialog, the same index used in the presenter's names and
        // selection arrays.
        getPresenter().updateCategorySelection(which, isChecked);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onSaveClicked(DialogInterface dialog, int which) {
        // Does nothing if initStatisticsView has not run yet; otherwise hidden flags are saved and
        // both chart and list are recalculated.
        if (events != null && inputParams != null) {
            getPresenter().saveSelectedCategoriesAndUpdateChart(events, inputParams);
        }

    }

    private void onDataTypeChecked(SingleSelectToggleGroup group, int checkedId) {
        // Only the activities option switches the host's data type; any other id leaves it
        // unchanged. The host activity must be a StatisticsActivity or the cast fails.
        switch (checkedId) {
            case R.id.ct_activities:
                ((StatisticsActivity) getActivity()).setStatsDataType(StatsDataType.Activities);
                break;
        }
    }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Nested scrolling is off so the list moves with the surrounding scroll view instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with every active category at zero duration until statistics arrive.
        adapter = new CategoryStatisticsAdapter(getPresenter().fetchCategoriesFromRepository());

        recyclerView.setAdapter(adapter);
        // Each tile click emits the item paired with an Integer; only the item is passed on.
        adapter.clicks().subscribe(pair -> openInDepthStatistics(pair));
    }

    public final void openInDepthStatistics(Pair<CategoryStatisticsItem, Integer> pair) {
        // Opens the in-depth screen for the clicked category with the current swipe position and
        // tab index, so inputParams and its tab must be set.
        InDepthStatisticsActivity.Companion.start(getActivity(), pair.first, inputParams.getSwipePosition(), inputParams.getTab().getPosition());
    }

    public final SpannableString buildSliceLabel(CategoryStatisticsItem item) {
        String name = item.getCategory().getName();
        // Share of the total, rounded to a whole percent, with a zero total replaced by 1 so the
        // division stays defined. For example, a duration of 1800 out of 7200 gives 25%.
        String categoryCent = Math.round(item.getDuration() * 100.0f / (getPresenter().getTimeTotal() == 0 ? 1 : getPresenter().getTimeTotal())) + "%";
        String shortTitle = Util.getShortTimeText(getActivity(), item.getDuration());
        SpannableString spannableString2 = new SpannableString(name + ("\n" + categoryCent + "\n" + shortTitle));
        // Enlarges only the percentage line. For the name Work and 25%, the span runs from index 5
        // to 8, just past the first newline.
        spannableString2.setSpan(new RelativeSizeSpan(2.5f), name.length() + 1, name.length() + 1 + categoryCent.length(), 0);
        spannableString2.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString2.length(), 0);
        return spannableString2;
    }

    public void showProfessionalConversionView(TabLayout.Tab tab) {
        getPresenter().logShowConversionView(tab);

        // Starts fully transparent, then fades in over 100 ms.
        conversionOverlay.setAlpha(0f);
        conversionOverlay.setVisibility(View.VISIBLE);

        conversionOverlay.animate()
                .alpha(1f)
                .setDuration(100L);
    }

    public void hideProfessionalConversionView() {
        // Guarded because it can run when the overlay view is not bound.
        if (conversionOverlay != null) {
            conversionOverlay.animate().alpha(0f);
            conversionOverlay.setVisibility(View.GONE);
        }

    }

    public final void buildFilterDialog() {
        // The presenter's selection array supplies the initial checked states. Each toggle is
        // forwarded to updateCategorySelection, and Save triggers the recompute.
        categoryDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stats_hiding_types_title)
                .setMultiChoiceItems(getPresenter().getCategoriesNames(),
                        getPresenter().getSelectedCategories(),
                        (dialog, which, isChecked) -> onCategoryChecked(dialog, which, isChecked))
                .setPositiveButton(R.string.save, (dialog, which) -> onSaveClicked(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> CategoryStatisticsFragment.dismissDialog(dialog, which))
                .create();
    }

    // Tab positions: 0 = day, 1 = week, 2 = month, 3 = year
    public final void logPremiumTabClick(TabLayout.Tab tab) {
        // Positions outside 0 to 3 log nothing.
        if (tab.getPosition() == 0) {
            getPresenter().logFirebaseEvent("c_categories_day_premium_go");
        } else if (tab.getPosition() == 2) {
            getPresenter().logFirebaseEvent("c_categories_month_premium_go");
        } else if (tab.getPosition() == 1) {
            getPresenter().logFirebaseEvent("c_categories_week_premium_go");
        } else if (tab.getPosition() == 3) {
            getPresenter().logFirebaseEvent("c_categories_year_premium_go");
        }
    }

    @Override
    @NonNull
    public CategoryStatisticsContract.Presenter createPresenter() {
        // The presenter comes from the component injected in onCreate.
        return getComponent().createCategoryStatisticsPresenter();
    }

    @Override
    public CategoryStatisticsComponent getComponent() {
        return component;
    }
}
