/*
 * Drives the settings screen: it loads one SettingsModel into mSettings when a view attaches and
 * pushes its values to the view. Most toggle and frequency methods compare the requested value
 * with the current one and return early if they match; otherwise they change mSettings, save it
 * through SettingsRepository, start or stop a related service and log an analytics event. Tile
 * size, start day and theme work in two steps: an update method changes only the in-memory model,
 * and the matching save method persists it and refreshes the view. Backup runs a full remote sync
 * on a background scheduler. Sign-out first flushes pending Firebase writes, then signs out and
 * wipes the local repositories.
 */
package com.garvetec.optime.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SettingsPresenter
        extends MvpBasePresenter<SettingsContract.ViewContract>
        implements SettingsContract.PresenterContract {

    /**
     * Injected repositories used by the setters and by sign-out; syncAllToRemote makes its own new
     * instances for categories, activities, events and goals instead of using these fields.
     */
    public EventsRepository mEventsRepository;
    public ActivitiesRepository mActivitiesRepository;
    public SettingsRepository mSettingsRepository;
    public GoalsRepository mGoalsRepository;
    public CategoriesRepository mCategoriesRepository;
    public SubscriptionsRepository mSubscriptionsRepository;

    public Prefs mPrefs;
    /**
     * Shared model that every setter edits; it is null until attachView assigns it, and the
     * setters dereference it without a check, so a view must attach first.
     */
    public SettingsModel mSettings;
    public FirebaseEvents mFirebaseEvents;
    public TrackTimeWidgetManager mTrackTimeWidgetManager;
    public TrackingReminderService mTrackingReminderService;

    /**
     * Only stores the injected collaborators; nothing is read until a view attaches.
     */
    @Inject
    public SettingsPresenter(EventsRepository eventsRepository,
                      ActivitiesRepository activitiesRepository,
                      CategoriesRepository categoriesRepository,
                      SettingsRepository settingsRepository,
                      GoalsRepository goalsRepository,
                      SubscriptionsRepository subscriptionsRepository,
                      Prefs prefs,
                      FirebaseEvents firebaseEvents,
                      TrackTimeWidgetManager trackTimeWidgetManager,
                      TrackingReminderService trackingReminderService) {
        mEventsRepository = eventsRepository;
        mActivitiesRepository = activitiesRepository;
        mCategoriesRepository = categoriesRepository;
        mSettingsRepository = settingsRepository;
        mGoalsRepository = goalsRepository;
        mSubscriptionsRepository = subscriptionsRepository;
        mPrefs = prefs;
        mFirebaseEvents = firebaseEvents;
        mTrackTimeWidgetManager = trackTimeWidgetManager;
        mTrackingReminderService = trackingReminderService;
    }

    /**
     * Settings are reloaded from the repository on every attach, which replaces any edits an
     * update method made in memory but no save method persisted. The profile name is bound only
     * when FirebaseAuth reports a signed-in user.
     */
    @Override
    public void attachView(SettingsContract.ViewContract view) {
        super.attachView(view);

        mSettings = mSettingsRepository.getSettings();
        ifViewAttached(view1 -> bindSettingsToView(view1));

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null)
            ifViewAttached(view1 -> bindProfileName(firebaseUser, view1));
    }

    /**
     * Ask-later and new-activity are stored as hidden flags, so they are negated for the
     * checkboxes; the schedule switch is read from Prefs rather than from mSettings.
     */
    private void bindSettingsToView(SettingsContract.ViewContract view) {
        view.setLockScreenEnabledChecked(mSettings.isLockScreenTrackingEnabled());
        view.setLockScreenScheduleEnabledChecked(mPrefs.getLockscreenSchedule().isActive());
        view.setShowAskLaterChecked(!mSettings.isAskLaterHidden());
        view.setShowNewActivityChecked(!mSettings.isNewActivityHidden());
        view.setFrequencyTextView(mSettings.getLockScreenTrackingFrequency());
        view.setRemindersFrequencyTextView(mSettings.getRemindersFrequency());
        view.setNotificationEnabledChecked(mSettings.isDailyNotificationEnabled());
        view.setMultiselectOnlyChecked(mSettings.isMultiselectOnlyEnabled());
        view.setUndoNotificationEnabledChecked(mSettings.isUndoNotificationEnabled());
        view.setGoalSummaryNotificationEnabledChecked(mSettings.isGoalSummaryNotificationEnabled());
        view.setTrackingNotificationEnabledChecked(mSettings.isTrackingNotificationEnabled());
        view.setTrackingNotificationReminderEnabledChecked(mSettings.isTrackingNotificationReminderEnabled());
        view.setTrackingAfterLockScreenEnabledChecked(mSettings.isTrackAfterLockScreenEnabled());
        view.setActivityTileCount(mSettings.getActivityTileCount());
        view.setStartDayOfWeek(mSettings.getStartDayOfWeek());
        view.setCustomTheme(mSettings.getTheme());
    }

    public static void bindProfileName(FirebaseUser firebaseUser, SettingsContract.ViewContract view) {
        view.setProfileName(firebaseUser.getDisplayName());
    }

    /**
     * The guard keeps a repeated check from restarting LockScreenService or inserting a second
     * clear event. After saving, it starts the service and records a clear event and last tracking
     * date at the current time. It then enables the dependent controls and asks the view to check
     * the overlay permission. getView() is used directly, so a view must be attached.
     */
    @Override
    public void enableLockScreenTracking() {
        if (mSettings.isLockScreenTrackingEnabled()) return;

        mSettings.setLockScreenTrackingEnabled(true);
        mSettingsRepository.createOrUpdate(mSettings);
        logTrackingOn();
        Context context = BaseApplication.getInstance().getApplicationContext();
        LockScreenService.start(context);

        mEventsRepository.createClearEvent(DateTime.now().getMillis());
        mPrefs.setLastTrackingDate(DateTime.now().getMillis());

        getView().enableFrequencyTextView();
        getView().enableLockScreenScheduleSettings();
        getView().enableTrackingAfterLockScreenSettings();
        getView().enableTrackingDuringPhoneCallSettings();
        getView().checkLockScreenOverlayPermission();
    }

    /**
     * Mirror of enableLockScreenTracking: it saves, stops LockScreenService through the
     * application context and disables the dependent controls. No clear event is created on this
     * path.
     */
    @Override
    public void disableLockScreenTracking() {
        if (!mSettings.isLockScreenTrackingEnabled()) return;

        mSettings.setLockScreenTrackingEnabled(false);
        mSettingsRepository.createOrUpdate(mSettings);
        logTrackingOff();

        Context context = BaseApplication.getInstance().getApplicationContext();
        context.stopService(new Intent(context, LockScreenService.class));

        getView().disableFrequencyTextView();
        getView().disableLockScreenScheduleSettings();
        getView().disableTrackingAfterLockScreenSettings();
        getView().disableTrackingDuringPhoneCallSettings();
    }

    /**
     * The schedule lives in Prefs as a LockScreenSchedule object, not in mSettings, so the whole
     * object is read, changed and written back. Turning it on also opens the schedule dialog
     * through getView(); turning it off only saves.
     */
    @Override
    public void setLockScreenScheduleEnabled(boolean isChecked) {
        LockScreenSchedule lockScreenSchedule = mPrefs.getLockscreenSchedule();
        boolean previousValue = lockScreenSchedule.isActive();

        if (previousValue == isChecked) return;

        lockScreenSchedule.setActive(isChecked);
        mPrefs.setLockscreenSchedule(lockScreenSchedule);

        if (isChecked)
            getView().showLockScreenScheduleDialog();
    }

    /**
     * The model keeps the inverse flag: passing true stores askLaterHidden as false. The analytics
     * event is logged before the save.
     */
    @Override
    public void setShowAskLater(boolean showAskLaterChecked) {
        boolean currentGoalSummaryNotificationValue = !mSettings.isAskLaterHidden();

        if (currentGoalSummaryNotificationValue == showAskLaterChecked) return;

        if (showAskLaterChecked)
            logAskLaterOn();
        else
            logAskLaterOff();

        mSettings.setAskLaterHidden(!showAskLaterChecked);
        mSettingsRepository.createOrUpdate(mSettings);
    }

    /**
     * After saving, it asks TrackTimeWidgetManager to rebuild its activities list, so the widget
     * is refreshed whenever this flag changes.
     */
    @Override
    public void setShowNewActivity(boolean showNewActivityChecked) {
        boolean currentValue = !mSettings.isNewActivityHidden();

        if (currentValue == showNewActivityChecked) return;

        logShowNewActivity(showNewActivityChecked);

        mSettings.setNewActivityHidden(!showNewActivityChecked);
        mSettingsRepository.createOrUpdate(mSettings);
        mTrackTimeWidgetManager.updateActivitiesList();
    }

    /**
     * Unlike setRemindersFrequency, this writes to the view through getView() without checking
     * that a view is attached. The analytics event carries the frequency as an int parameter.
     */
    @Override
    public void setLockScreenFrequency(int frequency) {
        if (mSettings.getLockScreenTrackingFrequency() == frequency) return;

        mSettings.setLockScreenTrackingFrequency(frequency);
        mSettingsRepository.createOrUpdate(mSettings);

        getView().setFrequencyTextView(frequency);
        logFrequency(frequency);
    }

    /**
     * The view label is updated only if a view is attached; the save and the analytics event
     * happen either way.
     */
    @Override
    public void setRemindersFrequency(int frequency) {
        if (mSettings.getRemindersFrequency() == frequency) return;

        mSettings.setRemindersFrequency(frequency);
        mSettingsRepository.createOrUpdate(mSettings);

        ifViewAttached(view -> applyRemindersFrequency(frequency, view));
        logRemindersFrequency(frequency);
    }

    public static void applyRemindersFrequency(int frequency, SettingsContract.ViewContract view) {
        view.setRemindersFrequencyTextView(frequency);
    }

    /**
     * The current value is read from Prefs, while the new value is written to mSettings. Enabling
     * asks the view to check notification permissions; disabling only logs.
     */
    @Override
    public void setDailyNotificationEnabled(boolean isChecked) {
        boolean currentNotificationEnabledValue = mPrefs.isDailyNotificationEnabled();

        if (currentNotificationEnabledValue == isChecked) return;

        mSettings.setDailyNotificationEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);

        if (isChecked) {
            logDailySummaryOn();
            ifViewAttached(SettingsContract.ViewContract::checkNotificationPermissions);
        } else
            logDailySummaryOff();
    }

    /**
     * Same flow as setDailyNotificationEnabled: the current value comes from Prefs and the new one
     * is saved in mSettings. Only enabling triggers the permission check.
     */
    @Override
    public void setGoalSummaryNotificationEnabled(boolean isChecked) {
        boolean currentGoalSummaryNotificationValue = mPrefs.getGoalSummaryNotificationEnabled();

        if (currentGoalSummaryNotificationValue == isChecked) return;

        mSettings.setGoalSummaryNotificationEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);

        if (isChecked) {
            logGoalSummaryOn();
            ifViewAttached(SettingsContract.ViewContract::checkNotificationPermissions);
        } else
            logGoalSummaryOff();
    }

    /**
     * Saving is followed by a full widget update. The analytics events for this setting use the
     * doubleClick names.
     */
    @Override
    public void setMultiselectOnlyActivated(boolean isChecked) {
        boolean currentDoubleClickedValue = mPrefs.getMultiselectOnlyActivated();

        if (currentDoubleClickedValue == isChecked) return;

        mSettings.setMultiselectOnlyEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);
        mTrackTimeWidgetManager.updateWidget();

        if (isChecked)
            logDoubleClickOn();
        else
            logDoubleClickOff();
    }

    /**
     * The current value comes from Prefs, and only the enabled branch asks the view to check
     * notification permissions.
     */
    @Override
    public void setUndoNotificationEnabled(boolean isChecked) {
        boolean currentShowUndoNotificationValue = mPrefs.getUndoNotificationEnabled();

        if (currentShowUndoNotificationValue == isChecked) return;

        mSettings.setUndoNotificationEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);

        if (isChecked) {
            logUndoNotificationOn();
            ifViewAttached(SettingsContract.ViewContract::checkNotificationPermissions);
        } else
            logUndoNotificationOff();
    }

    /**
     * A new TrackingService is built from the presenter's collaborators on each call. Starting
     * uses that instance, while stopping goes through the static stopTrackingNotification.
     */
    @Override
    public void setTrackingNotificationEnabled(boolean isChecked) {
        boolean currentTrackingNotificationEnabledValue = mPrefs.getTrackingNotificationEnabled();

        if (currentTrackingNotificationEnabledValue == isChecked) return;

        mSettings.setTrackingNotificationEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);

        TrackingService trackingService = new TrackingService(mEventsRepository, mPrefs, mTrackingReminderService);

        if (isChecked) {
            trackingService.startTrackingNotification();
            logTrackingNotificationOn();
            ifViewAttached(SettingsContract.ViewContract::checkNotificationPermissions);
        } else {
            TrackingService.stopTrackingNotification();
            logTrackingNotificationOff();
        }
    }

    /**
     * Besides starting or stopping the reminder notification through the injected service, it
     * enables or disables the reminders-frequency control to match, when a view is attached.
     */
    @Override
    public void setTrackingNotificationReminderEnabled(boolean isChecked) {
        boolean currentTrackingReminderNotificationEnabledValue = mPrefs.getTrackingNotificationReminderEnabled();

        if (currentTrackingReminderNotificationEnabledValue == isChecked) return;

        mSettings.setTrackingNotificationReminderEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);

        if (isChecked) {
            mTrackingReminderService.startTrackingReminderNotification();
            logTrackingReminderOn();
            ifViewAttached(SettingsContract.ViewContract::enableRemindersFrequencyTextView);
            ifViewAttached(SettingsContract.ViewContract::checkNotificationPermissions);
        } else {
            mTrackingReminderService.stopTrackingReminderNotification();
            logTrackingReminderOff();
            ifViewAttached(SettingsContract.ViewContract::disableRemindersFrequencyTextView);
        }
    }

    /**
     * Only saves and logs; no service is started or stopped here.
     */
    @Override
    public void setTrackingAfterLockScreenEnabled(boolean isChecked) {
        boolean currentValue = mPrefs.getTrackingAfterLockScreenEnabled();

        if (currentValue == isChecked) return;

        mSettings.setTrackAfterLockScreenEnabled(isChecked);
        mSettingsRepository.createOrUpdate(mSettings);
        logTrackingAfterLockScreen(isChecked);
    }

    /**
     * Only logs an analytics event; this presenter does not store the phone-call setting.
     */
    @Override
    public void logLockScreenDuringPhoneCall(boolean isInPhoneCallChecked) {
        if (isInPhoneCallChecked)
            mFirebaseEvents.logEvent("c_calls_on");
        else
            mFirebaseEvents.logEvent("c_calls_off");
    }

    /**
     * runFullSync runs on RxJava's single shared background thread, and its outcome is delivered
     * on the Android main thread. Any exception thrown during the sync goes to onBackupFailed;
     * otherwise onBackupResult shows the completed message.
     */
    @Override
    public void backupData() {
        Single.fromCallable(() -> runFullSync())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBackupResult, this::onBackupFailed);
    }

    /**
     * Deletes the events, then inserts a clear event at the current time and resets the last
     * tracking date, the same pair of steps enableLockScreenTracking performs.
     */
    @Override
    public void clearHistory() {
        mEventsRepository.deleteAll(false);
        mEventsRepository.createClearEvent(DateTime.now().getMillis());
        mPrefs.setLastTrackingDate(DateTime.now().getMillis());
        logDeleteHistoryConfirmed();
    }

    private Boolean runFullSync() {
        return syncAllToRemote();
    }

    /**
     * Runs on the main thread through backupData's subscriber. It logs the throwable and shows the
     * error only if a view is still attached.
     */
    private void onBackupFailed(Throwable throwable) {
        Logger.error("Error while performing full sync to server", throwable);
        ifViewAttached(SettingsPresenter::notifyBackupError);
    }

    public static void notifyBackupError(SettingsContract.ViewContract view) {
        view.showBackupErrorMessage();
    }

    /**
     * The Boolean is ignored: syncAllToRemote returns true on every path that does not throw.
     */
    private void onBackupResult(Boolean result) {
        ifViewAttached(SettingsPresenter::notifyBackupCompleted);
    }

    public static void notifyBackupCompleted(SettingsContract.ViewContract view) {
        view.showBackupCompletedMessage();
    }

    /**
     * Changes only the in-memory model; saveActivityTileSize persists it. The position indexes
     * SettingActivityTileSize.values(), so list positions must follow the enum's declaration
     * order, and an out-of-range position throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void updateActivityTileSize(int position) {
        int activityTileCount = SettingActivityTileSize.values()[position].getValue();
        mSettings.setActivityTileCount(activityTileCount);
    }

    /**
     * Same two-step pattern as the tile size: the position maps through SettingDayOfWeek.values(),
     * and saveStartDayOfWeek persists the result.
     */
    @Override
    public void updateStartDayOfWeek(int position) {
        int startDayOfWeek = SettingDayOfWeek.values()[position].getValue();
        mSettings.setStartDayOfWeek(startDayOfWeek);
    }

    /**
     * The list position itself is stored as the theme value, without any mapping; saveTheme
     * persists it.
     */
    @Override
    public void updateTheme(int position) {
        mSettings.setTheme(position);
    }

    /**
     * Only API 26 (Android O) and newer delegate to the widget manager; older versions get a
     * not-supported message if a view is attached.
     */
    @Override
    public void addWidgetToHome() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mTrackTimeWidgetManager.addWidgetToHome();
        else
            ifViewAttached(SettingsContract.ViewContract::showPinWidgetNotSupported);
    }

    /**
     * Flushes pending Firebase writes first and continues in handleSignOutResult once
     * SettingsRepository reports the outcome.
     */
    @Override
    public void signOut(AuthApi authApi) {
        mSettingsRepository.pushFirebaseWrites((firebaseError, databaseReference) -> handleSignOutResult(authApi, firebaseError, databaseReference));
    }

    /**
     * Any DatabaseError stops the sign-out: the user stays signed in and sees an error if a view
     * is present. Otherwise AuthApi signs out and calls signOutLocally when it is done.
     */
    private void handleSignOutResult(AuthApi authApi, DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            Logger.error("Unable to sign out because of pending writes", databaseError.toException());
            if (getView() != null) getView().showSignOutError();
        } else
            authApi.signOut(this::signOutLocally);
    }

    /**
     * Logs the event, stops LockScreenService, clears the local repositories and the tracking
     * notification, and finally asks the view to startSignView.
     */
    private void signOutLocally() {
        mFirebaseEvents.logEvent("c_settings_logout");

        Context context = BaseApplication.getInstance().getApplicationContext();
        context.stopService(new Intent(context, LockScreenService.class));

        clearLocalData();
        TrackingService.stopTrackingNotification();
        ifViewAttached(SettingsContract.ViewContract::startSignView);
    }

    /**
     * Clears the local store of five repositories; SubscriptionsRepository and Prefs are not
     * touched here.
     */
    public final void clearLocalData() {
        mSettingsRepository.clearLocal();
        mGoalsRepository.clearLocal();
        mEventsRepository.clearLocal();
        mActivitiesRepository.clearLocal();
        mCategoriesRepository.clearLocal();
    }

    /**
     * Persists whatever the last updateActivityTileSize call put in mSettings, then shows the
     * stored count in the view.
     */
    @Override
    public void saveActivityTileSize() {
        mSettingsRepository.createOrUpdate(mSettings);
        ifViewAttached(this::applyActivityTileCount);
    }

    private void applyActivityTileCount(SettingsContract.ViewContract view) {
        view.setActivityTileCount(mSettings.getActivityTileCount());
    }

    /**
     * Persists the day chosen through updateStartDayOfWeek, then shows it in the view.
     */
    @Override
    public void saveStartDayOfWeek() {
        mSettingsRepository.createOrUpdate(mSettings);
        ifViewAttached(this::applyStartDayOfWeek);
    }

    private void applyStartDayOfWeek(SettingsContract.ViewContract view) {
        view.setStartDayOfWeek(mSettings.getStartDayOfWeek());
    }

    /**
     * Persists the theme position chosen through updateTheme, then applies it to the view.
     */
    @Override
    public void saveTheme() {
        mSettingsRepository.createOrUpdate(mSettings);
        ifViewAttached(this::applyCustomTheme);
    }

    private void applyCustomTheme(SettingsContract.ViewContract view) {
        int theme = mSettings.getTheme();
        view.setCustomTheme(theme);
    }

    /**
     * Analytics helpers: each sends one fixed event name, and the frequency variants attach the
     * value as an int parameter named value.
     */
    public final void logAskLaterOff() {
        mFirebaseEvents.logEvent("c_askLater_off");
    }

    public final void logAskLaterOn() {
        mFirebaseEvents.logEvent("c_askLater_on");
    }

    public final void logDeleteHistoryConfirmed() {
        mFirebaseEvents.logEvent("c_settings_deleteHistory_yes");
    }

    public final void logDailySummaryOff() {
        mFirebaseEvents.logEvent("c_dailySummary_off");
    }

    public final void logDailySummaryOn() {
        mFirebaseEvents.logEvent("c_dailySummary_on");
    }

    public final void logDoubleClickOff() {
        mFirebaseEvents.logEvent("c_doubleClick_off");
    }

    public final void logDoubleClickOn() {
        mFirebaseEvents.logEvent("c_doubleClick_on");
    }

    public final void logGoalSummaryOff() {
        mFirebaseEvents.logEvent("c_goalSummaryNotyfication_off");
    }

    public final void logGoalSummaryOn() {
        mFirebaseEvents.logEvent("c_goalSummaryNotyfication_on");
    }

    public final void logTrackingOff() {
        mFirebaseEvents.logEvent("c_tracking_off");
    }

    public final void logTrackingOn() {
        mFirebaseEvents.logEvent("c_tracking_on");
    }

    public final void logRemindersFrequency(int frequency) {
        Bundle params = new Bundle();
        params.putInt("value", frequency);
        mFirebaseEvents.logEvent("c_reminders_frequency", params);
    }

    public final void logFrequency(int frequency) {
        Bundle params = new Bundle();
        params.putInt("value", frequency);
        mFirebaseEvents.logEvent("c_frequency", params);
    }

    public final void logShowNewActivity(boolean isChecked) {
        if (isChecked)
            mFirebaseEvents.logEvent("c_show_new_activity_on");
        else
            mFirebaseEvents.logEvent("c_show_new_activity_off");
    }

    public final void logTrackingAfterLockScreen(boolean isChecked) {
        if (isChecked)
            mFirebaseEvents.logEvent("c_tracking_after_lockscreen_on");
        else
            mFirebaseEvents.logEvent("c_tracking_after_lockscreen_off");
    }

    public final void logTrackingNotificationOff() {
        mFirebaseEvents.logEvent("c_trackingNotyfication_off");
    }

    public final void logTrackingNotificationOn() {
        mFirebaseEvents.logEvent("c_trackingNotyfication_on");
    }

    public final void logTrackingReminderOff() {
        mFirebaseEvents.logEvent("c_tracking_reminder_off");
    }

    public final void logTrackingReminderOn() {
        mFirebaseEvents.logEvent("c_tracking_reminder_on");
    }

    public final void logUndoNotificationOff() {
        mFirebaseEvents.logEvent("c_undoNotyfication_off");
    }

    public final void logUndoNotificationOn() {
        mFirebaseEvents.logEvent("c_undoNotyfication_on");
    }

    /**
     * Called on the backup thread. It logs a start event, then the local row count of each of the
     * four model types as a long value. Next it uploads categories, activities, events and goals,
     * followed by settings and subscription data. An exception from any step propagates to the Rx
     * error path, and the finished event is then not logged.
     */
    public final boolean syncAllToRemote() {
        mFirebaseEvents.logEvent("sync_to_remote_started");
        CategoriesRepository categoriesRepository = new CategoriesRepository();
        ActivitiesRepository activitiesRepository = new ActivitiesRepository();
        EventsRepository eventsRepository = new EventsRepository();
        GoalsRepository goalsRepository = new GoalsRepository();

        Bundle categoriesBundle = new Bundle();
        categoriesBundle.putLong("value", categoriesRepository.getCount(CategoryModel.class));
        mFirebaseEvents.logEvent("sync_to_remote_categories", categoriesBundle);

        Bundle activitiesBundle = new Bundle();
        activitiesBundle.putLong("value", activitiesRepository.getCount(ActivityModel.class));
        mFirebaseEvents.logEvent("sync_to_remote_activities", activitiesBundle);

        Bundle eventBundle = new Bundle();
        eventBundle.putLong("value", eventsRepository.getCount(EventModel.class));
        mFirebaseEvents.logEvent("sync_to_remote_events", eventBundle);

        Bundle goalBundle = new Bundle();
        goalBundle.putLong("value", goalsRepository.getCount(GoalModel.class));
        mFirebaseEvents.logEvent("sync_to_remote_goals", goalBundle);

        categoriesRepository.syncToRemote();
        activitiesRepository.syncToRemote();
        eventsRepository.syncToRemote();
        goalsRepository.syncToRemote();
        // The settings snapshot comes from Prefs rather than from the in-memory mSettings.
        mSettingsRepository.syncToRemote(mPrefs.getSettings());
        mSubscriptionsRepository.syncToRemote(
                mPrefs.getSubscriptionOrderId(),
                mPrefs.getSubscriptionId(),
                mPrefs.getSubscriptionAutorenewStatus());
        mFirebaseEvents.logEvent("sync_to_remote_finished");
        return true;
    }

}
