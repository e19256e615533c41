/*
 * Runs the settings screen. ButterKnife binds the switches and texts, and each user change is
 * passed to a presenter that the Mosby delegate obtains through createPresenter from the settings
 * component. The presenter pushes stored state back through the ViewContract setters. Choice
 * dialogs preview a pick through an update call, save it on OK and restore the stored preference
 * on Cancel. The phone-state switch mirrors the READ_PHONE_STATE permission and is re-synced on
 * every resume and permission result. Notification permission on API 33+ goes through an
 * activity-result launcher that can point the user to the app's system settings.
 */
package com.garvetec.optime.presentation.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.settings.schedule.LockScreenScheduleDialog;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

public class SettingsActivity extends BaseActivity implements
        SettingsContract.ViewContract,
        MvpDelegateCallback<SettingsContract.ViewContract, SettingsContract.PresenterContract>,
        WithComponent<SettingsComponent> {

    /**
     * Intent action that makes onCreate open the lock-screen frequency dialog straight away, for
     * launches that arrive with this action.
     */
    public static final String FREQUENCY_ACTION_ARG = "FREQUENCY_ACTION";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.settings_show_daily_notification_switch)
    public SwitchCompat showNotificationSwitch;
    @BindView(R.id.settings_show_ask_later)
    public SwitchCompat showAskLaterSwitch;
    @BindView(R.id.settings_undo_notification_switch)
    public SwitchCompat undoNotificationSwitch;
    @BindView(R.id.settings_tracking_notification_switch)
    public SwitchCompat switchTrackingNotification;
    @BindView(R.id.settings_tracking_notification_reminder_switch)
    public SwitchCompat switchTrackingNotificationReminder;
    @BindView(R.id.settings_lockscreen_schedule_switch)
    public SwitchCompat switchLockScreenSchedule;
    @BindView(R.id.settings_show_lockscreen_switch)
    public SwitchCompat switchLockScreen;
    @BindView(R.id.settings_goal_summary_notification_switch)
    public SwitchCompat goalSummaryNotificationSwitch;
    @BindView(R.id.settings_show_new_activity)
    public SwitchCompat showNewActivitySwitch;
    @BindView(R.id.settings_multiselect_only)
    public SwitchCompat multiselectOnlySwitch;
    @BindView(R.id.settings_lock_screen_during_call_switch)
    public SwitchCompat blockLockScreenDuringCallSwitch;
    @BindView(R.id.settings_track_after_lockscreen_switch)
    public SwitchCompat switchTrackingAfterLockScreen;
    @BindView(R.id.startDayOfWeekText)
    public TextView startDayOfWeekText;
    @BindView(R.id.signOutDesc)
    public TextView signOutDescText;
    @BindView(R.id.activityTileSizeText)
    public TextView activityTileSizeText;
    @BindView(R.id.lockScreenTimeText)
    public TextView lockScreenTimeText;
    @BindView(R.id.lockScreenTimeDesc)
    public TextView lockScreenTimeDescText;
    @BindView(R.id.remindersFrequencyText)
    public TextView remindersFrequencyText;
    @BindView(R.id.remindersFrequencyDesc)
    public TextView remindersFrequencyDescText;
    @BindView(R.id.lockScreenTime)
    public View lockScreenTimeButton;
    @BindView(R.id.sign_out)
    public View signOut;
    @BindView(R.id.themeText)
    public TextView themeText;
    /**
     * Assigned by createPresenter, or by the delegate through setPresenter, and read by every
     * handler through getPresenter, so handlers must not run before mvpDelegate.onCreate.
     */
    public SettingsContract.PresenterContract presenter;
    public SettingsComponent component;
    /**
     * Built at construction so the delegate exists before onCreate forwards lifecycle calls to it;
     * with Mosby 3 the true flag asks it to keep the presenter instance across configuration
     * changes.
     */
    public ActivityMvpDelegate mvpDelegate = new ActivityMvpDelegateImpl<>(this, this, true);
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the grant result is delivered to
     * onNotificationPermissionResult.
     */
    public final ActivityResultLauncher<String> postNotificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onNotificationPermissionResult);

    /**
     * Convenience launcher; passes no extras or action, so the frequency dialog is not opened
     * automatically.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Static so it can serve as a method reference for a dialog button that only closes the
     * dialog.
     */
    public static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Makes the switch match the real permission state and reports that state to the presenter, so
     * changes made in system settings show up after a resume.
     */
    public final void updatePhoneStateSwitch() {
        int write = ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE);
        boolean isReadNotPermitted = write == PackageManager.PERMISSION_DENIED;
        // The switch is checked exactly when the permission is not denied.
        blockLockScreenDuringCallSwitch.setChecked(!isReadNotPermitted);
        getPresenter().logLockScreenDuringPhoneCall(!isReadNotPermitted);
        // Attached by hand because this switch has no @OnCheckedChanged binding. On later calls
        // the listener from an earlier call is still attached, so setChecked above may fire it. It
        // then sees checked with permission granted, or unchecked with permission denied, matches
        // neither branch of onPhoneStateSwitchChanged and shows no dialog.
        blockLockScreenDuringCallSwitch.setOnCheckedChangeListener(this::onPhoneStateSwitchChanged);
    }

    /**
     * A package: URI built from this app's own package name makes the system open this app's
     * details page, where permissions can be granted or revoked by hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * POST_NOTIFICATIONS only exists as a runtime permission from API 33, hence the annotation;
     * the callers gate on the SDK level.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final void requestPostNotificationPermission() {
        postNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }


    @Override
    public void checkLockScreenOverlayPermission() {
        checkOverlayPermission();
    }

    /**
     * Below API 33 notifications need no runtime grant, so nothing happens there. When the
     * permission is already granted no prompt is shown either.
     */
    @Override
    public void checkNotificationPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPostNotificationPermission();
            }
        }
    }


    /**
     * No and cancelling the dialog (back or outside tap) both re-check the lock-screen switch.
     * Re-checking fires onLockScreenSwitchCheckedChanged with true, which calls
     * enableLockScreenTracking again. Only Yes leaves the switch off and disables tracking in the
     * presenter.
     */
    public final void showDisableLockScreenDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.disable_lockscreen_question)
                .setMessage(R.string.disable_lockscreen_desc)
                .setPositiveButton(R.string.yes, this::onDisableLockScreenTrackingConfirmed)
                .setNegativeButton(R.string.no, this::onKeepLockScreenEnabled)
                .setOnCancelListener(dialog -> switchLockScreen.setChecked(true))
                .create()
                .show();
    }

    @Override
    public void disableFrequencyTextView() {
        lockScreenTimeText.setEnabled(false);
    }

    /**
     * Unchecking fires the bound schedule listener only if the switch was checked. The explicit
     * presenter call makes sure the schedule is also turned off when the switch was already
     * unchecked.
     */
    @Override
    public void disableLockScreenScheduleSettings() {
        switchLockScreenSchedule.setEnabled(false);
        switchLockScreenSchedule.setChecked(false);
        getPresenter().setLockScreenScheduleEnabled(false);
    }

    @Override
    public void disableRemindersFrequencyTextView() {
        remindersFrequencyText.setEnabled(false);
    }

    @Override
    public void disableTrackingAfterLockScreenSettings() {
        switchTrackingAfterLockScreen.setEnabled(false);
    }

    @Override
    public void disableTrackingDuringPhoneCallSettings() {
        blockLockScreenDuringCallSwitch.setEnabled(false);
    }

    /**
     * Explains why the phone-state permission is needed before the system prompt is shown. The
     * single button goes on to request it.
     */
    public final void showReadStatePermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_desc)
                .setPositiveButton(R.string.got_it, this::onReadPhoneStatePermissionRequested)
                .create()
                .show();
    }

    @Override
    public void enableFrequencyTextView() {
        lockScreenTimeText.setEnabled(true);
    }

    @Override
    public void enableLockScreenScheduleSettings() {
        switchLockScreenSchedule.setEnabled(true);
    }

    @Override
    public void enableRemindersFrequencyTextView() {
        remindersFrequencyText.setEnabled(true);
    }

    @Override
    public void enableTrackingAfterLockScreenSettings() {
        switchTrackingAfterLockScreen.setEnabled(true);
    }

    @Override
    public void enableTrackingDuringPhoneCallSettings() {
        blockLockScreenDuringCallSwitch.setEnabled(true);
    }

    /**
     * which is the row index in the dialog, in the order SMALL, MEDIUM, BIG; this only previews
     * the choice until OK saves it.
     */
    private void onActivityTileSizeSelected(DialogInterface dialog, int which) {
        getPresenter().updateActivityTileSize(which);
    }

    private void onClearHistoryConfirmed(DialogInterface dialog, int which) {
        getPresenter().clearHistory();
    }

    /**
     * millis comes from LockscreenTimeDialog, which is given the stored timeout and the tracking
     * bounds from Constants.
     */
    private void onLockScreenFrequencySelected(int millis) {
        getPresenter().setLockScreenFrequency(millis);
    }

    private void onRemindersFrequencySelected(int millis) {
        getPresenter().setRemindersFrequency(millis);
    }

    private void onStartDayOfWeekSelected(DialogInterface dialog, int which) {
        getPresenter().updateStartDayOfWeek(which);
    }

    private void onThemeSelected(DialogInterface dialog, int which) {
        getPresenter().updateTheme(which);
    }

    /**
     * An app cannot revoke its own runtime permission, so unchecking while the permission is
     * granted leads the user to system settings. Checking while it is denied starts the
     * explain-then-request flow. The other two combinations only happen when the switch already
     * matches the permission, and nothing is done.
     */
    private void onPhoneStateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            showReadStatePermissionDialog();
        } else if (!isChecked && ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            showRevokePermissionDialog();
        }
    }

    /**
     * Reached after the system prompt. A denial with no rationale to show usually means the system
     * will not prompt again, so the only way left is the app settings page. A denial that still
     * allows a rationale shows nothing. The M check always holds here because requests are only
     * made on API 33 and above.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGranted
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            AlertDialog dialog = new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.notification_permission_title)
                    .setMessage(R.string.notification_permission_description_settings)
                    .setPositiveButton(R.string.navigation_settings, this::openAppSettingsFromDialog)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            dialog.show();
        }
    }

    private void openAppSettingsFromDialog(DialogInterface dialog, int which) {
        openAppSettings();
    }

    /**
     * Cancel discards a previewed theme by pushing the stored theme index back to the presenter
     * before closing.
     */
    private void onResetTheme(DialogInterface dialog, int which) {
        getPresenter().updateTheme(prefs.getTheme());
        dialog.dismiss();

    }

    private void onSaveTheme(DialogInterface dialog, int which) {
        getPresenter().saveTheme();
    }

    /**
     * The presenter works with list positions, so the stored day is converted with
     * getPositionByDay before the preview is undone.
     */
    private void onResetStartDayOfWeek(DialogInterface dialog, int which) {
        getPresenter().updateStartDayOfWeek(SettingDayOfWeek.getPositionByDay(prefs.getStartDayOfWeek()));
        dialog.dismiss();
    }

    private void onSaveStartDayOfWeek(DialogInterface dialog, int which) {
        getPresenter().saveStartDayOfWeek();
    }

    /**
     * Same reset as for the theme, converting the stored tile count to its list position.
     */
    private void onResetActivityTileSize(DialogInterface dialog, int which) {
        getPresenter().updateActivityTileSize(SettingActivityTileSize.getPositionByCount(prefs.getActivityTileCount()));
        dialog.dismiss();
    }

    private void onSaveActivityTileSize(DialogInterface dialog, int which) {
        getPresenter().saveActivityTileSize();
    }

    private void onDisableLockScreenTrackingConfirmed(DialogInterface dialog, int which) {
        getPresenter().disableLockScreenTracking();
    }

    private void onKeepLockScreenEnabled(DialogInterface dialog, int which) {
        switchLockScreen.setChecked(true);
    }

    /**
     * Any result code arrives in onRequestPermissionsResult, which re-syncs the switch from the
     * actual permission state.
     */
    private void onReadPhoneStatePermissionRequested(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                READ_STATE_REQUEST_CODE);
    }

    private void onOpenSettingsForPhoneState(DialogInterface dialog, int which) {
        dialog.dismiss();
        openAppSettings();
    }

    /**
     * Unchecking first keeps the switch on the state the user asked for until the permission is
     * really revoked in settings. When the switch is already unchecked (the usual path from the
     * listener), setChecked does not notify, so this method is not re-entered.
     */
    public final void showRevokePermissionDialog() {
        blockLockScreenDuringCallSwitch.setChecked(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_revoke_desc)
                .setPositiveButton(R.string.action_open_settings, this::onOpenSettingsForPhoneState)
                .setNegativeButton(R.string.dismiss, SettingsActivity::onDismissDialog)
                .create()
                .show();
    }

    @OnClick(R.id.activityTile)
    public void onActivityTileSIzeButtonClicked() {
        // Item order must match the positions used by SettingActivityTileSize, because the index
        // of a tapped row is passed on as a position.
        String[] items = new String[]{
                getString(SettingActivityTileSize.SMALL.getTextRes()),
                getString(SettingActivityTileSize.MEDIUM.getTextRes()),
                getString(SettingActivityTileSize.BIG.getTextRes()),
        };
        // Preselects the row for the stored tile count, e.g. the count stored for MEDIUM maps to
        // row 1.
        int itemChecked = SettingActivityTileSize.getPositionByCount(prefs.getActivityTileCount());
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_activity_tile_size_title)
                .setPositiveButton(R.string.ok, this::onSaveActivityTileSize)
                .setNegativeButton(R.string.cancel, this::onResetActivityTileSize)
                .setSingleChoiceItems(items, itemChecked, this::onActivityTileSizeSelected)
                .create()
                .show();

    }

    /**
     * Whether pinning is possible is decided by the presenter, which calls
     * showPinWidgetNotSupported when it is not.
     */
    @OnClick(R.id.settings_add_widget)
    public void onAddWidgetClicked() {
        presenter.addWidgetToHome();
    }

    @OnCheckedChanged(R.id.settings_show_ask_later)
    public void onAskLaterSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setShowAskLater(isChecked);
    }

    @OnClick(R.id.backupData)
    public void onBackupDataClicked() {
        // The progress dialog stays up until showBackupCompletedMessage or showBackupErrorMessage
        // hides it.
        showProgressDialog(R.string.action_syncing);
        getPresenter().backupData();
    }

    @OnClick(R.id.clearHistory)
    public void onClearHistoryClicked() {
        firebaseEvents.logEvent("c_settings_deleteHistory");
        // History is cleared only after Yes; No has no handler and just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.clear_history_dialog_title)
                .setMessage(R.string.clear_history_dialog_message)
                .setPositiveButton(R.string.yes, this::onClearHistoryConfirmed)
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component is built and injected before super.onCreate, and ButterKnife binds the
        // views before the MVP delegate starts. createPresenter reads the component, and presenter
        // callbacks write into the bound views, so this order is required.
        setContentView(R.layout.activity_settings);
        component = BaseApplication.getAppComponent(this).getSettingsComponent(new DataAccessModule());
        component.inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mvpDelegate.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.navigation_settings);
        // The action is compared rather than an extra, and a plain launch through start() carries
        // no action. The dialog still opens only if the lock-screen switch is checked at this
        // point.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals(FREQUENCY_ACTION_ARG)) {
            firebaseEvents.logEvent("c_frequencyNotification");
            onLockScreenFrequencyClicked();
        }

        // Set straight from preferences. If this changes the switch, its bound listener also
        // passes the value to the presenter.
        switchTrackingNotificationReminder.setChecked(prefs.getTrackingNotificationReminderEnabled());

    }

    /**
     * The base class is torn down before the delegate, so the delegate can detach and, depending
     * on its flag, release the presenter last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mvpDelegate.onDestroy();
    }

    @OnCheckedChanged(R.id.settings_goal_summary_notification_switch)
    public void onGoalSummaryNotificationSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setGoalSummaryNotificationEnabled(isChecked);
    }

    @OnClick(R.id.lockScreenTime)
    public void onLockScreenFrequencyClicked() {
        // No-op while lock-screen tracking is off, so no timeout can be edited for a disabled
        // feature. Opening the dialog also marks the frequency editing as onboarded in
        // preferences.
        if (!switchLockScreen.isChecked()) return;
        prefs.setFrequencyEditOnboardedStatus(true);
        LockscreenTimeDialog dialog = new LockscreenTimeDialog(
                this,
                prefs.getLockScreenTimerTimeout(),
                Constants.MIN_TRACKING_TIMEOUT,
                Constants.MAX_TRACKING_TIMEOUT,
                this::onLockScreenFrequencySelected
        );
        dialog.show();
    }

    @OnCheckedChanged(R.id.settings_lockscreen_schedule_switch)
    public void onLockScreenScheduleSwitchChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setLockScreenScheduleEnabled(isChecked);
    }

    /**
     * Turning on applies at once. Turning off asks for confirmation first, and the dialog restores
     * the switch unless the user confirms.
     */
    @OnCheckedChanged(R.id.settings_show_lockscreen_switch)
    public void onLockScreenSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        if (isChecked) {
            getPresenter().enableLockScreenTracking();
        } else {
            showDisableLockScreenDialog();
        }
    }

    /**
     * The schedule dialog needs both switches on. Otherwise a toast names the first missing
     * condition, checking lock-screen tracking before the schedule switch.
     */
    @OnClick(R.id.lockScreenTrackingSchedule)
    public void onLockScreenTrackingScheduleClicked() {
        if (switchLockScreen.isChecked() && switchLockScreenSchedule.isChecked()) {
            showLockScreenScheduleDialog();
        } else if (!switchLockScreen.isChecked()) {
            toast(R.string.schedule_not_working_when_tracking_disabled);
        } else if (!switchLockScreenSchedule.isChecked()) {
            toast(R.string.enable_schedule_first);
        }

    }

    @OnCheckedChanged(R.id.settings_multiselect_only)
    public void onMultiselectOnlyActivatedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setMultiselectOnlyActivated(isChecked);
    }

    @OnCheckedChanged(R.id.settings_show_new_activity)
    public void onNewActivitySwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setShowNewActivity(isChecked);
    }

    @OnCheckedChanged(R.id.settings_show_daily_notification_switch)
    public void onNotificationSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setDailyNotificationEnabled(isChecked);
    }

    /**
     * Only the toolbar's up arrow is handled; it acts like back and logs the event. Every other
     * item returns false so other handlers can take it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                firebaseEvents.logEvent("cb_settings");
                return true;
            default:
                return false;
        }
    }

    @OnClick(R.id.remindersFrequency)
    public void onReminderFrequencyClicked() {
        // Ignored while reminders are off. The bounds are in milliseconds: 60000 is one minute and
        // 14400000 is four hours, with the stored frequency as the starting value.
        if (!switchTrackingNotificationReminder.isChecked()) return;
        LockscreenTimeDialog dialog = new LockscreenTimeDialog(
                this,
                prefs.getRemindersFrequency(),
                60000,
                14400000,
                this::onRemindersFrequencySelected
        );
        dialog.show();
    }

    /**
     * Ignores the request code and results and rereads the permission, so a grant or denial from
     * the READ_PHONE_STATE prompt is reflected immediately.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        updatePhoneStateSwitch();
    }

    /**
     * Re-syncing here picks up a permission the user changed in system settings, for example after
     * openAppSettings.
     */
    @Override
    public void onResume() {
        super.onResume();
        mvpDelegate.onResume();
        updatePhoneStateSwitch();

    }

    @OnClick(R.id.sign_out)
    public void onSignOutClicked() {
        // The progress dialog is hidden by startSignView on success or showSignOutError on
        // failure.
        showProgressDialog(R.string.loading);
        getPresenter().signOut(authApi);
    }

    @OnClick(R.id.startDayOfWeek)
    public void onStartDayOfWeekButtonClicked() {
        // Row order SATURDAY, SUNDAY, MONDAY defines the positions that getPositionByDay returns
        // and updateStartDayOfWeek receives.
        String[] items = new String[]{
                getString(SettingDayOfWeek.SATURDAY.getTextRes()),
                getString(SettingDayOfWeek.SUNDAY.getTextRes()),
                getString(SettingDayOfWeek.MONDAY.getTextRes()),
        };
        int itemChecked = SettingDayOfWeek.getPositionByDay(prefs.getStartDayOfWeek());
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_start_day_of_week_title)
                .setPositiveButton(R.string.ok, this::onSaveStartDayOfWeek)
                .setNegativeButton(R.string.cancel, this::onResetStartDayOfWeek)
                .setSingleChoiceItems(items, itemChecked, this::onStartDayOfWeekSelected)
                .create()
                .show();
    }

    @OnClick(R.id.theme)
    public void onThemeButtonClicked() {
        // Item order must match SettingTheme.values(), because the stored theme is used directly
        // as the checked row and setCustomTheme indexes values() with the same number. A stored
        // value outside 0 to 2 would throw there.
        String[] items = new String[]{
                getString(SettingTheme.LIGHT.getTextRes()),
                getString(SettingTheme.DARK.getTextRes()),
                getString(SettingTheme.SYSTEM_DEFAULT.getTextRes()),
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_theme_popup_title)
                .setPositiveButton(R.string.ok, this::onSaveTheme)
                .setNegativeButton(R.string.cancel, this::onResetTheme)
                .setSingleChoiceItems(items, prefs.getTheme(), this::onThemeSelected)
                .create()
                .show();
    }

    @OnCheckedChanged(R.id.settings_track_after_lockscreen_switch)
    public void onTrackingAfterLockScreenSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setTrackingAfterLockScreenEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.settings_tracking_notification_switch)
    public void onTrackingNotificationSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setTrackingNotificationEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.settings_undo_notification_switch)
    public void onUndoNotificationSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setUndoNotificationEnabled(isChecked);
    }

    /**
     * Maps a stored tile count, not a list position, to its label.
     */
    @Override
    public void setActivityTileCount(int count) {
        activityTileSizeText.setText(SettingActivityTileSize.getTextResByCount(count));
    }

    /**
     * Updates the label and applies the night mode app-wide; AppCompat may recreate running
     * activities when the mode actually changes.
     */
    @Override
    public void setCustomTheme(int theme) {
        themeText.setText(SettingTheme.values()[theme].getTextRes());
        AppCompatDelegate.setDefaultNightMode(SettingTheme.values()[theme].getValue());
    }

    /**
     * Both the value text and the sentence in the description use the same formatted time, e.g.
     * the output of Util.getTimeText for the given millis.
     */
    @Override
    public void setFrequencyTextView(int millis) {
        String timeAsString = Util.getTimeText(this, millis);
        lockScreenTimeText.setText(timeAsString);
        lockScreenTimeDescText.setText(ResUtils.getString(R.string.settings_tracking_frequency_desc, timeAsString));
    }

    @Override
    public void setGoalSummaryNotificationEnabledChecked(boolean isChecked) {
        goalSummaryNotificationSwitch.setChecked(isChecked);
    }

    /**
     * Turning lock-screen tracking on or off also enables or disables every setting that depends
     * on it: frequency, schedule, tracking after unlock and phone-call blocking. Turning off also
     * unchecks the schedule. If the switch state actually changes, its bound listener runs as
     * well, calling enableLockScreenTracking when checked and showing the disable confirmation
     * when unchecked.
     */
    @Override
    public void setLockScreenEnabledChecked(boolean isChecked) {
        switchLockScreen.setChecked(isChecked);
        if (isChecked) {
            enableFrequencyTextView();
            enableLockScreenScheduleSettings();
            enableTrackingAfterLockScreenSettings();
            enableTrackingDuringPhoneCallSettings();
        } else {
            disableFrequencyTextView();
            disableLockScreenScheduleSettings();
            disableTrackingAfterLockScreenSettings();
            disableTrackingDuringPhoneCallSettings();
        }
    }

    @Override
    public void setLockScreenScheduleEnabledChecked(boolean isChecked) {
        switchLockScreenSchedule.setChecked(isChecked);
    }

    @Override
    public void setMultiselectOnlyChecked(boolean isChecked) {
        multiselectOnlySwitch.setChecked(isChecked);
    }

    @Override
    public void setNotificationEnabledChecked(boolean isChecked) {
        showNotificationSwitch.setChecked(isChecked);
    }

    @Override
    public void setProfileName(String name) {
        signOutDescText.setText(ResUtils.getString(R.string.settings_sign_out_desc, name));

    }

    @Override
    public void setRemindersFrequencyTextView(int millis) {
        String timeAsString = Util.getTimeText(this, millis);
        remindersFrequencyText.setText(timeAsString);
        remindersFrequencyDescText.setText(getString(R.string.settings_reminders_frequency_desc, timeAsString));
    }

    @Override
    public void setShowAskLaterChecked(boolean isChecked) {
        showAskLaterSwitch.setChecked(isChecked);
    }

    @Override
    public void setShowNewActivityChecked(boolean isChecked) {
        showNewActivitySwitch.setChecked(isChecked);
    }

    @Override
    public void setStartDayOfWeek(int day) {
        startDayOfWeekText.setText(SettingDayOfWeek.getTextResByDay(day));
    }

    @Override
    public void setTrackingAfterLockScreenEnabledChecked(boolean isChecked) {
        switchTrackingAfterLockScreen.setChecked(isChecked);
    }

    @Override
    public void setTrackingNotificationEnabledChecked(boolean isChecked) {
        switchTrackingNotification.setChecked(isChecked);
    }

    /**
     * The reminder frequency text follows the switch, so a frequency can only be edited while
     * reminders are on.
     */
    @Override
    public void setTrackingNotificationReminderEnabledChecked(boolean isChecked) {
        switchTrackingNotificationReminder.setChecked(isChecked);
        if (isChecked) {
            enableRemindersFrequencyTextView();
        } else {
            disableRemindersFrequencyTextView();
        }
    }

    @Override
    public void setUndoNotificationEnabledChecked(boolean isChecked) {
        undoNotificationSwitch.setChecked(isChecked);
    }

    /**
     * Also ends the progress dialog started in onBackupDataClicked.
     */
    @Override
    public void showBackupCompletedMessage() {
        Toast.makeText(this, R.string.settings_data_sync_done, Toast.LENGTH_LONG).show();
        hideProgressDialog();
    }

    @Override
    public void showBackupErrorMessage() {
        Toast.makeText(this, R.string.settings_data_sync_error, Toast.LENGTH_LONG).show();
        hideProgressDialog();
    }

    /**
     * Opens the schedule editor; onLockScreenTrackingScheduleClicked only calls this when both the
     * tracking and schedule switches are on.
     */
    @Override
    public void showLockScreenScheduleDialog() {
        new LockScreenScheduleDialog(
                this,
                0
        ).show();
    }

    @Override
    public void showPinWidgetNotSupported() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_widget_not_supported_title)
                .setMessage(R.string.dialog_widget_not_supported_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void showSignOutError() {
        Toast.makeText(this, R.string.auth_error_google_api_sign_out, Toast.LENGTH_LONG).show();
        hideProgressDialog();
    }

    /**
     * finish removes settings from the back stack, so Back from the sign-in screen does not return
     * to a signed-out settings page.
     */
    @Override
    public void startSignView() {
        startActivity(new Intent(this, SignActivity.class));
        hideProgressDialog();
        finish();
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_settings");
    }

    /**
     * Bound through the annotation; forwards the reminder switch state to the presenter.
     */
    @OnCheckedChanged(R.id.settings_tracking_notification_reminder_switch)
    public void уonTrackingNotificationReminderSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        getPresenter().setTrackingNotificationReminderEnabled(isChecked);
    }

    /**
     * Called by the Mosby delegate when it needs a presenter. Storing it in the field as well lets
     * getPresenter return it, and getComponent must already be set, which onCreate guarantees.
     */
    @NonNull
    @Override
    public SettingsContract.PresenterContract createPresenter() {
        return presenter = getComponent().getSettingsPresenter();
    }

    @Override
    public SettingsComponent getComponent() {
        return component;
    }

    @Override
    public SettingsContract.PresenterContract getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(SettingsContract.PresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * The activity is its own view, so the delegate attaches this instance to the presenter.
     */
    @Override
    public SettingsContract.ViewContract getMvpView() {
        return this;
    }
}
