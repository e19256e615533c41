/*
 * Binds the toolbar and the activity-info label of EditHistoryActivity to views found under a
 * source view, and clears both fields again on unbind. The single-argument constructor uses the
 * window's decor view as the source, so it searches the whole window. Each lookup throws if no
 * view with the expected id and type exists.
 */
package com.garvetec.optime.presentation.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class EditHistoryActivity_ViewBinding implements Unbinder {
  public EditHistoryActivity target;

  @UiThread
  public EditHistoryActivity_ViewBinding(EditHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHistoryActivity_ViewBinding(EditHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvActivitiesInfo = Utils.findRequiredViewAsType(source, R.id.tv_activities_info, "field 'tvActivitiesInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHistoryActivity target = this.target;
    // A second unbind is rejected, so the activity must unbind exactly once. Clearing target first
    // is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvActivitiesInfo = null;
  }
}
