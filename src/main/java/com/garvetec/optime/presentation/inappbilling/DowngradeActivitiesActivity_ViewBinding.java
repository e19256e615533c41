/*
 * Finds the downgrade screen's views under a root view and assigns fab, toolbar and
 * recyclerOptions on the activity. Clicks on the confirm, renew and fix buttons are routed to
 * onFabClicked, renewSubscription and fixNotDetectedSubscription. The clickable views are kept
 * here so unbind can detach their listeners and clear the activity's fields, and unbind may run
 * only once.
 */
package com.garvetec.optime.presentation.inappbilling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DowngradeActivitiesActivity_ViewBinding implements Unbinder {
  public DowngradeActivitiesActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  public View fabView;

  public View renewView;

  public View fixView;

  @UiThread
  public DowngradeActivitiesActivity_ViewBinding(DowngradeActivitiesActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DowngradeActivitiesActivity_ViewBinding(final DowngradeActivitiesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // deletion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    // The renew and fix buttons have no field on the activity, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.button_renew_subscription, "method 'renewSubscription'");
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renewSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_fix_it, "method 'fixNotDetectedSubscription'");
    fixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fixNotDetectedSubscription();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DowngradeActivitiesActivity target = this.target;
    // Nulling target first makes a second call fail here instead of on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.toolbar = null;
    target.recyclerOptions = null;

    fabView.setOnClickListener(null);
    fabView = null;
    renewView.setOnClickListener(null);
    renewView = null;
    fixView.setOnClickListener(null);
    fixView = null;
  }
}
