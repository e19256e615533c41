/*
 * ButterKnife binding for ActivityStatisticsActivity. The parent binding first binds the drawer
 * views; then construction finds the toolbar card and the date navigation view under a root view
 * and writes them into the activity's fields. unbind clears them again.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity_ViewBinding;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;

public class ActivityStatisticsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ActivityStatisticsActivity activity;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public ActivityStatisticsActivity_ViewBinding(ActivityStatisticsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStatisticsActivity_ViewBinding(ActivityStatisticsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup throws when the id is absent or the view has a different type.
    activity.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", CardView.class);
    activity.statisticsDateNavigationView = Utils.findRequiredViewAsType(source, R.id.statistics_navigation_view, "field 'statisticsDateNavigationView'", StatisticsDateNavigationView.class);
  }

  @Override
  public void unbind() {
    ActivityStatisticsActivity activity = this.activity;
    // A second unbind throws, because the first one nulls the stored activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbarContainer = null;
    activity.statisticsDateNavigationView = null;

    // The parent bindings are cleared after this class's own fields.
    super.unbind();
  }
}
