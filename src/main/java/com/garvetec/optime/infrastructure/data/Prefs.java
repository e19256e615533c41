/*
 * Stores the app's settings, onboarding flags, sync flags and purchase data in key-value
 * preferences inherited from PreferencesStorage, with one private key string and one fallback
 * value for each entry. Simple values go through saveBoolean, saveInt, saveLong and saveString.
 * History, the unlock option and type lists, and the lock screen schedule go through the object
 * and list helpers. getSettings and setSettings map a whole SettingsModel onto the individual
 * keys. clearData resets an account's data by writing some defaults back and removing other keys.
 * setLockscreenSchedule is the one setter with a side effect: it also drives ScheduleComposer.
 */
package com.garvetec.optime.infrastructure.data;

import android.content.Context;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.Type;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.settings.schedule.LockScreenSchedule;
import com.garvetec.optime.presentation.settings.schedule.ScheduleComposer;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Named accessors over the app preferences. Each getter falls back to its default field when the
 * key has never been written.
 */
public class Prefs extends PreferencesStorage {

    /**
     * Unlike the private keys below, the stored key name equals the constant's own name.
     */
    public static final String SUBSCRIPTION_STATUS = "SUBSCRIPTION_STATUS";

    /**
     * Defaults of the settings kept here. SettingsModel starts from the same values, so a new
     * SettingsModel matches preferences that were never written. Frequencies are in milliseconds.
     */
    public static final int LOCK_SCREEN_FREQUENCY_DEFAULT = Constants.DEFAULT_TRACKING_TIMEOUT;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, so reminders default to once an hour.
     */
    public static final int REMINDERS_FREQUENCY_DEFAULT = 60 * 60 * 1000;
    public static final boolean IS_ASK_LATER_HIDDEN_DEFAULT = false;
    public static final boolean DAILY_NOTIFICATION_ENABLED_DEFAULT = true;
    public static final boolean MULTISELECT_ONLY_ENABLED_DEFAULT = false;
    public static final boolean UNDO_NOTIFICATION_ENABLED_DEFAULT = true;
    public static final boolean GOAL_SUMMARY_NOTIFICATION_ENABLED_DEFAULT = true;
    /**
     * Off by default, while the undo and goal summary notifications default to on.
     */
    public static final boolean TRACKING_NOTIFICATION_ENABLED_DEFAULT = false;
    /**
     * Used until StartActivity stores the Remote Config default through
     * setTrackingNotificationReminderDefault, and until the user sets the reminder.
     */
    public static final boolean TRACKING_NOTIFICATION_REMINDER_DEFAULT_VALUE = false;
    public static final boolean CALENDAR_SYNC_ENABLED_DEFAULT = false;
    /**
     * No calendar chosen.
     */
    public static final long CALENDAR_ID_DEFAULT = -1;
    public static final boolean TRACK_AFTER_LOCK_SCREEN_ENABLED_DEFAULT = false;
    /**
     * Joda day of week (Monday 1 ... Sunday 7) that starts the week in the device locale.
     */
    public static final int START_DAY_OF_WEEK_DEFAULT = Util.getJodaFirstDayOfWeek();
    /**
     * Index into SettingTheme.values(): 2 is SYSTEM_DEFAULT.
     */
    public static final int THEME_DEFAULT = 2;

