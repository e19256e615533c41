/*
 * Connects EditHistoryEventFragment's view fields to views in the inflated layout and sends clicks
 * on the FAB and on the description card to the fragment's handlers. unbind undoes all of this and
 * can run only once.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EditHistoryEventFragment_ViewBinding implements Unbinder {
  private EditHistoryEventFragment target;

  private View fabClickView;

  private View descriptionClickView;

  @UiThread
  public EditHistoryEventFragment_ViewBinding(final EditHistoryEventFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // The view is kept so unbind can remove its listener later.
    fabClickView = view;
    // ButterKnife's debouncing listener drops extra clicks that come in quick succession, so a
    // double tap calls onFabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.description_card_view, "field 'descriptionCardView' and method 'onDescriptionCardClicked'");
    target.descriptionCardView = Utils.castView(view, R.id.description_card_view, "field 'descriptionCardView'", CardView.class);
    descriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionCardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHistoryEventFragment target = this.target;
    // target is cleared first, so a second unbind call is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerOptions = null;
    target.fab = null;
    target.descriptionCardView = null;

    // Removing the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    descriptionClickView.setOnClickListener(null);
    descriptionClickView = null;
  }
}
