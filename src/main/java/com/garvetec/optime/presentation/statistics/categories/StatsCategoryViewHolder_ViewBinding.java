/*
 * Finds the card, time and name views of a StatsCategoryViewHolder row by id and assigns them to
 * its fields. Construction fails if an id is missing or the view has the wrong type, and unbind
 * sets the fields back to null.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class StatsCategoryViewHolder_ViewBinding implements Unbinder {
  private StatsCategoryViewHolder target;

  @UiThread
  public StatsCategoryViewHolder_ViewBinding(StatsCategoryViewHolder target, View source) {
    this.target = target;

    // root_view must be a CardView, because bindView calls setCardBackgroundColor on it; any other
    // type makes this lookup throw.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsCategoryViewHolder target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
