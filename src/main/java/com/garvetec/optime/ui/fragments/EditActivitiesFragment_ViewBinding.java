/*
 * Fills the fragment's toolbar and recycler view fields from an inflated view, and nulls them
 * again on unbind. It holds the target only until unbind.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EditActivitiesFragment_ViewBinding implements Unbinder {
  private EditActivitiesFragment target;

  @UiThread
  public EditActivitiesFragment_ViewBinding(EditActivitiesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivitiesFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerOptions = null;
  }
}
