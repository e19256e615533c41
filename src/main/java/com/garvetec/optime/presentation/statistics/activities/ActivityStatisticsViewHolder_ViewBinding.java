/*
 * Connects an ActivityStatisticsViewHolder's view fields to the children of a row view and later
 * disconnects them. The constructor looks up each child by id and assigns it to the target, while
 * unbind clears those fields and the stored target.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ActivityStatisticsViewHolder_ViewBinding implements Unbinder {
  public ActivityStatisticsViewHolder target;

  @UiThread
  public ActivityStatisticsViewHolder_ViewBinding(ActivityStatisticsViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // in that error message.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvCategoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvCategoryTime'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityStatisticsViewHolder target = this.target;
    // A second unbind call finds target null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.rootView = null;
    target.tvCategoryTime = null;
    target.tvCategoryName = null;
    target.ivCategoryIcon = null;
    target.circle = null;
  }
}
