/*
 * Connects the four annotated view fields of an ActivityViewHolder to views in a row layout and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type. Unbinding is allowed once per binding.
 */
package com.garvetec.optime.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ActivityViewHolder_ViewBinding implements Unbinder {
  private ActivityViewHolder target;

  @UiThread
  public ActivityViewHolder_ViewBinding(ActivityViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong class fails here instead of leaving
    // the field null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
    target.rlMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'rlMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.rootView = null;
    target.tvCategoryName = null;
    target.ivCategoryIcon = null;
    target.rlMainContainer = null;
  }
}
