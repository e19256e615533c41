/*
 * Connects SettingsActivity's annotated view fields to views in the inflated layout and sets them
 * back to null on unbind; the DrawerActivity_ViewBinding superclass binds and releases the
 * drawer's own fields. Every lookup is required, so a layout that lacks one of these IDs, or has a
 * view of another type under it, fails at bind time with the quoted field name in the error.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private SettingsActivity activity;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity activity) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // The switch fields are looked up as SwitchCompat and cast-checked, while the time button,
    // tutorial and sign_out entries stay plain View.
    activity.switchLockScreen = Utils.findRequiredViewAsType(source, R.id.settings_show_lockscreen_switch, "field 'switchLockScreen'", SwitchCompat.class);
    activity.hideAskLaterSwitch = Utils.findRequiredViewAsType(source, R.id.settings_hide_ask_later, "field 'hideAskLaterSwitch'", SwitchCompat.class);
    activity.lockScreenDuringCallSwitch = Utils.findRequiredViewAsType(source, R.id.settings_lock_screen_during_call_switch, "field 'lockScreenDuringCallSwitch'", SwitchCompat.class);
    activity.showNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.settings_show_daily_notification_switch, "field 'showNotificationSwitch'", SwitchCompat.class);
    activity.lockscreenTimeButton = Utils.findRequiredView(source, R.id.lockscreenTime, "field 'lockscreenTimeButton'");
    activity.lockscreenTimeText = Utils.findRequiredViewAsType(source, R.id.lockscreenTimeText, "field 'lockscreenTimeText'", TextView.class);
    activity.tutorial = Utils.findRequiredView(source, R.id.tutorial, "field 'tutorial'");
    activity.sign_out = Utils.findRequiredView(source, R.id.sign_out, "field 'sign_out'");
  }

  @Override
  public void unbind() {
    // Unbinding works only once: the activity reference is cleared first, so a second call throws
    // IllegalStateException.
    SettingsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.switchLockScreen = null;
    activity.hideAskLaterSwitch = null;
    activity.lockScreenDuringCallSwitch = null;
    activity.showNotificationSwitch = null;
    activity.lockscreenTimeButton = null;
    activity.lockscreenTimeText = null;
    activity.tutorial = null;
    activity.sign_out = null;

    // The superclass is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
