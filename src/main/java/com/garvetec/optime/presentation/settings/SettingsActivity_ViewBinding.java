/*
 * Connects the settings screen's layout views to SettingsActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields and attaches checked-change or debounced
 * click listeners that forward to the activity's handler methods. Views that carry a listener are
 * also kept in this binder's own fields. That lets unbind null the activity's fields, detach every
 * listener and release those views. The constructor must run after the layout is in place, and
 * unbind works only once; a second call throws.
 */
package com.garvetec.optime.presentation.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  public SettingsActivity target;

  /**
   * Each view that gets a listener is remembered in a field of its own, so unbind can still remove
   * the listener after the activity's fields are nulled. Views bound only as fields (the text
   * views, the toolbar and the call-blocking switch) have no field here because they have no
   * listener to detach.
   */
  public View switchLockScreenView;

  public View switchLockScreenScheduleView;

  public View switchTrackingNotificationView;

  public View switchTrackingNotificationReminderView;

  public View switchTrackingAfterLockScreenView;

  public View showNewActivityView;

  public View showAskLaterView;

  public View showNotificationView;

  public View undoNotificationView;

  public View goalSummaryNotificationView;

  /**
   * lockScreenTimeView and signOutView hold the same objects as the activity's
   * lockScreenTimeButton and signOut fields. These copies survive the nulling of those fields in
   * unbind.
   */
  public View lockScreenTimeView;

  public View signOutView;

  public View multiselectOnlyView;

  /**
   * From here down, the click-only views are never assigned to an activity field, so this binder's
   * field is the only reference kept for detaching their listeners.
   */
  public View remindersFrequencyView;

  public View activityTileSizeView;

  public View themeView;

  public View startDayOfWeekView;

  public View lockScreenTrackingScheduleView;

  public View addWidgetView;

  public View clearHistoryView;

  public View backupDataView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Binds against the window's decor view, so views are found only once the activity's content
    // view has been set; calling this earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // If any id is missing from source, findRequiredView throws; if a view has the wrong type,
    // castView throws. The quoted description strings go into those exception messages, so a
    // failure names the field and handler involved. Binding stops at the first failure, and fields
    // assigned before it stay set.
    this.target = target;

    // This local is reused for every lookup, so each block copies it into a binder field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.settings_show_lockscreen_switch, "field 'switchLockScreen' and method 'onLockScreenSwitchCheckedChanged'");
    // castView checks that the view is a SwitchCompat before it is stored. That check is what lets
    // the plain CompoundButton cast below succeed, since SwitchCompat is a CompoundButton.
    target.switchLockScreen = Utils.castView(view, R.id.settings_show_lockscreen_switch, "field 'switchLockScreen'", SwitchCompat.class);
    switchLockScreenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener captures target and forwards the checked state. castParam recasts the
        // callback's CompoundButton to SwitchCompat; its index and name arguments only describe
        // the call for the error message if that cast fails.
        target.onLockScreenSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onLockScreenSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    // Every switch block follows the same four steps: find the view, type-check it into the
    // activity field, remember it in this binder, and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.settings_lockscreen_schedule_switch, "field 'switchLockScreenSchedule' and method 'onLockScreenScheduleSwitchChanged'");
    target.switchLockScreenSchedule = Utils.castView(view, R.id.settings_lockscreen_schedule_switch, "field 'switchLockScreenSchedule'", SwitchCompat.class);
    switchLockScreenScheduleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLockScreenScheduleSwitchChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onLockScreenScheduleSwitchChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_tracking_notification_switch, "field 'switchTrackingNotification' and method 'onTrackingNotificationSwitchCheckedChanged'");
    target.switchTrackingNotification = Utils.castView(view, R.id.settings_tracking_notification_switch, "field 'switchTrackingNotification'", SwitchCompat.class);
    switchTrackingNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onTrackingNotificationSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onTrackingNotificationSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    // The reminder switch is wired the same way. The handler name in this description string, in
    // the castParam call and in the invoked method must stay identical, so renaming the handler
    // means changing all three.
    view = Utils.findRequiredView(source, R.id.settings_tracking_notification_reminder_switch, "field 'switchTrackingNotificationReminder' and method '\u0443onTrackingNotificationReminderSwitchCheckedChanged'");
    target.switchTrackingNotificationReminder = Utils.castView(view, R.id.settings_tracking_notification_reminder_switch, "field 'switchTrackingNotificationReminder'", SwitchCompat.class);
    switchTrackingNotificationReminderView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.уonTrackingNotificationReminderSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "\u0443onTrackingNotificationReminderSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_track_after_lockscreen_switch, "field 'switchTrackingAfterLockScreen' and method 'onTrackingAfterLockScreenSwitchCheckedChanged'");
    target.switchTrackingAfterLockScreen = Utils.castView(view, R.id.settings_track_after_lockscreen_switch, "field 'switchTrackingAfterLockScreen'", SwitchCompat.class);
    switchTrackingAfterLockScreenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onTrackingAfterLockScreenSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onTrackingAfterLockScreenSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_show_new_activity, "field 'showNewActivitySwitch' and method 'onNewActivitySwitchCheckedChanged'");
    target.showNewActivitySwitch = Utils.castView(view, R.id.settings_show_new_activity, "field 'showNewActivitySwitch'", SwitchCompat.class);
    showNewActivityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNewActivitySwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onNewActivitySwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_show_ask_later, "field 'showAskLaterSwitch' and method 'onAskLaterSwitchCheckedChanged'");
    target.showAskLaterSwitch = Utils.castView(view, R.id.settings_show_ask_later, "field 'showAskLaterSwitch'", SwitchCompat.class);
    showAskLaterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAskLaterSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onAskLaterSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    // The call-blocking switch is bound as a field only, with no listener. Nothing here reacts to
    // its changes, and unbind only nulls it.
    target.blockLockScreenDuringCallSwitch = Utils.findRequiredViewAsType(source, R.id.settings_lock_screen_during_call_switch, "field 'blockLockScreenDuringCallSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.settings_show_daily_notification_switch, "field 'showNotificationSwitch' and method 'onNotificationSwitchCheckedChanged'");
    target.showNotificationSwitch = Utils.castView(view, R.id.settings_show_daily_notification_switch, "field 'showNotificationSwitch'", SwitchCompat.class);
    showNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNotificationSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onNotificationSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_undo_notification_switch, "field 'undoNotificationSwitch' and method 'onUndoNotificationSwitchCheckedChanged'");
    target.undoNotificationSwitch = Utils.castView(view, R.id.settings_undo_notification_switch, "field 'undoNotificationSwitch'", SwitchCompat.class);
    undoNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onUndoNotificationSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onUndoNotificationSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_goal_summary_notification_switch, "field 'goalSummaryNotificationSwitch' and method 'onGoalSummaryNotificationSwitchCheckedChanged'");
    target.goalSummaryNotificationSwitch = Utils.castView(view, R.id.settings_goal_summary_notification_switch, "field 'goalSummaryNotificationSwitch'", SwitchCompat.class);
    goalSummaryNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGoalSummaryNotificationSwitchCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onGoalSummaryNotificationSwitchCheckedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lockScreenTime, "field 'lockScreenTimeButton' and method 'onLockScreenFrequencyClicked'");
    // The lock-screen time row is stored as a plain View with no cast, so a view of any type with
    // this id is accepted.
    target.lockScreenTimeButton = view;
    lockScreenTimeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls the handler once. The handler takes no argument, and the
    // clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLockScreenFrequencyClicked();
      }
    });
    // These text views are looked up and type-checked in a single call. They only display values
    // the activity writes, so no listener is attached.
    target.lockScreenTimeText = Utils.findRequiredViewAsType(source, R.id.lockScreenTimeText, "field 'lockScreenTimeText'", TextView.class);
    target.remindersFrequencyText = Utils.findRequiredViewAsType(source, R.id.remindersFrequencyText, "field 'remindersFrequencyText'", TextView.class);
    target.remindersFrequencyDescText = Utils.findRequiredViewAsType(source, R.id.remindersFrequencyDesc, "field 'remindersFrequencyDescText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_out, "field 'signOut' and method 'onSignOutClicked'");
    target.signOut = view;
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignOutClicked();
      }
    });
    // The multiselect switch is bound after the first click rows but is wired exactly like the
    // earlier switches.
    view = Utils.findRequiredView(source, R.id.settings_multiselect_only, "field 'multiselectOnlySwitch' and method 'onMultiselectOnlyActivatedChanged'");
    target.multiselectOnlySwitch = Utils.castView(view, R.id.settings_multiselect_only, "field 'multiselectOnlySwitch'", SwitchCompat.class);
    multiselectOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMultiselectOnlyActivatedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onMultiselectOnlyActivatedChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    // lockScreenTimeDescText and signOutDescText accompany rows bound above; only those rows
    // receive click listeners.
    target.lockScreenTimeDescText = Utils.findRequiredViewAsType(source, R.id.lockScreenTimeDesc, "field 'lockScreenTimeDescText'", TextView.class);
    target.signOutDescText = Utils.findRequiredViewAsType(source, R.id.signOutDesc, "field 'signOutDescText'", TextView.class);
    // The toolbar is found under the id action_bar and must be an androidx Toolbar, or binding
    // throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'toolbar'", Toolbar.class);
    target.activityTileSizeText = Utils.findRequiredViewAsType(source, R.id.activityTileSizeText, "field 'activityTileSizeText'", TextView.class);
    target.startDayOfWeekText = Utils.findRequiredViewAsType(source, R.id.startDayOfWeekText, "field 'startDayOfWeekText'", TextView.class);
    target.themeText = Utils.findRequiredViewAsType(source, R.id.themeText, "field 'themeText'", TextView.class);
    // The description names only the method because this row has no activity field; a click simply
    // calls the activity's handler.
    view = Utils.findRequiredView(source, R.id.remindersFrequency, "method 'onReminderFrequencyClicked'");
    remindersFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReminderFrequencyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTileSize, "method 'onActivityTileSIzeButtonClicked'");
    activityTileSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActivityTileSIzeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "method 'onThemeButtonClicked'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onThemeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.startDayOfWeek, "method 'onStartDayOfWeekButtonClicked'");
    startDayOfWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartDayOfWeekButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lockScreenTrackingSchedule, "method 'onLockScreenTrackingScheduleClicked'");
    lockScreenTrackingScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLockScreenTrackingScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_widget, "method 'onAddWidgetClicked'");
    addWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddWidgetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClearHistoryClicked'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearHistoryClicked();
      }
    });
    // This is the last binding. A view added to the layout needs a lookup here, a binder field if
    // it gets a listener, and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.backup_data, "method 'onBackupDataClicked'");
    backupDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackupDataClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target has been
    // cleared.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step throws, a repeat call still fails the
    // check above.
    this.target = null;

    // Activity fields are nulled in the same order the constructor assigned them, which makes it
    // easy to check that a newly added field is cleared.
    target.switchLockScreen = null;
    target.switchLockScreenSchedule = null;
    target.switchTrackingNotification = null;
    target.switchTrackingNotificationReminder = null;
    target.switchTrackingAfterLockScreen = null;
    target.showNewActivitySwitch = null;
    target.showAskLaterSwitch = null;
    target.blockLockScreenDuringCallSwitch = null;
    target.showNotificationSwitch = null;
    target.undoNotificationSwitch = null;
    target.goalSummaryNotificationSwitch = null;
    target.lockScreenTimeButton = null;
    target.lockScreenTimeText = null;
    target.remindersFrequencyText = null;
    target.remindersFrequencyDescText = null;
    target.signOut = null;
    target.multiselectOnlySwitch = null;
    target.lockScreenTimeDescText = null;
    target.signOutDescText = null;
    target.toolbar = null;
    target.activityTileSizeText = null;
    target.startDayOfWeekText = null;
    target.themeText = null;

    ((CompoundButton) switchLockScreenView).setOnCheckedChangeListener(null);
    // Each checked-change view is cast back to CompoundButton to remove its listener before its
    // binder field is nulled; the casts match the types checked during binding.
    switchLockScreenView = null;
    ((CompoundButton) switchLockScreenScheduleView).setOnCheckedChangeListener(null);
    switchLockScreenScheduleView = null;
    ((CompoundButton) switchTrackingNotificationView).setOnCheckedChangeListener(null);
    switchTrackingNotificationView = null;
    ((CompoundButton) switchTrackingNotificationReminderView).setOnCheckedChangeListener(null);
    switchTrackingNotificationReminderView = null;
    ((CompoundButton) switchTrackingAfterLockScreenView).setOnCheckedChangeListener(null);
    switchTrackingAfterLockScreenView = null;
    ((CompoundButton) showNewActivityView).setOnCheckedChangeListener(null);
    showNewActivityView = null;
    ((CompoundButton) showAskLaterView).setOnCheckedChangeListener(null);
    showAskLaterView = null;
    ((CompoundButton) showNotificationView).setOnCheckedChangeListener(null);
    showNotificationView = null;
    ((CompoundButton) undoNotificationView).setOnCheckedChangeListener(null);
    undoNotificationView = null;
    ((CompoundButton) goalSummaryNotificationView).setOnCheckedChangeListener(null);
    goalSummaryNotificationView = null;
    // Click rows clear their OnClickListener instead, which needs no cast because
    // setOnClickListener belongs to View.
    lockScreenTimeView.setOnClickListener(null);
    lockScreenTimeView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    ((CompoundButton) multiselectOnlyView).setOnCheckedChangeListener(null);
    multiselectOnlyView = null;
    // The click-only rows are reachable only through these binder fields, since the activity never
    // received references to them.
    remindersFrequencyView.setOnClickListener(null);
    remindersFrequencyView = null;
    activityTileSizeView.setOnClickListener(null);
    activityTileSizeView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    startDayOfWeekView.setOnClickListener(null);
    startDayOfWeekView = null;
    lockScreenTrackingScheduleView.setOnClickListener(null);
    lockScreenTrackingScheduleView = null;
    addWidgetView.setOnClickListener(null);
    addWidgetView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    backupDataView.setOnClickListener(null);
    backupDataView = null;
  }
}
