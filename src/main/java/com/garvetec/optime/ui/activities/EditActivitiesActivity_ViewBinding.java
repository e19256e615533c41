/*
 * ButterKnife binding that fills the toolbar, grid and add button fields of an
 * EditActivitiesActivity from a view tree and routes taps on the add button to its onClick. unbind
 * clears those fields and the listener, then lets the DrawerActivity binding clear its own.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class EditActivitiesActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private EditActivitiesActivity target;

  private View fabAddActivityView;

  @UiThread
  public EditActivitiesActivity_ViewBinding(EditActivitiesActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivitiesActivity_ViewBinding(EditActivitiesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_activity, "field 'fabAddActivity' and method 'onClick'");
    target.fabAddActivity = Utils.castView(view, R.id.fab_add_activity, "field 'fabAddActivity'", FloatingActionButton.class);
    // The button view is kept so that unbind can remove its click listener.
    fabAddActivityView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been processed, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditActivitiesActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerOptions = null;
    target.fabAddActivity = null;

    fabAddActivityView.setOnClickListener(null);
    fabAddActivityView = null;

    super.unbind();
  }
}
