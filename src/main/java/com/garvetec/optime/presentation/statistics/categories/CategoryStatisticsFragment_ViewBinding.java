/*
 * Connects CategoryStatisticsFragment's annotated fields and click handlers to views inside a
 * given root, and undoes that on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It then attaches debounced click listeners for the filter and
 * learn-more buttons. unbind sets those fields to null and detaches the listeners.
 */
package com.garvetec.optime.presentation.statistics.categories;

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

public class CategoryStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  public CategoryStatisticsFragment target;

  /**
   * Kept so unbind can detach the listener; the learn-more view has no matching field on the
   * fragment.
   */
  public View filterView;

  public View learnMoreView;

  @UiThread
  public CategoryStatisticsFragment_ViewBinding(final CategoryStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_filter, "field 'filterButton' and method 'onFilterClicked'");
    target.filterButton = Utils.castView(view, R.id.ib_filter, "field 'filterButton'", ImageView.class);
    filterView = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap calls onFilterClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
    target.conversionOverlay = Utils.findRequiredViewAsType(source, R.id.cv_conversion, "field 'conversionOverlay'", ConstraintLayout.class);
    target.dataTypeToggle = Utils.findRequiredViewAsType(source, R.id.toggle_data_type, "field 'dataTypeToggle'", SingleSelectToggleGroup.class);
    view = Utils.findRequiredView(source, R.id.learn_more, "method 'onLearnMoreClicked'");
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryStatisticsFragment target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.progressBar = null;
    target.filterButton = null;
    target.conversionOverlay = null;
    target.dataTypeToggle = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    filterView.setOnClickListener(null);
    filterView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
