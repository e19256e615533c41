/*
 * Binds the fragment's view fields to views found by id in the inflated layout. It also wires the
 * filter button and the learn-more view to the fragment's click handlers. The constructor does
 * every lookup and listener in one pass. unbind later clears all fields and listeners so the
 * fragment holds no views afterwards, and each binding object can unbind only once.
 */
package com.garvetec.optime.presentation.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.garvetec.optime.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  private View filterButtonView;

  private View learnMoreView;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // its message.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_filter, "field 'filterButton' and method 'onFilterClicked'");
    target.filterButton = Utils.castView(view, R.id.ib_filter, "field 'filterButton'", ImageButton.class);
    filterButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClicked();
      }
    });
    target.conversionOverlay = Utils.findRequiredViewAsType(source, R.id.conversion_overlay, "field 'conversionOverlay'", ConstraintLayout.class);
    // The learn-more view is needed only for its click, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.learn_more, "method 'showSubscriptionActivity'");
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showSubscriptionActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null check on conversionOverlay relies on these fields being nulled.
    target.pieChart = null;
    target.tvEmpty = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.progressBar = null;
    target.filterButton = null;
    target.conversionOverlay = null;

    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
