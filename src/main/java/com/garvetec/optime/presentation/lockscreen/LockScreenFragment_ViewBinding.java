/*
 * Binds the fragment's public view fields to views found by id in the inflated layout, and
 * connects four buttons to the fragment's click methods. The constructor fills the fields and
 * listeners; unbind clears them and removes the listeners. One binding serves one fragment view
 * lifetime, so it is created in onCreateView and unbound in onDestroyView.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.view.View;
import android.widget.Button;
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

public class LockScreenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public LockScreenFragment target;

  /**
   * The button views are held here, apart from the fragment's fields, so unbind can still remove
   * their listeners after it has cleared the fragment's fields.
   */
  public View btnDismissView;
  public View btnMultipleView;
  public View btnSubmitView;
  public View btnCancelView;

  @UiThread
  public LockScreenFragment_ViewBinding(final LockScreenFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvStickyQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question_sticky, "field 'tvStickyQuestion'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStickyTime = Utils.findRequiredViewAsType(source, R.id.tv_time_sticky, "field 'tvStickyTime'", TextView.class);
    target.tcClock = Utils.findRequiredViewAsType(source, R.id.tc_clock, "field 'tcClock'", TextClock.class);
    view = Utils.findRequiredView(source, R.id.button_dismiss, "field 'btnDismiss' and method 'onButtonDismissClicked'");
    target.btnDismiss = Utils.castView(view, R.id.button_dismiss, "field 'btnDismiss'", Button.class);
    btnDismissView = view;
    // The debouncing listener drops a click that comes before the previous click has been handled,
    // so a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDismissClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_multiple, "field 'btnMultiple' and method 'onButtonMultipleClicked'");
    target.btnMultiple = Utils.castView(view, R.id.button_multiple, "field 'btnMultiple'", Button.class);
    btnMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonMultipleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'btnSubmit' and method 'onButtonSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'btnCancel' and method 'onButtonCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.button_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonCancelClicked();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The sticky time box is bound as a plain View, because the fragment only changes its
    // visibility.
    target.stickyTimeBox = Utils.findRequiredView(source, R.id.v_sticky_time, "field 'stickyTimeBox'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.v_sticky_toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenFragment target = this.target;
    // A second unbind throws; the fragment calls it once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what lets the fragment's app bar listener detect, through
    // stickyTimeBox, that the views are gone.
    target.recyclerOptions = null;
    target.tvDate = null;
    target.tvQuestion = null;
    target.tvStickyQuestion = null;
    target.tvTime = null;
    target.tvStickyTime = null;
    target.tcClock = null;
    target.btnDismiss = null;
    target.btnMultiple = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.appBarLayout = null;
    target.stickyTimeBox = null;
    target.toolbar = null;

    // Removing the listeners stops the button views from holding the fragment through their inner
    // classes.
    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    btnMultipleView.setOnClickListener(null);
    btnMultipleView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
