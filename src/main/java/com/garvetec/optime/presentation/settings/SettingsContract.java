/*
 * Mosby MVP contract for the settings screen. The presenter receives user changes such as toggles,
 * frequencies and theme choices, and actions like sign-out, backup and history clearing. It
 * reports back through the view's setters, enable and disable calls and messages. The view also
 * exposes permission checks and the schedule dialog for the presenter to trigger.
 */
package com.garvetec.optime.presentation.settings;

import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A plain holder class: presenter and view each implement one of its two nested interfaces.
 */
public class SettingsContract {
    /**
     * Called by the presenter. Besides setters for each switch and text, it has paired enable and
     * disable methods for the lock-screen frequency, schedule, reminders frequency, tracking after
     * lock screen and phone-call rows. It also has success and error hooks for backup and
     * sign-out.
     */
    public interface ViewContract extends MvpView {
        void setFrequencyTextView(int frequency);

        void checkLockScreenOverlayPermission();

        void setLockScreenEnabledChecked(boolean enabled);

        void disableFrequencyTextView();

        void enableFrequencyTextView();

        void enableLockScreenScheduleSettings();

        void disableLockScreenScheduleSettings();

        void setRemindersFrequencyTextView(int frequency);

        void checkNotificationPermissions();

        void setNotificationEnabledChecked(boolean enabled);

        void setUndoNotificationEnabledChecked(boolean enabled);

        void setGoalSummaryNotificationEnabledChecked(boolean enabled);

        void setTrackingNotificationEnabledChecked(boolean enabled);

        void setTrackingNotificationReminderEnabledChecked(boolean enabled);

        void setTrackingAfterLockScreenEnabledChecked(boolean enabled);

        void disableTrackingAfterLockScreenSettings();

        void setMultiselectOnlyChecked(boolean checked);

        void setCustomTheme(int themeId);

        void setProfileName(String name);

        void setLockScreenScheduleEnabledChecked(boolean enabled);

        void showLockScreenScheduleDialog();

        void setShowAskLaterChecked(boolean checked);

        void setShowNewActivityChecked(boolean checked);

        void disableRemindersFrequencyTextView();

        void enableRemindersFrequencyTextView();

        void setActivityTileCount(int activityTileCount);

        void setStartDayOfWeek(int startDayOfWeek);

        void showPinWidgetNotSupported();

        void enableTrackingDuringPhoneCallSettings();

        void disableTrackingDuringPhoneCallSettings();

        void enableTrackingAfterLockScreenSettings();

        void showSignOutError();

        void startSignView();

        void showBackupCompletedMessage();

        void showBackupErrorMessage();
    }

    /**
     * Mosby's MvpPresenter adds attachView and detachView, which bracket the period in which a
     * ViewContract is attached for the presenter to call.
     */
    public interface PresenterContract extends MvpPresenter<ViewContract> {
        void setRemindersFrequency(int frequency);

        void disableLockScreenTracking();

        void enableLockScreenTracking();

        void setLockScreenFrequency(int frequency);

        void setTrackingAfterLockScreenEnabled(boolean checked);

        void setTrackingNotificationReminderEnabled(boolean enabled);

        void setGoalSummaryNotificationEnabled(boolean checked);

        void setUndoNotificationEnabled(boolean checked);

        void setTrackingNotificationEnabled(boolean checked);

        void setDailyNotificationEnabled(boolean checked);

        void setMultiselectOnlyActivated(boolean multiselectOnlyActivated);

        /**
         * Theme, activity tile size and start day of week each have separate update and save
         * methods, so the view reports a chosen value and requests its storage as two distinct
         * calls.
         */
        void updateTheme(int theme);

        void saveTheme();

        /**
         * The sign-out call receives its AuthApi from the caller instead of holding one. The view
         * reports the outcome through showSignOutError or startSignView.
         */
        void signOut(AuthApi authApi);

        void setLockScreenScheduleEnabled(boolean checked);

        void setShowAskLater(boolean checked);

        void setShowNewActivity(boolean checked);

        void updateActivityTileSize(int activityTileSize);

        void saveActivityTileSize();

        void updateStartDayOfWeek(int startDayOfWeek);

        void saveStartDayOfWeek();

        void addWidgetToHome();

        void logLockScreenDuringPhoneCall(boolean checked);

        void clearHistory();

        void backupData();
    }
}
