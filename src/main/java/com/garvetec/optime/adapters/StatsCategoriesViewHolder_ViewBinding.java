/*
 * Fills the three view fields of a StatsCategoriesViewHolder from its item view, and unbind sets
 * them back to null. The binding keeps its target until unbind, and unbind may run only once.
 */
package com.garvetec.optime.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class StatsCategoriesViewHolder_ViewBinding implements Unbinder {

    private StatsCategoriesViewHolder target;

    @UiThread
    public StatsCategoriesViewHolder_ViewBinding(StatsCategoriesViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, so every layout bound this way
        // must hold all three views.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatsCategoriesViewHolder target = this.target;
        // Clearing the target first makes a later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.tvTime = null;
        target.tvName = null;
    }
}
