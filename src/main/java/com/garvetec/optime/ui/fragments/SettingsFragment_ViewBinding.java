/*
 * Binds the views of a settings layout to fields of SettingsFragment and later clears them,
 * following the Butter Knife Unbinder contract. The constructor looks up each view by resource id
 * in the given root view and stores it in the matching field of the target. unbind sets the same
 * fields back to null and may run only once per binding.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchLockScreen = Utils.findRequiredViewAsType(source, R.id.settings_show_lockscreen_switch, "field 'switchLockScreen'", SwitchCompat.class);
    target.hideAskLaterSwitch = Utils.findRequiredViewAsType(source, R.id.settings_hide_ask_later, "field 'hideAskLaterSwitch'", SwitchCompat.class);
    target.lockScreenDuringCallSwitch = Utils.findRequiredViewAsType(source, R.id.settings_lock_screen_during_call_switch, "field 'lockScreenDuringCallSwitch'", SwitchCompat.class);
    target.showNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.settings_show_daily_notification_switch, "field 'showNotificationSwitch'", SwitchCompat.class);
    // Bound as a plain View with no cast, the same as tutorial and sign_out, so any view type is
    // accepted for these ids.
    target.lockscreenTimeButton = Utils.findRequiredView(source, R.id.lockscreenTime, "field 'lockscreenTimeButton'");
    target.lockscreenTimeText = Utils.findRequiredViewAsType(source, R.id.lockscreenTimeText, "field 'lockscreenTimeText'", TextView.class);
    target.tutorial = Utils.findRequiredView(source, R.id.tutorial, "field 'tutorial'");
    target.sign_out = Utils.findRequiredView(source, R.id.sign_out, "field 'sign_out'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchLockScreen = null;
    target.hideAskLaterSwitch = null;
    target.lockScreenDuringCallSwitch = null;
    target.showNotificationSwitch = null;
    target.lockscreenTimeButton = null;
    target.lockscreenTimeText = null;
    target.tutorial = null;
    target.sign_out = null;
  }
}