    /**
     * These strings are the names under which values persist on the device. Renaming one leaves
     * values already stored under the old name unread, so existing installs would fall back to the
     * defaults.
     */
    private static String optionsKey = "options";
    private static String historyKey = "history";
    private static String onboardedStatusKey = "onboardedStatus";
    private static String isTutorialSeenKey = "isTutorialSeen";
    private static String lockScreenEnabledKey = "lockScreenEnabled";
    private static String lockScreenTimerTimeoutKey = "lockScreenTimerTimeout";
    private static String lastOptionIdKey = "lastOptionId";
    private static String typesKey = "types";
    private static String dataModelVersionKey = "dataModelVersion";
    private static String isAskLaterHiddenKey = "isAskLaterHidden";
    private static String lastTrackingDateKey = "lastTrackingDate";
    private static String remindersFrequencyKey = "remindersFrequency";
    private static String isNewActivityHiddenKey = "isNewActivityHidden";
    /**
     * The stored name does not follow the field name. Reads and writes both go through this field,
     * so only the string itself matters.
     */
    private static String dailyNotificationKey = "DAILY_STATS_NOTIFICATION";
    private static String multiselectOnlyActivatedKey = "multiselectOnlyActivated";
    private static String undoNotificationEnabledKey = "undoNotificationEnabled";
    private static String goalSummaryNotificationEnabledKey = "goalSummaryNotificationEnabled";
    private static String trackingNotificationEnabledKey = "trackingNotificationEnabled";
    private static String trackingNotificationReminderEnabledKey = "trackingNotificationReminderEnabled";
    /**
     * Holds the fallback for the reminder separately from the user's own choice, so the choice key
     * can stay absent until the user acts.
     */
    private static String trackingNotificationReminderDefaultKey = "trackingNotificationReminderDefault";
    private static String calendarSyncEnabledKey = "calendarSyncEnabled";
    private static String calendarIdKey = "calendarId";
    private static String calendarSyncStartDateKey = "calendarSyncStartDate";
    private static String trackingAfterLockScreenEnabledKey = "trackingAfterLockScreenEnabled";
    private static String activityTileCountKey = "activityTileCount";
    private static String startDayOfWeekKey = "startDayOfWeek";
    private static String themeKey = "theme";
    /**
     * Stores a whole LockScreenSchedule object rather than a primitive, read back through
     * getObject.
     */
    private static String lockscreenScheduleKey = "lockscreenSchedule";
    private static String trackingOnboardedStatusKey = "trackingOnboardedStatus";
    private static String firstGoalOnboardedStatusKey = "firstGoalOnboardedStatus";
    private static String activitiesEditOnboardedStatusKey = "activitiesEditOnboardedStatus";
    private static String frequencyEditOnboardedStatusKey = "frequencyEditOnboardedStatus";
    private static String phonePermissionOnboardedStatusKey = "phonePermissionOnboardedStatus";
    private static String lockscreenFixOnboardedStatusKey = "lockscreenFixOnboardedStatus";
    private static String historyOnboardedStatusKey = "historyOnboardedStatus";
    private static String notificationPermissionOnboardedStatusKey = "notificationPermissionOnboardedStatus";
    private static String storagePermissionOnboardedStatusKey = "storagePermissionOnboardedStatus";
    private static String calendarOnboardedStatusKey = "calendarOnboardedStatus";
    private static String exportOnboardedStatusKey = "exportOnboardedStatus";
    /**
     * The sync flags start false. clearData neither writes nor removes them, so they survive a
     * reset.
     */
    private static String categoriesSyncStatusKey = "categoriesSyncStatus";
    private static String settingsSyncStatusKey = "settingsSyncStatus";
    private static String dailyGoalsAnnouncementShowedKey = "dailyGoalsAnnouncementShowed";
    private static String editActivityHintShowedKey = "editActivityHintShowed";
    private static String firstTrackingSkippedKey = "firstTrackingSkipped";
    /**
     * clearData removes both subscription ids, so after a reset they read as if no purchase was
     * made.
     */
    private static String subscriptionIdKey = "subscriptionId";
    private static String subscriptionOrderIdKey = "subscriptionOrderId";
    private static String newTermsAcceptedKey = "newTermsAccepted";
    private static String sharedForDiscountKey = "sharedForDiscount";
    private static String showPurchasePopupAfterFirstTrackKey = "showPurchasePopupAfterFirstTrack";
    private static String widgetLayoutIdKey = "widgetLayoutId";

