/*
 * Connects the split-time fragment's fields and buttons to views in its inflated layout. The
 * constructor looks up each required view by id and stores it on the fragment, then attaches
 * debounced click listeners that forward to the fragment's submit and cancel handlers. unbind
 * reverses this once: it nulls the fragment's view fields and detaches the listeners, and a second
 * call throws.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class LockScreenSplitTimeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it as the guard against unbinding twice.
     */
    public LockScreenSplitTimeFragment target;

    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    public View submitButton;
    public View cancelButton;

    @UiThread
    public LockScreenSplitTimeFragment_ViewBinding(final LockScreenSplitTimeFragment fragment, View source) {
        target = fragment;

        // Every lookup is required, so a missing id or wrong view type fails here instead of
        // leaving a null field. The string names the field in that error.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
        fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        fragment.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        fragment.tvStickyTime = Utils.findRequiredViewAsType(source, R.id.tv_time_sticky, "field 'tvStickyTime'", TextView.class);
        fragment.tvStickyQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question_sticky, "field 'tvStickyQuestion'", TextView.class);
        fragment.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        fragment.tcClock = Utils.findRequiredViewAsType(source, R.id.tc_clock, "field 'tcClock'", TextClock.class);
        fragment.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);

        fragment.stickyTimeBox = Utils.findRequiredView(source, R.id.v_sticky_time, "field 'stickyTimeBox'");
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.v_sticky_toolbar, "field 'toolbar'", MaterialToolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'onButtonSubmitClicked'");
        submitButton = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onButtonSubmitClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onButtonCancelClicked'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onButtonCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockScreenSplitTimeFragment fragment = target;
        // Reading target before the check and nulling it afterwards makes a second call fail
        // immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.recyclerView = null;
        fragment.tvTime = null;
        fragment.tvQuestion = null;
        fragment.tvStickyTime = null;
        fragment.tvStickyQuestion = null;
        fragment.tvDate = null;
        fragment.tcClock = null;
        fragment.appBarLayout = null;

        fragment.stickyTimeBox = null;
        fragment.toolbar = null;

        // Removing the listeners stops the button views from holding the fragment after unbinding.
        submitButton.setOnClickListener(null);
        submitButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
