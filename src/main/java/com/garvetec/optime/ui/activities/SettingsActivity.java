/*
 * Settings screen that binds switches and rows to stored preferences, starts or stops the lock
 * screen service, and handles sign-out. onCreate loads each switch from prefs before attaching its
 * listener, so restoring the saved state fires no handler. Toggles then write back to prefs;
 * enabling the lock screen also starts the service, records a clear event and resets the last
 * tracking date, while disabling it goes through a confirmation dialog. The call switch mirrors
 * the phone state permission and is refreshed on every resume and after each permission result.
 * The three repositories live from onCreate to onDestroy and are wiped on sign-out.
 */
package com.garvetec.optime.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.garvetec.optime.R;
import com.garvetec.optime.lockscreen.service.LockScreenService;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.CategoriesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.base.DrawerActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import org.joda.time.DateTime;

public class SettingsActivity extends DrawerActivity {
    @BindView(R.id.settings_show_lockscreen_switch)
    SwitchCompat switchLockScreen;
    @BindView(R.id.settings_hide_ask_later)
    SwitchCompat hideAskLaterSwitch;
    @BindView(R.id.settings_lock_screen_during_call_switch)
    SwitchCompat lockScreenDuringCallSwitch;
    @BindView(R.id.settings_show_daily_notification_switch)
    SwitchCompat showNotificationSwitch;
    @BindView(R.id.lockscreenTime)
    View lockscreenTimeButton;
    @BindView(R.id.lockscreenTimeText)
    TextView lockscreenTimeText;
    @BindView(R.id.tutorial)
    View tutorial;
    @BindView(R.id.sign_out)
    View sign_out;
    /**
     * Created in onCreate and closed in onDestroy; every handler below that touches them relies on
     * running between those two calls.
     */
    private EventsRepository eventsRepository;
    private ActivitiesRepository activitiesRepository;
    private CategoriesRepository categoriesRepository;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_settings;
    }

    /**
     * Static entry point from any Context; the new activity gets no extras.
     */
    public static void start(Context caller) {
        Intent i = new Intent(caller, SettingsActivity.class);
        caller.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawerItemChecked(R.id.navigation_settings);
        setTitle(R.string.navigation_settings);

        eventsRepository = new EventsRepository();
        activitiesRepository = new ActivitiesRepository();
        categoriesRepository = new CategoriesRepository();

        switchLockScreen.setChecked(prefs.getLockScreenEnabled());
        hideAskLaterSwitch.setChecked(prefs.isAskLaterHidden());
        showNotificationSwitch.setChecked(prefs.isDailyNotificationEnabled());
        // The timeout label's colour reflects whether the lock screen is on: accent while enabled,
        // grey while disabled. The toggle handlers recolour it the same way.
        if (prefs.getLockScreenEnabled()) {
            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.colorAccent));
        } else {
            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.grey));
        }
        // Listeners are attached only after the setChecked calls above, so loading stored values
        // does not run the enable logic, such as starting the service.
        switchLockScreen.setOnCheckedChangeListener(this::onLockScreenToggled);
        hideAskLaterSwitch.setOnCheckedChangeListener(this::onAskLaterToggled);

        restoreDrawerToggleState();

        lockscreenTimeButton.setOnClickListener(this::showLockScreenTimeDialog);
        tutorial.setOnClickListener(this::openTutorial);
        sign_out.setOnClickListener(this::shareApp);
        showNotificationSwitch.setOnCheckedChangeListener(this::onDailyNotificationToggled);
    }

    /**
     * Checking enables at once. Unchecking only opens a confirmation dialog and leaves prefs and
     * the service unchanged until the user answers.
     */
    private void onLockScreenToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.setLockScreenEnabled(true);
            logLockScreenEnabled();
            startService(new Intent(this, LockScreenService.class));
            Logger.debug("LockScreen Service started");
            eventsRepository.createClearEvent(DateTime.now().getMillis());
            prefs.setLastTrackingDate(DateTime.now().getMillis());
            lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.colorAccent));
            Logger.debug("Lock event added to history");
        } else {
            updateSubscriptionVisibility();
        }
    }

    private void onAskLaterToggled(CompoundButton buttonView, boolean isChecked) {
        prefs.setAskLaterHiddenStatus(isChecked);
    }

    /**
     * The dialog opens at the saved timeout and reports the chosen minutes back through
     * setLockScreenTimeout.
     */
    private void showLockScreenTimeDialog(View v) {
        LockscreenTimeDialog dialog = new LockscreenTimeDialog(
                this,
                prefs.getLockScreenTimerTimeout(),
                this::setLockScreenTimeout
        );
        dialog.show();
    }

    /**
     * Saves first, then refreshes the label, so the text always shows the value just stored.
     */
    private void setLockScreenTimeout(int minutes) {
        prefs.setLockScreenTimerTimeout(minutes);
        restoreDrawerToggleState();
    }


    private void openTutorial(View view) {
        startActivity(new Intent(this, TutorialActivity.class));
    }


    /**
     * Bound to the sign_out row in onCreate; it only forwards to signOut.
     */
    private void shareApp(View view) {
        signOut();
    }

    private void onDailyNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        prefs.setDailyNotificationEnabled(isChecked);
    }

    /**
     * Closes each repository after the base teardown; nothing may use them afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
        activitiesRepository.close();
        categoriesRepository.close();
    }

    /**
     * Shows the disable confirmation; Yes leads to onDisableLockScreenConfirmed and No to
     * onDisableLockScreenCancelled.
     */
    private void updateSubscriptionVisibility() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.disable_lockscreen_question)
                .setMessage(R.string.disable_lockscreen_desc)
                .setPositiveButton(R.string.yes, this::onDisableLockScreenConfirmed)
                .setNegativeButton(R.string.no, this::onDisableLockScreenCancelled)
                .create()
                .show();

    }

    /**
     * The lock screen is actually turned off only here: the pref is cleared, the event logged, the
     * label greyed and the service stopped.
     */
    private void onDisableLockScreenConfirmed(DialogInterface d, int which) {
        prefs.setLockScreenEnabled(false);
        logLockScreenDisabled();
        lockscreenTimeText.setTextColor(ResUtils.getColor(R.color.grey));
        stopService(new Intent(this, LockScreenService.class));
        Logger.debug("LockScreen Service stopped");
    }

    /**
     * Setting the switch back to checked fires onLockScreenToggled with true, so the full enable
     * path runs again, restarting the service and writing a new clear event and tracking date.
     */
    private void onDisableLockScreenCancelled(DialogInterface d, int which) {
        switchLockScreen.setChecked(true);
    }

    /**
     * Re-reading the permission here picks up changes made in system settings while this screen
     * was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupNavigationView();
    }

    /**
     * Called from onResume and after each permission result. The switch ends up checked when
     * READ_PHONE_STATE is currently denied, and setChecked runs before this call attaches the
     * listener.
     */
    private void setupNavigationView() {
        // The lock screen can only be hidden during calls when the phone state permission is granted
        boolean lockDuringCall = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED;
        lockScreenDuringCallSwitch.setChecked(lockDuringCall);
        lockScreenDuringCallSwitch.setOnCheckedChangeListener(this::onCallPermissionToggled);
    }

    /**
     * Only two cases act. Unchecking while the permission is denied asks for it after a rationale.
     * Checking while it is granted leads to system settings, since an app cannot revoke its own
     * runtime permission. For example, showExportUpsellDialog sets the switch to false while the
     * permission is granted; that re-enters here with isChecked false and the permission granted,
     * matches neither branch, and so does not loop.
     */
    private void onCallPermissionToggled(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            showPhoneStatePermissionRationale();
        } else if (isChecked && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            showExportUpsellDialog();
        }
    }

    /**
     * Resets the switch to unchecked before showing the dialog, matching the granted state that
     * setupNavigationView shows.
     */
    private void showExportUpsellDialog() {
        lockScreenDuringCallSwitch.setChecked(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_revoke_desc)
                .setPositiveButton(R.string.action_open_settings, this::onOpenSettingsClicked)
                .setNegativeButton(R.string.dismiss, SettingsActivity::dismissDialog)
                .create()
                .show();
    }

    private void onOpenSettingsClicked(DialogInterface d, int which) {
        d.dismiss();
        setupShareButton();
    }

    /**
     * Static because it needs no activity state; it is used only as the negative button.
     */
    private static void dismissDialog(DialogInterface d, int which) {
        d.dismiss();
    }


    /**
     * Opens this app's page in system settings, addressed by the "package" scheme and the package
     * name, where the user can change the permission.
     */
    private void setupShareButton() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void showPhoneStatePermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.read_state_permission_title)
                .setMessage(R.string.read_state_permission_desc)
                .setPositiveButton(R.string.got_it, this::onLearnMoreClicked)
                .create()
                .show();
    }

    /**
     * Requests READ_PHONE_STATE; the result arrives in onRequestPermissionsResult.
     */
    private void onLearnMoreClicked(DialogInterface d, int which) {
        d.dismiss();
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 300);


    }

    /**
     * The request code and grant results are not inspected; the switch is simply rebuilt from the
     * current permission state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setupNavigationView();

    }


    /**
     * Logs the screen view under a fixed event name, with a bundle built from the screen name.
     */
    @Override
    protected void trackScreen() {
        // Analytics Screen Name
        final String screenName = "Fragment Settings";
        analytics.logEvent("screen_settings_fragment", createAnalyticsScreenBundle(screenName));

    }

    /**
     * resetAppAndSignOut runs only as the callback passed to authApi.signOut.
     */
    public void signOut() {
        authApi.signOut(this::resetAppAndSignOut);
    }


    /**
     * Order matters: the service is stopped and local data wiped before SignActivity opens, and
     * finish removes this screen so Back does not return to it.
     */
    private void resetAppAndSignOut() {
        stopService(new Intent(SettingsActivity.this, LockScreenService.class));
        needsPhoneStatePermission();
        startActivity(new Intent(SettingsActivity.this, SignActivity.class));
        hideProgressDialog();
        finish();
    }

    /**
     * Clears all preferences and the local data of the three repositories, which must still be
     * open at this point.
     */
    private void needsPhoneStatePermission() {
        prefs.clearData();
        eventsRepository.clearLocal();
        activitiesRepository.clearLocal();
        categoriesRepository.clearLocal();
    }

    /**
     * Turns the stored timeout minutes into display text via Util.getTimeText.
     */
    private void restoreDrawerToggleState() {
        lockscreenTimeText.setText(Util.getTimeText(this, prefs.getLockScreenTimerTimeout()));
    }

    private void logLockScreenEnabled() {
        analytics.logEvent("lock_screen_enabled", new Bundle());
    }

    private void logLockScreenDisabled() {
        analytics.logEvent("lock_screen_disabled", new Bundle());

    }

}