    /**
     * These defaults are instance fields rather than constants. clearData writes several of them
     * back explicitly, so the getters and the reset agree on the same values.
     */
    boolean defaultOnboardedStatus = false;
    boolean defaultIsTutorialSeen = false;
    boolean defaultLockScreenEnabled = true;
    boolean defaultAskLaterHidden = IS_ASK_LATER_HIDDEN_DEFAULT;
    /**
     * In milliseconds: LOCK_SCREEN_FREQUENCY_DEFAULT.
     */
    int defaultLockScreenTimerTimeout = LOCK_SCREEN_FREQUENCY_DEFAULT;
    /**
     * Only clearData uses this value, writing 5 as the last option id.
     */
    int defaultLastOptionId = 5;
    /**
     * A fresh install, or any reset by clearData, reports data model version 1.
     */
    int defaultDataModelVersion = 1;
    /**
     * SettingActivityTileSize MEDIUM, the same fixed start value SettingsModel has.
     */
    int defaultActivityTileCount = 4;

    /**
     * Kept for the schedule alarms that setLockscreenSchedule sets.
     */
    private final Context context;

    public Prefs(Context context) {
        super(context);
        // Keeps the application context rather than the Context passed in, which may be an
        // Activity. The same context is handed to ScheduleComposer whenever a schedule is saved.
        this.context = context.getApplicationContext();
    }

    public List<UnlockOption> getOptions() {
        // The options list is read and written as a whole under one key.
        return getList(optionsKey, UnlockOption.class);
    }

    public void setOptions(List<UnlockOption> options) {
        // Replaces the whole stored list; there is no per-item update.
        saveList(optionsKey, options);
    }

    /**
     * Never returns null. A missing or unreadable entry yields a new History.
     */
    public History getHistory() {
        History result = getObject(historyKey, History.class);
        if (result == null) {
            result = new History();
        }
        return result;
    }

    public void setHistory(History history) {
        // Overwrites the entire stored History with the given object.
        saveObject(historyKey, history);
    }

    public List<Type> getTypes() {
        return getList(typesKey, Type.class);
    }

    public void setTypes(List<Type> types) {
        saveList(typesKey, types);
    }

    public boolean getOnboardedStatus() {
        return getBoolean(onboardedStatusKey, defaultOnboardedStatus);
    }

    public void setOnboardedStatus(boolean onboarded) {
        saveBoolean(onboardedStatusKey, onboarded);
    }

    public boolean getIsTutorialSeen() {
        return getBoolean(isTutorialSeenKey, defaultIsTutorialSeen);
    }

    public void setIsTutorialSeen(boolean isTutorialSeen) {
        saveBoolean(isTutorialSeenKey, isTutorialSeen);
    }

    public boolean getLockScreenEnabled() {
        // Lock screen tracking counts as enabled on a fresh install until the user turns it off.
        return getBoolean(lockScreenEnabledKey, defaultLockScreenEnabled);
    }

    public void setLockScreenEnabled(boolean lockScreenEnabled) {
        saveBoolean(lockScreenEnabledKey, lockScreenEnabled);
    }

    public int getLockScreenTimerTimeout() {
        // Value in milliseconds. SettingsModel exposes it as the lock screen tracking frequency.
        return getInt(lockScreenTimerTimeoutKey, defaultLockScreenTimerTimeout);
    }

    public void setLockScreenTimerTimeout(int timerTimeout) {
        saveInt(lockScreenTimerTimeoutKey, timerTimeout);
    }

    /**
     * With no stored value this returns the current time, so the result changes on every call
     * until a date is saved.
     */
    public long getLastTrackingDate() {
        // The fallback DateTime.now() is evaluated on every call, even when a date is stored. With
        // nothing saved, a caller that subtracts this from the current time gets an elapsed time
        // of about 0 ms.
        return getLong(lastTrackingDateKey, DateTime.now().getMillis());
    }

    public void setLastTrackingDate(long time) {
        saveLong(lastTrackingDateKey, time);
    }

    public void setLastOptionId(int lastOptionId) {
        // clearData writes defaultLastOptionId (5) through this setter.
        saveInt(lastOptionIdKey, lastOptionId);
    }

    public int getDataModelVersion() {
        // Falls back to 1 until a version is saved.
        return getInt(dataModelVersionKey, defaultDataModelVersion);
    }

    public void setDataModelVersion(int dataModelVersion) {
        saveInt(dataModelVersionKey, dataModelVersion);
    }

