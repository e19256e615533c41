/*
 * Connects LockScreenTimeActivity's four annotated view fields (toolbar, prompt, arc and time
 * label) to the views with matching ids. unbind sets them back to null and throws if it is called
 * twice.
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
import com.triggertrap.seekarc.SeekArc;

public class LockScreenTimeActivity_ViewBinding implements Unbinder {
  private LockScreenTimeActivity target;

  @UiThread
  public LockScreenTimeActivity_ViewBinding(LockScreenTimeActivity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenTimeActivity_ViewBinding(LockScreenTimeActivity target, View source) {
    this.target = target;

    // A required lookup, so a missing id or a wrong type fails with the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWelcomePrompt = Utils.findRequiredViewAsType(source, R.id.tv_welcome_prompt, "field 'tvWelcomePrompt'", TextView.class);
    target.seekArc = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'seekArc'", SeekArc.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenTimeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvWelcomePrompt = null;
    target.seekArc = null;
    target.timeText = null;
  }
}
