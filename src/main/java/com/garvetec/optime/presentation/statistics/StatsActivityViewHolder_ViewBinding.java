/*
 * Finds the three views of a StatsActivityViewHolder row by id and assigns them to the holder's
 * fields. unbind sets those fields back to null. ButterKnife.bind in the holder's constructor
 * reaches this class.
 */
package com.garvetec.optime.presentation.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class StatsActivityViewHolder_ViewBinding implements Unbinder {
  private StatsActivityViewHolder target;

  @UiThread
  public StatsActivityViewHolder_ViewBinding(StatsActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and its message names the field given here.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The view must also be a TextView, or the lookup throws.
    target.tvCategoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvCategoryTime'", TextView.class);
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsActivityViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvCategoryTime = null;
    target.ivCategoryIcon = null;
  }
}