    public boolean isAskLaterHidden() {
        return getBoolean(isAskLaterHiddenKey, defaultAskLaterHidden);
    }

    public void setAskLaterHiddenStatus(boolean isAskLaterHidden) {
        saveBoolean(isAskLaterHiddenKey, isAskLaterHidden);
    }

    /**
     * Writes default values instead of removing keys, except for the subscription ids and the
     * newer settings, whose keys are removed so their getters give the defaults again.
     * Tutorial-seen, last tracking date, read-phone-state and daily notification values are left
     * untouched.
     */
    public void clearData() {
        // History, options and types are removed first. Everything after works only on simple
        // keys.
        clearV1Data();

        // These six keys get explicit values rather than being removed. Reading them back gives
        // the same result as the defaults; for example, getLockScreenEnabled returns true and
        // getLockScreenTimerTimeout returns LOCK_SCREEN_FREQUENCY_DEFAULT.
        setLastOptionId(defaultLastOptionId);
        setLockScreenEnabled(defaultLockScreenEnabled);
        setLockScreenTimerTimeout(defaultLockScreenTimerTimeout);
        setOnboardedStatus(defaultOnboardedStatus);
        setDataModelVersion(defaultDataModelVersion);
        setAskLaterHiddenStatus(defaultAskLaterHidden);

        //reset subscription status
        setSubscriptionAutorenewStatus(false);
        // After removal, getSubscriptionId and getSubscriptionOrderId read nothing stored, while
        // the autorenew flag holds an explicit false.
        remove(subscriptionIdKey);
        remove(subscriptionOrderIdKey);

        // the other settings of the signed-out user go back to their defaults
        remove(remindersFrequencyKey);
        // Removing these keys, rather than writing values, lets each getter supply its default
        // again. Examples are REMINDERS_FREQUENCY_DEFAULT of one hour and CALENDAR_ID_DEFAULT of
        // -1.
        remove(isNewActivityHiddenKey);
        remove(multiselectOnlyActivatedKey);
        remove(undoNotificationEnabledKey);
        remove(goalSummaryNotificationEnabledKey);
        remove(trackingNotificationEnabledKey);
        // Only the user's reminder choice is removed. The default stored by
        // setTrackingNotificationReminderDefault stays, so getTrackingNotificationReminderEnabled
        // falls back to it again.
        remove(trackingNotificationReminderEnabledKey);
        remove(calendarSyncEnabledKey);
        remove(calendarIdKey);
        // The calendar sync start date is not part of SettingsModel, so removing it here is the
        // only reset it gets.
        remove(calendarSyncStartDateKey);
        remove(trackingAfterLockScreenEnabledKey);
        remove(activityTileCountKey);
        // After removal, the start of the week comes from START_DAY_OF_WEEK_DEFAULT, taken from
        // the locale when the class loaded.
        remove(startDayOfWeekKey);
        // After removal, the theme reads THEME_DEFAULT, which is 2.
        remove(themeKey);
    }

    /**
     * Removes only the JSON-stored history, options and types. Their getters then return an empty
     * History and empty lists.
     */
    public void clearV1Data() {
        // After these removals, getHistory builds a new History rather than returning null.
        remove(historyKey);
        remove(optionsKey);
        remove(typesKey);
    }

    /**
     * SUBSCRIPTION_STATUS is public so other code can use the same key. clearData resets it to
     * false.
     */
    public void setSubscriptionAutorenewStatus(boolean isSubscriptionActive) {
        saveBoolean(SUBSCRIPTION_STATUS, isSubscriptionActive);
    }

    public boolean getSubscriptionAutorenewStatus() {
        // Reads false when no status has been stored.
        return getBoolean(SUBSCRIPTION_STATUS, false);
    }

    public boolean wasReadPhoneStatePermissionPresented() {
        // The key literal is repeated in the setter. Both must stay identical for the flag to
        // round-trip.
        return getBoolean("READ_PHONE_STATE_PERMISSION_PRESENTED", false);
    }

    public void setReadPhoneStatePermissionPresented(boolean isPresented) {
        saveBoolean("READ_PHONE_STATE_PERMISSION_PRESENTED", isPresented);
    }

