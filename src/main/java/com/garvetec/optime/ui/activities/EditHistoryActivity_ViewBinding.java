/*
 * Connects EditHistoryActivity's three annotated view fields to the views with matching ids in its
 * layout. unbind sets the fields to null again and refuses a second call.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EditHistoryActivity_ViewBinding implements Unbinder {
  private EditHistoryActivity target;

  @UiThread
  public EditHistoryActivity_ViewBinding(EditHistoryActivity target) {
    // Looks the views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHistoryActivity_ViewBinding(EditHistoryActivity target, View source) {
    this.target = target;

    // A required lookup, so a missing id or a wrong view type fails with the quoted field name in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTimeToSplit = Utils.findRequiredViewAsType(source, R.id.tv_time_to_split, "field 'tvTimeToSplit'", TextView.class);
    target.tvActivitiesInfo = Utils.findRequiredViewAsType(source, R.id.tv_activities_info, "field 'tvActivitiesInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTimeToSplit = null;
    target.tvActivitiesInfo = null;
  }
}
