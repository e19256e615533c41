/*
 * Connects EditHistoryEventFragment's recycler view, floating button and hint card to views found
 * under the fragment's root view. Clicks on the button go to onFabClicked and clicks on the card
 * go to onDescriptionCardClicked. The button and card views are also kept in this binding's own
 * fields so unbind can detach their listeners. unbind nulls the fragment's three view fields and
 * those listeners; a second call throws.
 */
package com.garvetec.optime.presentation.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EditHistoryEventFragment_ViewBinding implements Unbinder {
  public EditHistoryEventFragment target;

  /**
   * Held apart from target.fab so the listener can still be removed after the target reference has
   * been cleared.
   */
  public View fabView;

  public View descriptionCardView;

  @UiThread
  public EditHistoryEventFragment_ViewBinding(EditHistoryEventFragment target, View source) {
    this.target = target;

    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    View view;
    // The view is required. If it is missing, the error message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores rapid repeat clicks, so a
    // quick double tap reaches onFabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.description_card_view, "field 'descriptionCardView' and method 'onDescriptionCardClicked'");
    target.descriptionCardView = Utils.castView(view, R.id.description_card_view, "field 'descriptionCardView'", CardView.class);
    descriptionCardView = view;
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
    // Same once-only rule as the activity binding: the fragment must call unbind exactly once per
    // bound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOptions = null;
    target.fab = null;
    target.descriptionCardView = null;

    // Listeners are detached so the old views no longer call back into the fragment after
    // unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
    descriptionCardView.setOnClickListener(null);
    descriptionCardView = null;
  }
}
