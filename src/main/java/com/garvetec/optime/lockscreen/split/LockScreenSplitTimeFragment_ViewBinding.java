/*
 * Connects the fragment's annotated view fields and click handlers to an inflated layout, and
 * undoes the connection on unbind. The constructor fills each field from the source view and
 * attaches click listeners that forward to the fragment. unbind nulls those fields and detaches
 * the listeners.
 */
package com.garvetec.optime.lockscreen.split;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LockScreenSplitTimeFragment_ViewBinding implements Unbinder {
  private LockScreenSplitTimeFragment target;

  private View submitButton;

  private View cancelButton;

  @UiThread
  public LockScreenSplitTimeFragment_ViewBinding(final LockScreenSplitTimeFragment target, View
      source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field "
        + "'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
        TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
        TextView.class);
    target.tcClock = Utils.findRequiredViewAsType(source, R.id.tc_clock, "field 'tcClock'",
        TextClock.class);
    submitButton = Utils.findRequiredView(source, R.id.button_submit, "method "
        + "'onButtonSubmitClicked'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap normally
    // calls onButtonSubmitClicked only once.
    submitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSubmitClicked();
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.button_cancel, "method "
        + "'onButtonCancelClicked'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenSplitTimeFragment target = this.target;
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tcClock = null;

    // The listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    submitButton.setOnClickListener(null);
    submitButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
