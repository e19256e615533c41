/*
 * Sets IconViewHolder's image view from the item view and nulls it on unbind. There is only a
 * two-argument constructor, so the caller must pass the item view as source.
 */
package com.garvetec.optime.presentation.activites;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class IconViewHolder_ViewBinding implements Unbinder {
    public IconViewHolder target;

    @UiThread
    public IconViewHolder_ViewBinding(IconViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IconViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
    }
}
