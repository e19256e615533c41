/*
 * Shows the app's settings and writes each change to prefs at once. The settings cover the lock
 * screen on or off and its timer, the ask-later and daily notification switches, and a switch tied
 * to the phone-state permission. Switch states are restored from prefs in onCreateView before
 * their listeners are attached, so restoring them triggers no handler. Turning the lock screen on
 * starts LockScreenService and records a clear event through the events repository, while turning
 * it off needs a confirm dialog. Sign-out goes through the auth API, whose callback stops the
 * service, wipes local data and moves to the sign-in screen.
 */
package com.garvetec.optime.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.lockscreen.LockScreenService;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.CategoriesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.LockscreenTimeDialog;
import com.garvetec.optime.ui.activities.SignActivity;
import com.garvetec.optime.ui.activities.TutorialActivity;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import org.joda.time.DateTime;

/**
 * A 'Settings' screen.
 */
public class SettingsFragment extends MainActivityFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.settings_show_lockscreen_switch)
    SwitchCompat switchLockScreen;
    @BindView(R.id.settings_hide_ask_later)
    SwitchCompat hideAskLaterSwitch;
    @BindView(R.id.lockscreenTime)
    View lockscreenTimeButton;
    @BindView(R.id.lockscreenTimeText)
    TextView lockscreenTimeText;
    @BindView(R.id.sign_out)
    View sign_out;
    @BindView(R.id.settings_lock_screen_during_call_switch)
    SwitchCompat lockScreenDuringCallSwitch;
    @BindView(R.id.settings_show_daily_notification_switch)
    SwitchCompat showNotificationSwitch;
    @BindView(R.id.tutorial)
    View tutorial;

    /**
     * The repositories live from onCreate to onDestroy, longer than the view. They serve the clear
     * event and the sign-out wipe, and are closed when the fragment is destroyed.
     */
    private EventsRepository eventsRepository;
    private ActivitiesRepository activitiesRepository;
    private CategoriesRepository categoriesRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventsRepository = new EventsRepository();
        activitiesRepository = new ActivitiesRepository();
        categoriesRepository = new CategoriesRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
        activitiesRepository.close();
        categoriesRepository.close();
    }

    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return null;
    }

    /**
     * This screen shows no floating action button, so the drawable is null and the click handler
     * is empty.
     */
    @Override
    public boolean shouldShowFabButton() {
        return false;
    }

    @Override
    public void onFabClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, fragmentView);

        // States are set while no listener is attached, so restoring them neither starts the
        // service nor opens the disable dialog.
        switchLockScreen.setChecked(prefs.getLockScreenEnabled());
        hideAskLaterSwitch.setChecked(prefs.isAskLaterHidden());
        showNotificationSwitch.setChecked(prefs.isDailyNotificationEnabled());
        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.navigation_settings);

        // The timer label is accent-coloured while the lock screen is on and grey while it is off;
        // the enable and confirm-disable handlers keep this colour in step.
        if (prefs.getLockScreenEnabled()) {
            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.colorAccent));
        } else {
            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.grey));
        }

        switchLockScreen.setOnCheckedChangeListener(this::onLockScreenSwitchChanged);
        hideAskLaterSwitch.setOnCheckedChangeListener(this::onAskLaterSwitchChanged);
        // Writes the stored timeout as text through Util.getTimeText; the label is refreshed again
        // whenever a new timeout is chosen.
        updateLockscreenTimeText();
        lockscreenTimeButton.setOnClickListener(this::onLockscreenTimeClicked);
        tutorial.setOnClickListener(this::onTutorialClicked);
        sign_out.setOnClickListener(this::onSignOutClicked);
        showNotificationSwitch.setOnCheckedChangeListener(this::onDailyNotificationSwitchChanged);
        return fragmentView;
    }

    /**
     * Enable/disable lock screen service.
     * Enabling creates a 'clear' event in DB; disabling asks for confirmation first.
     */
    private void onLockScreenSwitchChanged(CompoundButton buttonBar, boolean isChecked) {
        if (isChecked) {
            prefs.setLockScreenEnabled(true);
            logLockScreenEnabled();
            getActivity().startService(new Intent(getActivity(), LockScreenService.class));
            Logger.debug("LockScreen Service started");

            // Clear date after enabling
            eventsRepository.createClearEvent(DateTime.now().getMillis());
            // The clear event and the last tracking date each read the current time separately, so
            // the two can differ by a few milliseconds.
            prefs.setLastTrackingDate(DateTime.now().getMillis());

            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.colorAccent));
            Logger.debug("Lock event added to history");
        } else {
            // Unchecking does not change the pref here. The dialog's buttons decide whether the
            // lock screen is disabled or the switch is checked again.
            showDisableLockScreenDialog();
        }
    }

    /**
     * Enable/disable "Show 'ask later' message" switch.
     *
     * @param isChecked 'Ask later' switch value.
     */
    private void onAskLaterSwitchChanged(CompoundButton buttonBar, boolean isChecked) {
        prefs.setAskLaterHiddenStatus(isChecked);
    }

    private void onLockscreenTimeClicked(View v) {
        // The dialog opens on the stored timeout and passes the chosen value to
        // onLockscreenTimeSelected.
        new LockscreenTimeDialog(getActivity(), prefs.getLockScreenTimerTimeout(), this::onLockscreenTimeSelected).show();
    }

    private void onLockscreenTimeSelected(int timeout) {
        // The timeout is saved first, so that updateLockscreenTimeText reads the new value back
        // for the label.
        prefs.setLockScreenTimerTimeout(timeout);
        updateLockscreenTimeText();
    }

    private void onTutorialClicked(View v) {
        startActivity(new Intent(getActivity(), TutorialActivity.class));
    }

    private void onSignOutClicked(View v) {
        signOut();
    }

    private void onDailyNotificationSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.setDailyNotificationEnabled(isChecked);
    }

    /**
     * Asks the user to confirm disabling the lock screen.
     */
    private void showDisableLockScreenDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.disable_lockscreen_question)
                .setMessage(R.string.disable_lockscreen_desc)
                .setPositiveButton(R.string.yes, this::onDisableLockScreenConfirmed)
                .setNegativeButton(R.string.no, this::onDisableLockScreenCancelled)
                .create()
                .show();
    }

    /**
     * Disable lock screen service via settings. Confirmed.
     */
    private void onDisableLockScreenConfirmed(DialogInterface dialog, int which) {
        prefs.setLockScreenEnabled(false);
        logLockScreenDisabled();
        lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.grey));
        getActivity().stopService(new Intent(getActivity(), LockScreenService.class));
        Logger.debug("LockScreen Service stopped");
    }

    /**
     * Disable lock screen service via settings. Not confirmed.
     */
    private void onDisableLockScreenCancelled(DialogInterface dialog, int which) {
        // The listener is detached while re-checking, so the enable path does not run again.
        switchLockScreen.setOnCheckedChangeListener(null);
        switchLockScreen.setChecked(true);
        switchLockScreen.setOnCheckedChangeListener(this::onLockScreenSwitchChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, because the permission can change in system settings while
        // this screen is away, for example after openAppSettings.
        updateCallStatePermissionSwitch();
    }

    /**
     * Finds out the status of READ_PHONE_STATE permission.
     * The switch is checked while the permission is denied.
     */
    private void updateCallStatePermissionSwitch() {
        // On the first call no listener is attached yet, so setting the initial state opens no
        // dialog; each call then attaches onCallStateSwitchChanged.
        boolean isGranted = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED;
        lockScreenDuringCallSwitch.setChecked(isGranted);
        lockScreenDuringCallSwitch.setOnCheckedChangeListener(this::onCallStateSwitchChanged);
    }

    private void onCallStateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking while the permission is denied leads to the rationale dialog and a permission
        // request. Checking while it is granted leads to the revoke dialog. Any other combination
        // does nothing.
        if (!isChecked && ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            showPermissionRationaleDialog();
        } else if (isChecked && ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            showPermissionRevokedDialog();
        }
    }

    /**
     * The user wants to revoke READ_PHONE_STATE permission.
     * We can't revoke permissions from the inside,
     * so redirect them to application settings.
     */
    private void showPermissionRevokedDialog() {
        // The switch is moved back first. With the permission still granted, the listener call
        // this fires carries false, which matches neither branch, so no second dialog opens.
        lockScreenDuringCallSwitch.setChecked(false);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_revoke_desc)
                .setPositiveButton(R.string.action_open_settings, this::onOpenSettingsConfirmed)
                .setNegativeButton(R.string.dismiss, SettingsFragment::dismissDialog)
                .create()
                .show();
    }

    private void onOpenSettingsConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        openAppSettings();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens application settings where the user can revoke permissions.
     */
    private void openAppSettings() {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's package name makes the intent open this app's details
        // page, where the permission can be revoked.
        appSettingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(appSettingsIntent);
    }

    private void showPermissionRationaleDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_desc)
                .setPositiveButton(R.string.got_it, this::requestReadPhoneStatePermission)
                .create()
                .show();
    }

    private void requestReadPhoneStatePermission(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The answer arrives in onRequestPermissionsResult, which ignores the request code and
        // re-reads the permission.
        requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the answer, the switch is rebuilt from the current permission state: a denial
        // puts it back to checked, and a grant leaves it unchecked.
        updateCallStatePermissionSwitch();
    }

    @Override
    protected void trackScreen() {
        // The screen name goes into the shared analytics bundle, which is logged under the
        // settings event name.
        Bundle bundle = createAnalyticsScreenBundle("Fragment Settings");
        analytics.logEvent("screen_settings_fragment", bundle);
    }

    public void signOut() {
        // The auth API runs the sign-out and is given onSignedOut as the callback for when it is
        // done.
        activityCallback.getAuthApi().signOut(this::onSignedOut);
    }

    private void onSignedOut() {
        // The teardown stops the lock screen service, wipes prefs and repositories, and opens
        // SignActivity. It then finishes the host activity so that it no longer sits behind the
        // sign-in screen.
        getActivity().stopService(new Intent(getActivity(), LockScreenService.class));
        clearLocalData();
        getActivity().startActivity(new Intent(getActivity(), SignActivity.class));
        hideProgressDialog();
        getActivity().finish();
    }

    private void clearLocalData() {
        // Prefs are wiped along with the local copies in the three repositories, so the next
        // sign-in starts from empty local data.
        prefs.clearData();
        eventsRepository.clearLocal();
        activitiesRepository.clearLocal();
        categoriesRepository.clearLocal();
    }

    private void updateLockscreenTimeText() {
        lockscreenTimeText.setText(Util.getTimeText(getActivity(), prefs.getLockScreenTimerTimeout()));
    }

    private void logLockScreenEnabled() {
        // Both lock-screen events are logged with an empty bundle; only the event name differs.
        Bundle bundle = new Bundle();
        analytics.logEvent("lock_screen_enabled", bundle);
    }

    private void logLockScreenDisabled() {
        Bundle bundle = new Bundle();
        analytics.logEvent("lock_screen_disabled", bundle);
    }

}
