/*
 * Assigns the card row's four views to the holder's package-visible fields. Each view is looked up
 * in source through the Finder by id and expected type, and a missing or mistyped view is reported
 * with the field's name. unbind nulls those fields and the target, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.garvetec.optime.adapters;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvetec.optime.R;

public class UnlockOptionViewHolder_ViewBinding<T extends UnlockOptionViewHolder> implements Unbinder {
  protected T target;

  public UnlockOptionViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvCategoryName = finder.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivCategoryIcon = finder.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
    target.rlMainContainer = finder.findRequiredViewAsType(source, R.id.main_container, "field 'rlMainContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvCategoryName = null;
    target.ivCategoryIcon = null;
    target.rlMainContainer = null;

    this.target = null;
  }
}
