/*
 * Binds the four views LockScreenTimeActivity declares with @BindView, looking each up by id and
 * failing if it is missing or of the wrong type. unbind nulls them and may run only once.
 */
package com.garvetec.optime.presentation.onboarding;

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
    // With no explicit source, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenTimeActivity_ViewBinding(LockScreenTimeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWelcomePrompt = Utils.findRequiredViewAsType(source, R.id.tv_welcome_prompt, "field 'tvWelcomePrompt'", TextView.class);
    target.seekArc = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'seekArc'", SeekArc.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenTimeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance records that it has been unbound.
    this.target = null;

    target.toolbar = null;
    target.tvWelcomePrompt = null;
    target.seekArc = null;
    target.timeText = null;
  }
}