    /**
     * Defaults to enabled when never set.
     */
    public boolean isDailyNotificationEnabled() {
        return getBoolean(dailyNotificationKey, DAILY_NOTIFICATION_ENABLED_DEFAULT);
    }

    public void setDailyNotificationEnabled(boolean isEnabled) {
        saveBoolean(dailyNotificationKey, isEnabled);
    }

    /**
     * Assembles the settings from their separate keys; a key never written gives its default.
     */
    public SettingsModel getSettings() {
        // Every field of the new model is overwritten from its getter, so a stored value wins and
        // an absent key gives the getter's default.
        SettingsModel settings = new SettingsModel();
        settings.setLockScreenTrackingEnabled(getLockScreenEnabled());
        settings.setLockScreenTrackingFrequency(getLockScreenTimerTimeout());
        settings.setRemindersFrequency(getRemindersFrequency());
        settings.setAskLaterHidden(isAskLaterHidden());
        settings.setNewActivityHidden(isNewActivityHidden());
        settings.setDailyNotificationEnabled(isDailyNotificationEnabled());
        // The getter names differ from the model's setter names here (Activated vs Enabled), but
        // both refer to the same multiselect flag.
        settings.setMultiselectOnlyEnabled(getMultiselectOnlyActivated());
        settings.setUndoNotificationEnabled(getUndoNotificationEnabled());
        settings.setGoalSummaryNotificationEnabled(getGoalSummaryNotificationEnabled());
        settings.setTrackingNotificationEnabled(getTrackingNotificationEnabled());
        settings.setTrackingNotificationReminderEnabled(getTrackingNotificationReminderEnabled());
        settings.setCalendarSyncEnabled(getCalendarSyncEnabled());
        settings.setCalendarId(getCalendarId());
        settings.setTrackAfterLockScreenEnabled(getTrackingAfterLockScreenEnabled());
        settings.setActivityTileCount(getActivityTileCount());
        settings.setStartDayOfWeek(getStartDayOfWeek());
        settings.setTheme(getTheme());
        return settings;
    }

    /**
     * Writes every value of the model to its key. Nothing is started or stopped here.
     */
    public void setSettings(SettingsModel settings) {
        // Writes the same keys that getSettings reads, some through setters and some through
        // saveInt or saveBoolean directly. Calling getSettings after setSettings(m) therefore
        // returns the same 17 values m carried.
        setLockScreenEnabled(settings.isLockScreenTrackingEnabled());
        setLockScreenTimerTimeout(settings.getLockScreenTrackingFrequency());
        saveInt(remindersFrequencyKey, settings.getRemindersFrequency());
        setAskLaterHiddenStatus(settings.isAskLaterHidden());
        saveBoolean(isNewActivityHiddenKey, settings.isNewActivityHidden());
        setDailyNotificationEnabled(settings.isDailyNotificationEnabled());
        saveBoolean(multiselectOnlyActivatedKey, settings.isMultiselectOnlyEnabled());
        saveBoolean(undoNotificationEnabledKey, settings.isUndoNotificationEnabled());
        saveBoolean(goalSummaryNotificationEnabledKey, settings.isGoalSummaryNotificationEnabled());
        saveBoolean(trackingNotificationEnabledKey, settings.isTrackingNotificationEnabled());
        // Writing the user's reminder key here means the stored default no longer applies
        // afterwards, even if the value equals it.
        saveBoolean(trackingNotificationReminderEnabledKey, settings.isTrackingNotificationReminderEnabled());
        setCalendarSyncEnabled(settings.isCalendarSyncEnabled());
        setCalendarId(settings.getCalendarId());
        saveBoolean(trackingAfterLockScreenEnabledKey, settings.isTrackAfterLockScreenEnabled());
        saveInt(activityTileCountKey, settings.getActivityTileCount());
        saveInt(startDayOfWeekKey, settings.getStartDayOfWeek());
        saveInt(themeKey, settings.getTheme());
    }

