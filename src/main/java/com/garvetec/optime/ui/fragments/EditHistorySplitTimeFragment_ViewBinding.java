/*
 * Connects EditHistorySplitTimeFragment's recyclerView and fabSubmit fields to views in the
 * inflated layout and sends submit clicks to onFabSumbmitClick, passing the clicked view. unbind
 * clears the fields and the listener and can run only once.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EditHistorySplitTimeFragment_ViewBinding implements Unbinder {
  private EditHistorySplitTimeFragment target;

  private View fabSubmitClickView;

  @UiThread
  public EditHistorySplitTimeFragment_ViewBinding(final EditHistorySplitTimeFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if rv_options is missing from the layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_submit, "field 'fabSubmit' and method 'onFabSumbmitClick'");
    target.fabSubmit = Utils.castView(view, R.id.fab_submit, "field 'fabSubmit'", FloatingActionButton.class);
    fabSubmitClickView = view;
    // A debouncing listener, so rapid repeated taps call onFabSumbmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSumbmitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHistorySplitTimeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerView = null;
    target.fabSubmit = null;

    // The listener is removed so the button no longer refers back to the fragment.
    fabSubmitClickView.setOnClickListener(null);
    fabSubmitClickView = null;
  }
}
