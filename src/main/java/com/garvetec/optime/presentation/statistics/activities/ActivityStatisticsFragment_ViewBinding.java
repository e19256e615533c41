/*
 * Binds the fragment's layout views to its fields by id and wires the filter and learn-more clicks
 * to its handlers. It uses debouncing listeners, which ignore rapid repeated taps. Each lookup is
 * required, so a missing id fails at bind time. unbind undoes all of this exactly once.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.garvetec.optime.R;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

public class ActivityStatisticsFragment_ViewBinding implements Unbinder {
  public ActivityStatisticsFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  public View filterButtonView;

  public View learnMoreView;

  @UiThread
  public ActivityStatisticsFragment_ViewBinding(final ActivityStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Found once as a plain View, then reused both as the cast field value and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.ib_filter, "field 'filterButton' and method 'onFilterClicked'");
    target.filterButton = Utils.castView(view, R.id.ib_filter, "field 'filterButton'", ImageView.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked();
      }
    });
    target.conversionOverlay = Utils.findRequiredViewAsType(source, R.id.conversion_overlay, "field 'conversionOverlay'", ConstraintLayout.class);
    target.dataTypeToggle = Utils.findRequiredViewAsType(source, R.id.toggle_data_type, "field 'dataTypeToggle'", SingleSelectToggleGroup.class);
    // learn_more has a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.learn_more, "method 'onLearnMoreClicked'");
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityStatisticsFragment target = this.target;
    // A second unbind fails rather than running silently, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.progressBar = null;
    target.filterButton = null;
    target.conversionOverlay = null;
    target.dataTypeToggle = null;

    // Listeners are removed so the views no longer reference the fragment.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
