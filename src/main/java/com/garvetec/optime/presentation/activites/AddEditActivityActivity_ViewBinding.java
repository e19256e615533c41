/*
 * Connects AddEditActivityActivity's view fields to its layout and sends clicks on the color and
 * icon buttons to its onClick. It keeps those two views so unbind can detach their listeners. The
 * one-argument constructor searches from the window's decor view. ButterKnife's required lookups
 * throw IllegalStateException if a view is missing or has the wrong type.
 */
package com.garvetec.optime.presentation.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class AddEditActivityActivity_ViewBinding implements Unbinder {

    public AddEditActivityActivity target;
    public View colorFabView;
    public View iconFabView;

    @UiThread
    public AddEditActivityActivity_ViewBinding(AddEditActivityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEditActivityActivity_ViewBinding(final AddEditActivityActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_color, "field 'btnColor' and method 'onClick'");
        target.btnColor = Utils.castView(view, R.id.btn_color, "field 'btnColor'", BouncingFab.class);
        colorFabView = view;
        // DebouncingOnClickListener drops a click that arrives right after another debounced
        // click, so a double tap opens only one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_icon, "field 'btnIcon' and method 'onClick'");
        target.btnIcon = Utils.castView(view, R.id.btn_icon, "field 'btnIcon'", BouncingFab.class);
        iconFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.btnCategory = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btnCategory'", Button.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        AddEditActivityActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.name = null;
        target.btnColor = null;
        target.btnIcon = null;
        target.btnCategory = null;

        // Removing the listeners drops the views' references back to the activity.
        colorFabView.setOnClickListener(null);
        colorFabView = null;
        iconFabView.setOnClickListener(null);
        iconFabView = null;
    }
}
