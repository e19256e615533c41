/*
 * Fills the holder's four view fields by id from the given root view. Each lookup fails if its
 * view is missing or, for the typed ones, of the wrong class. unbind nulls those fields and the
 * stored target, so a second unbind throws.
 */
package com.garvetec.optime.presentation.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ActivityViewHolder_ViewBinding implements Unbinder {
  public ActivityViewHolder target;

  @UiThread
  public ActivityViewHolder_ViewBinding(ActivityViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'cardView'", CardView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
    target.contentBackgroundView = Utils.findRequiredView(source, R.id.content_background_view, "field 'contentBackgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvCategoryName = null;
    target.ivCategoryIcon = null;
    target.contentBackgroundView = null;
  }
}
