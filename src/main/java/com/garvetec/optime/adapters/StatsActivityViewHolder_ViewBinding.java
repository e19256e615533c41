/*
 * Fills the three view fields of a StatsActivityViewHolder by looking up their ids in the given
 * view, and clears them again on unbind. The holder and its fields belong to this binding until
 * unbind runs, and unbind may run only once.
 */
package com.garvetec.optime.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

        // Each lookup fails with an exception if the id is missing from the layout or the view has
        // a different type, so the item layout must contain all three ids.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
        target.tvCategoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvCategoryTime'", TextView.class);
        target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_category_icon, "field 'ivCategoryIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatsActivityViewHolder target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.tvCategoryTime = null;
        target.ivCategoryIcon = null;
    }
}
