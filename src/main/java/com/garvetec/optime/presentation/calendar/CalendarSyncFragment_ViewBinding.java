/*
 * Finds the fragment's sync switch, calendar radio group and sync-start text in its inflated view
 * and assigns them to the bound fields; unbind sets them to null again.
 */
package com.garvetec.optime.presentation.calendar;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class CalendarSyncFragment_ViewBinding implements Unbinder {
  public CalendarSyncFragment target;

  @UiThread
  public CalendarSyncFragment_ViewBinding(CalendarSyncFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view has the wrong type.
    target.calendarSyncSwitch = Utils.findRequiredViewAsType(source, R.id.calendar_sync_switch, "field 'calendarSyncSwitch'", SwitchCompat.class);
    target.calendarsRadioGroup = Utils.findRequiredViewAsType(source, R.id.calendar_radio_btns, "field 'calendarsRadioGroup'", RadioGroup.class);
    target.calendarSyncStartedTextView = Utils.findRequiredViewAsType(source, R.id.sync_started_tv, "field 'calendarSyncStartedTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarSyncFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarSyncSwitch = null;
    target.calendarsRadioGroup = null;
    target.calendarSyncStartedTextView = null;
  }
}