    public int getRemindersFrequency() {
        // Returns 3,600,000 ms when no frequency has been written.
        return getInt(remindersFrequencyKey, REMINDERS_FREQUENCY_DEFAULT);
    }

    public boolean isNewActivityHidden() {
        // Uses a literal false; no constant exists for this default.
        return getBoolean(isNewActivityHiddenKey, false);
    }

    public boolean getMultiselectOnlyActivated() {
        return getBoolean(multiselectOnlyActivatedKey, MULTISELECT_ONLY_ENABLED_DEFAULT);
    }

    public boolean getUndoNotificationEnabled() {
        return getBoolean(undoNotificationEnabledKey, UNDO_NOTIFICATION_ENABLED_DEFAULT);
    }

    public boolean getGoalSummaryNotificationEnabled() {
        return getBoolean(goalSummaryNotificationEnabledKey, GOAL_SUMMARY_NOTIFICATION_ENABLED_DEFAULT);
    }

    public boolean getTrackingNotificationEnabled() {
        return getBoolean(trackingNotificationEnabledKey, TRACKING_NOTIFICATION_ENABLED_DEFAULT);
    }

    /**
     * The user's own choice wins. Until there is one, the default stored from Remote Config
     * applies, and before that TRACKING_NOTIFICATION_REMINDER_DEFAULT_VALUE.
     */
    public boolean getTrackingNotificationReminderEnabled() {
        // The inner lookup runs first and becomes the outer fallback. With no user value and a
        // stored default of true, the result is true. With a user value of false, the result is
        // false whatever the stored default is.
        return getBoolean(trackingNotificationReminderEnabledKey,
                getBoolean(trackingNotificationReminderDefaultKey, TRACKING_NOTIFICATION_REMINDER_DEFAULT_VALUE));
    }

    /**
     * Writes only the fallback key; a choice the user has already made keeps winning.
     */
    public void setTrackingNotificationReminderDefault(boolean isEnabled) {
        saveBoolean(trackingNotificationReminderDefaultKey, isEnabled);
    }

    public boolean getTrackingAfterLockScreenEnabled() {
        // Off until set, either through setSettings or by a reset removing the key.
        return getBoolean(trackingAfterLockScreenEnabledKey, TRACK_AFTER_LOCK_SCREEN_ENABLED_DEFAULT);
    }

    public int getActivityTileCount() {
        // Falls back to 4, the MEDIUM tile size.
        return getInt(activityTileCountKey, defaultActivityTileCount);
    }

    public int getStartDayOfWeek() {
        // START_DAY_OF_WEEK_DEFAULT is a static final computed once when the class loads. A locale
        // change while the process runs does not change the default until the process restarts.
        return getInt(startDayOfWeekKey, START_DAY_OF_WEEK_DEFAULT);
    }

    public int getTheme() {
        // The stored int is an index into SettingTheme.values(). Reordering that enum would change
        // which theme stored values select.
        return getInt(themeKey, THEME_DEFAULT);
    }

    public boolean getCalendarSyncEnabled() {
        return getBoolean(calendarSyncEnabledKey, CALENDAR_SYNC_ENABLED_DEFAULT);
    }

    public void setCalendarSyncEnabled(boolean isEnabled) {
        saveBoolean(calendarSyncEnabledKey, isEnabled);
    }

    public long getCalendarId() {
        // Returns -1 until a calendar id is saved.
        return getLong(calendarIdKey, CALENDAR_ID_DEFAULT);
    }

    public void setCalendarId(long calendarId) {
        saveLong(calendarIdKey, calendarId);
    }

    public long getCalendarSyncStartDate() {
        // Returns 0 when no start date has been stored.
        return getLong(calendarSyncStartDateKey, 0);
    }

    public void setCalendarSyncStartDate(long startDate) {
        saveLong(calendarSyncStartDateKey, startDate);
    }

    /**
     * Never returns null. Without a stored schedule, a new inactive one is returned.
     */
    public LockScreenSchedule getLockscreenSchedule() {
        LockScreenSchedule result = getObject(lockscreenScheduleKey, LockScreenSchedule.class);
        if (result == null) {
            result = new LockScreenSchedule();
        }
        return result;
    }

