/*
 * Assigns each of EventViewHolder's thirteen annotated view fields from the row view by id, and
 * unbind sets all thirteen back to null. Butter Knife's required lookups throw when an id is
 * missing or the view has the wrong type. The string passed with each lookup names the field for
 * that error. No click listeners are set here, because EventViewHolder attaches them itself in
 * bindActivity and bindEmptySlot.
 */
package com.garvetec.optime.presentation.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EventViewHolder_ViewBinding implements Unbinder {
  public EventViewHolder target;

  @UiThread
  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    this.target = target;

    target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CardView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tractCount = Utils.findRequiredViewAsType(source, R.id.trackCount, "field 'tractCount'", TextView.class);
    // foregroundView, emptySlot and editHint are plain Views, so these lookups have no type cast
    // to check.
    target.foregroundView = Utils.findRequiredView(source, R.id.view_foreground, "field 'foregroundView'");
    target.dateHeader = Utils.findRequiredViewAsType(source, R.id.tv_date_header, "field 'dateHeader'", TextView.class);
    target.emptySlot = Utils.findRequiredView(source, R.id.view_empty, "field 'emptySlot'");
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyTime = Utils.findRequiredViewAsType(source, R.id.empty_time, "field 'emptyTime'", TextView.class);
    target.emptyDuration = Utils.findRequiredViewAsType(source, R.id.empty_duration, "field 'emptyDuration'", TextView.class);
    target.editHint = Utils.findRequiredView(source, R.id.timeline_edit_hint, "field 'editHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw "Bindings already cleared."
    this.target = null;

    target.activity = null;
    target.icon = null;
    target.circle = null;
    target.duration = null;
    target.time = null;
    target.tractCount = null;
    target.foregroundView = null;
    target.dateHeader = null;
    target.emptySlot = null;
    target.emptyTitle = null;
    target.emptyTime = null;
    target.emptyDuration = null;
    target.editHint = null;
  }
}
