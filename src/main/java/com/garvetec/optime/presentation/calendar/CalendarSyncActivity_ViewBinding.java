/*
 * Looks up the activity's toolbar and layout views by id, assigns them to its bound fields, and
 * clears those fields again on unbind.
 */
package com.garvetec.optime.presentation.calendar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class CalendarSyncActivity_ViewBinding implements Unbinder {
  public CalendarSyncActivity target;

  @UiThread
  public CalendarSyncActivity_ViewBinding(CalendarSyncActivity target) {
    // Without an explicit source view, the window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarSyncActivity_ViewBinding(CalendarSyncActivity target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarSyncActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.toolbar = null;
  }
}
