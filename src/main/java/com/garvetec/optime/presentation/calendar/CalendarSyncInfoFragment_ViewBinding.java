/*
 * Finds the info fragment's pro button, OK button and pro text in its inflated view, assigns them
 * to the bound fields, and clears them again on unbind.
 */
package com.garvetec.optime.presentation.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class CalendarSyncInfoFragment_ViewBinding implements Unbinder {
  public CalendarSyncInfoFragment target;

  @UiThread
  public CalendarSyncInfoFragment_ViewBinding(CalendarSyncInfoFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, so the layout must contain all three views.
    target.proButton = Utils.findRequiredViewAsType(source, R.id.btn_pro, "field 'proButton'", Button.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
    target.proText = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'proText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarSyncInfoFragment target = this.target;
    // A repeated unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proButton = null;
    target.okButton = null;
    target.proText = null;
  }
}
