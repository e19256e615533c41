/*
 * Connects LockScreenSplitTimeFragment's view fields to the matching views in its inflated layout
 * and clears them again. The constructor looks up each required view by id and casts it to the
 * field's type. unbind nulls the same four fields and drops the target, so unbinding twice throws.
 */
package com.garvetec.optime.lockscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LockScreenSplitTimeFragment_ViewBinding implements Unbinder {
  private LockScreenSplitTimeFragment target;

  @UiThread
  public LockScreenSplitTimeFragment_ViewBinding(LockScreenSplitTimeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tcClock = Utils.findRequiredViewAsType(source, R.id.tc_clock, "field 'tcClock'", TextClock.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenSplitTimeFragment target = this.target;
    // The target is nulled on the first call, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tcClock = null;
  }
}
