/*
 * Sets IconPickView's recycler view field from a source view and nulls it on unbind. A second
 * unbind throws.
 */
package com.garvetec.optime.presentation.activites;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class IconPickView_ViewBinding implements Unbinder {
    public IconPickView target;

    @UiThread
    public IconPickView_ViewBinding(IconPickView target) {
        // The view is its own source, because the picker layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public IconPickView_ViewBinding(IconPickView target, View source) {
        this.target = target;

        // Fails if no view with this id exists or if the view is not an AutofitRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", AutofitRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IconPickView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
