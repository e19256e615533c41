/*
 * Fills SplitActivity's five view fields from the layout when constructed and clears them again on
 * unbind. The target reference it holds is what marks the binding as live.
 */
package com.garvetec.optime.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvetec.optime.R;

public class SplitActivity_ViewBinding<T extends SplitActivity> implements Unbinder {
  protected T target;

  public SplitActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, with the quoted string
    // naming the field in the message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    target.tvTimeToSplit = finder.findRequiredViewAsType(source, R.id.tv_time_to_split, "field 'tvTimeToSplit'", TextView.class);
    target.tvActivitiesInfo = finder.findRequiredViewAsType(source, R.id.tv_activities_info, "field 'tvActivitiesInfo'", TextView.class);
    target.fab = finder.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.tvTimeToSplit = null;
    target.tvActivitiesInfo = null;
    target.fab = null;

    this.target = null;
  }
}
