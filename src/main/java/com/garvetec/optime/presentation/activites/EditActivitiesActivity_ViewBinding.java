/*
 * Binds the views of an EditActivitiesActivity. It finds the toolbar, recycler view and add button
 * in a source view, stores each in the activity's fields, and routes button clicks to the
 * activity's onClick. unbind undoes this by nulling those fields and detaching the click listener,
 * and it can run only once.
 */
package com.garvetec.optime.presentation.activites;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EditActivitiesActivity_ViewBinding implements Unbinder {
    public EditActivitiesActivity target;

    public View fabAddActivityView;

    @UiThread
    public EditActivitiesActivity_ViewBinding(EditActivitiesActivity target) {
        // This form searches the window's decor view, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditActivitiesActivity_ViewBinding(final EditActivitiesActivity target,
            View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
        // The button is fetched as a plain View so the same reference can be cast into the
        // activity field and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.fab_add_activity, "field 'fabAddActivity' and method 'onClick'");
        target.fabAddActivity = Utils.castView(view, R.id.fab_add_activity, "field 'fabAddActivity'", FloatingActionButton.class);
        // Kept here so unbind can still detach the listener after the activity's field has been
        // nulled.
        fabAddActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view passed to doClick is dropped, because the activity's handler takes no
                // arguments.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditActivitiesActivity target = this.target;
        // A null target marks a binding that is already cleared, so a second unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerOptions = null;
        target.fabAddActivity = null;

        fabAddActivityView.setOnClickListener(null);
        fabAddActivityView = null;
    }
}
