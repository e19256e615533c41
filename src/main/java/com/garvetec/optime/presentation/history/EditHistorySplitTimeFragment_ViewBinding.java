/*
 * Wires the fragment's recyclerView and fabSubmit fields to views found by id in the inflated
 * layout. It also attaches a debouncing click listener that calls onFabSumbmitClick. unbind
 * reverses all of this.
 */
package com.garvetec.optime.presentation.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EditHistorySplitTimeFragment_ViewBinding implements Unbinder {
  public EditHistorySplitTimeFragment target;

  public View fabSubmitView;

  @UiThread
  public EditHistorySplitTimeFragment_ViewBinding(final EditHistorySplitTimeFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_submit, "field 'fabSubmit' and method 'onFabSumbmitClick'");
    target.fabSubmit = Utils.castView(view, R.id.fab_submit, "field 'fabSubmit'", FloatingActionButton.class);
    // Kept separately so unbind can still remove the click listener after the fragment's fabSubmit
    // field has been cleared.
    fabSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabSumbmitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHistorySplitTimeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fabSubmit = null;

    fabSubmitView.setOnClickListener(null);
    fabSubmitView = null;
  }
}
