/*
 * Sets and clears the four view fields of a CategoryStatisticsViewHolder: the constructor looks
 * each one up by id in the item view, and unbind nulls them again and drops the holder reference.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class CategoryStatisticsViewHolder_ViewBinding implements Unbinder {
    public CategoryStatisticsViewHolder target;

    @UiThread
    public CategoryStatisticsViewHolder_ViewBinding(CategoryStatisticsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout,
        // and the typed lookups also throw when the view found is of another class.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvName'", TextView.class);
        target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryStatisticsViewHolder target = this.target;
        // A second unbind call finds the target already null and throws, so each binding can be
        // released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.tvTime = null;
        target.tvName = null;
        target.circle = null;
    }
}
