/*
 * Binds HistoryActivity's RecyclerView field from a root view after the parent binding has set up
 * DrawerActivity's views, and nulls it again in unbind, which throws if called twice. No click
 * listeners are attached.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class HistoryActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_view is absent or is not a RecyclerView.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;

    super.unbind();
  }
}