    /**
     * Saves the schedule and sets its alarms at once: an active schedule (with the lock screen
     * enabled) starts or stops the service for now and arms the weekly alarms; otherwise the
     * alarms are cancelled and the service follows the lock screen setting.
     */
    public void setLockscreenSchedule(LockScreenSchedule schedule) {
        // The schedule is saved even when lock screen tracking is off, so a later call finds it.
        // setLockScreenEnabled only writes its flag and does not arm the schedule.
        saveObject(lockscreenScheduleKey, schedule);

        ScheduleComposer scheduleComposer = new ScheduleComposer(context);
        // Both conditions are needed to activate. An active schedule with tracking disabled goes
        // to the else branch and cancels the alarms.
        if (schedule.isActive() && getLockScreenEnabled()) {
            scheduleComposer.activateSchedule(schedule);
        } else {
            // Passes the current tracking flag. For example, an inactive schedule with tracking
            // enabled calls disableSchedule(true).
            scheduleComposer.disableSchedule(getLockScreenEnabled());
        }
    }

    /**
     * The lock screen service runs while lock screen tracking is enabled and the schedule, if
     * active, covers the current time.
     */
    public boolean shouldLockScreenBeRunning() {
        // && short-circuits, so when tracking is disabled the schedule is not loaded at all.
        return getLockScreenEnabled() && getLockscreenSchedule().shouldBeRunningNow();
    }

    /**
     * The onboarding flags start true: DataInitializer.resetOnboardingStatus sets them false when
     * an account has no data yet, so only a new account goes through onboarding.
     */
    public boolean getTrackingOnboardedStatus() {
        return getBoolean(trackingOnboardedStatusKey, true);
    }

    public void setTrackingOnboardedStatus(boolean onboarded) {
        saveBoolean(trackingOnboardedStatusKey, onboarded);
    }

    public boolean getFirstGoalOnboardedStatus() {
        // Starts true, like the tracking onboarding flag.
        return getBoolean(firstGoalOnboardedStatusKey, true);
    }

    public void setFirstGoalOnboardedStatus(boolean onboarded) {
        saveBoolean(firstGoalOnboardedStatusKey, onboarded);
    }

    public boolean getActivitiesEditOnboardedStatus() {
        return getBoolean(activitiesEditOnboardedStatusKey, true);
    }

    public void setActivitiesEditOnboardedStatus(boolean onboarded) {
        saveBoolean(activitiesEditOnboardedStatusKey, onboarded);
    }

    public void setFrequencyEditOnboardedStatus(boolean onboarded) {
        saveBoolean(frequencyEditOnboardedStatusKey, onboarded);
    }

    public boolean getPhonePermissionOnboardedStatus() {
        // Starts true, like the other onboarding flags above.
        return getBoolean(phonePermissionOnboardedStatusKey, true);
    }

    public void setPhonePermissionOnboardedStatus(boolean onboarded) {
        saveBoolean(phonePermissionOnboardedStatusKey, onboarded);
    }

    public boolean getLockscreenFixOnboardedStatus() {
        return getBoolean(lockscreenFixOnboardedStatusKey, true);
    }

    public void setLockscreenFixOnboardedStatus(boolean onboarded) {
        saveBoolean(lockscreenFixOnboardedStatusKey, onboarded);
    }

    public void setHistoryOnboardedStatus(boolean onboarded) {
        saveBoolean(historyOnboardedStatusKey, onboarded);
    }

    /**
     * Unlike the flags above, this one and the storage, calendar and export flags read false until
     * set, so on a fresh install they count as not yet done.
     */
    public boolean getNotificationPermissionOnboardedStatus() {
        return getBoolean(notificationPermissionOnboardedStatusKey, false);
    }

    public void setNotificationPermissionOnboardedStatus(boolean onboarded) {
        saveBoolean(notificationPermissionOnboardedStatusKey, onboarded);
    }

    public boolean getStoragePermissionOnboardedStatus() {
        return getBoolean(storagePermissionOnboardedStatusKey, false);
    }

    public void setStoragePermissionOnboardedStatus(boolean onboarded) {
        saveBoolean(storagePermissionOnboardedStatusKey, onboarded);
    }

    public boolean getCalendarOnboardedStatus() {
        return getBoolean(calendarOnboardedStatusKey, false);
    }

    public void setCalendarOnboardedStatus(boolean onboarded) {
        saveBoolean(calendarOnboardedStatusKey, onboarded);
    }

    public boolean getExportOnboardedStatus() {
        return getBoolean(exportOnboardedStatusKey, false);
    }

    public void setExportOnboardedStatus(boolean onboarded) {
        saveBoolean(exportOnboardedStatusKey, onboarded);
    }

    public boolean getCategoriesSyncStatus() {
        // Reads false until a sync has recorded success.
        return getBoolean(categoriesSyncStatusKey, false);
    }

    public void setCategoriesSyncStatus(boolean synced) {
        saveBoolean(categoriesSyncStatusKey, synced);
    }

    public boolean getSettingsSyncStatus() {
        return getBoolean(settingsSyncStatusKey, false);
    }

    public void setSettingsSyncStatus(boolean synced) {
        saveBoolean(settingsSyncStatusKey, synced);
    }

    public boolean isDailyGoalsAnnouncementShowed() {
        // Reads false until the announcement is marked as shown.
        return getBoolean(dailyGoalsAnnouncementShowedKey, false);
    }

    public void setDailyGoalsAnnouncementShowed(boolean showed) {
        saveBoolean(dailyGoalsAnnouncementShowedKey, showed);
    }

    public boolean isEditActivityHintShowed() {
        return getBoolean(editActivityHintShowedKey, false);
    }

    public void setEditActivityHintShowed(boolean showed) {
        saveBoolean(editActivityHintShowedKey, showed);
    }

    public boolean isFirstTrackingSkipped() {
        // Reads false until skipping the first tracking is recorded.
        return getBoolean(firstTrackingSkippedKey, false);
    }

    public void setFirstTrackingSkipped(boolean skipped) {
        saveBoolean(firstTrackingSkippedKey, skipped);
    }

    /**
     * Null when no purchase has been recorded.
     */
    public String getSubscriptionId() {
        return getString(subscriptionIdKey);
    }

    public void setSubscriptionId(String subscriptionId) {
        // The id is kept as a plain string. clearData removes it rather than writing an empty
        // value.
        saveString(subscriptionIdKey, subscriptionId);
    }

    public String getSubscriptionOrderId() {
        return getString(subscriptionOrderIdKey);
    }

    public void setSubscriptionOrderId(String orderId) {
        saveString(subscriptionOrderIdKey, orderId);
    }

    public void setNewTermsAccepted(boolean accepted) {
        saveBoolean(newTermsAcceptedKey, accepted);
    }

    public boolean getSharedForDiscount() {
        // Reads false until sharing is recorded.
        return getBoolean(sharedForDiscountKey, false);
    }

    public void setSharedForDiscount(boolean shared) {
        saveBoolean(sharedForDiscountKey, shared);
    }

    public boolean getShowPurchasePopupAfterFirstTrack() {
        return getBoolean(showPurchasePopupAfterFirstTrackKey, false);
    }

    public boolean shouldShowPurchasePopupAfterFirstTrack() {
        // Returns the same stored flag as getShowPurchasePopupAfterFirstTrack.
        return getShowPurchasePopupAfterFirstTrack();
    }

    public void setShowPurchasePopupAfterFirstTrack(boolean show) {
        saveBoolean(showPurchasePopupAfterFirstTrackKey, show);
    }

    /**
     * Layout of the home-screen widget. Until a size is reported, the 4x4 layout.
     */
    public int getWidgetLayoutId() {
        // The stored value is a layout resource id. Callers pass R.layout ids, and the default is
        // the 4x4 widget layout.
        return getInt(widgetLayoutIdKey, R.layout.widget_track_time_4x4);
    }

    public void setWidgetLayoutId(int layoutId) {
        saveInt(widgetLayoutIdKey, layoutId);
    }
}
