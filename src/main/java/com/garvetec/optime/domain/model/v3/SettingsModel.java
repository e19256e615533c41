/*
 * Holds the user settings as a plain in-memory object with no persistence or validation of its
 * own. Most fields start from default constants in Prefs, so a new instance already reflects the
 * app defaults. Three fields differ: lockScreenTrackingEnabled has no initializer and starts
 * false, newActivityHidden is set to a literal false, and activityTileCount to a literal 4. Every
 * setter stores its argument as given, with no range or consistency checks, so callers must pass
 * values Prefs and the UI accept.
 */
package com.garvetec.optime.domain.model.v3;

import com.garvetec.optime.infrastructure.data.Prefs;

public class SettingsModel {

    private int lockScreenTrackingFrequency = Prefs.LOCK_SCREEN_FREQUENCY_DEFAULT;
    /**
     * No initializer, so this starts as the Java default false rather than a Prefs constant.
     */
    private boolean lockScreenTrackingEnabled;
    private int remindersFrequency = Prefs.REMINDERS_FREQUENCY_DEFAULT;
    private boolean askLaterHidden = Prefs.IS_ASK_LATER_HIDDEN_DEFAULT;
    /**
     * Literal default rather than a Prefs constant.
     */
    private boolean newActivityHidden = false;
    private boolean dailyNotificationEnabled = Prefs.DAILY_NOTIFICATION_ENABLED_DEFAULT;
    private boolean multiselectOnlyEnabled = Prefs.MULTISELECT_ONLY_ENABLED_DEFAULT;
    private boolean undoNotificationEnabled = Prefs.UNDO_NOTIFICATION_ENABLED_DEFAULT;
    private boolean goalSummaryNotificationEnabled = Prefs.GOAL_SUMMARY_NOTIFICATION_ENABLED_DEFAULT;
    private boolean trackingNotificationEnabled = Prefs.TRACKING_NOTIFICATION_ENABLED_DEFAULT;
    private boolean trackingNotificationReminderEnabled = Prefs.TRACKING_NOTIFICATION_REMINDER_DEFAULT_VALUE;
    private boolean calendarSyncEnabled = Prefs.CALENDAR_SYNC_ENABLED_DEFAULT;
    /**
     * The calendar id is a primitive long, so "no calendar" has to be shown by the Prefs default
     * value, not by null.
     */
    private long calendarId = Prefs.CALENDAR_ID_DEFAULT;
    private boolean trackAfterLockScreenEnabled = Prefs.TRACK_AFTER_LOCK_SCREEN_ENABLED_DEFAULT;
    /**
     * Hard-coded default of 4 tiles, not taken from Prefs.
     */
    private int activityTileCount = 4;
    /**
     * Day-of-week and theme codes come from Prefs; their meanings are defined there.
     */
    private int startDayOfWeek = Prefs.START_DAY_OF_WEEK_DEFAULT;
    private int theme = Prefs.THEME_DEFAULT;


    public int getActivityTileCount() {
        return activityTileCount;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public int getLockScreenTrackingFrequency() {
        return lockScreenTrackingFrequency;
    }

    public int getRemindersFrequency() {
        return remindersFrequency;
    }

    public int getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public int getTheme() {
        return theme;
    }

    public boolean isAskLaterHidden() {
        return askLaterHidden;
    }

    public boolean isCalendarSyncEnabled() {
        return calendarSyncEnabled;
    }

    public boolean isDailyNotificationEnabled() {
        return dailyNotificationEnabled;
    }

    public boolean isGoalSummaryNotificationEnabled() {
        return goalSummaryNotificationEnabled;
    }

    public boolean isLockScreenTrackingEnabled() {
        return lockScreenTrackingEnabled;
    }

    public boolean isMultiselectOnlyEnabled() {
        return multiselectOnlyEnabled;
    }

    public boolean isNewActivityHidden() {
        return newActivityHidden;
    }

    public boolean isTrackAfterLockScreenEnabled() {
        return trackAfterLockScreenEnabled;
    }

    public boolean isTrackingNotificationEnabled() {
        return trackingNotificationEnabled;
    }

    public boolean isTrackingNotificationReminderEnabled() {
        return trackingNotificationReminderEnabled;
    }

    public boolean isUndoNotificationEnabled() {
        return undoNotificationEnabled;
    }

    /**
     * Stores any count, including zero or negative, unchanged.
     */
    public void setActivityTileCount(int activityTileCount) {
        this.activityTileCount = activityTileCount;
    }

    public void setAskLaterHidden(boolean askLaterHidden) {
        this.askLaterHidden = askLaterHidden;
    }

    /**
     * Not checked against calendarSyncEnabled; the two are set independently.
     */
    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setCalendarSyncEnabled(boolean calendarSyncEnabled) {
        this.calendarSyncEnabled = calendarSyncEnabled;
    }

    public void setDailyNotificationEnabled(boolean dailyNotificationEnabled) {
        this.dailyNotificationEnabled = dailyNotificationEnabled;
    }

    public void setGoalSummaryNotificationEnabled(boolean goalSummaryNotificationEnabled) {
        this.goalSummaryNotificationEnabled = goalSummaryNotificationEnabled;
    }

    public void setLockScreenTrackingEnabled(boolean lockScreenTrackingEnabled) {
        this.lockScreenTrackingEnabled = lockScreenTrackingEnabled;
    }

    /**
     * Stored as given; no check against reminder frequency or the enabled flag.
     */
    public void setLockScreenTrackingFrequency(int lockScreenTrackingFrequency) {
        this.lockScreenTrackingFrequency = lockScreenTrackingFrequency;
    }

    public void setMultiselectOnlyEnabled(boolean multiselectOnlyEnabled) {
        this.multiselectOnlyEnabled = multiselectOnlyEnabled;
    }

    public void setNewActivityHidden(boolean newActivityHidden) {
        this.newActivityHidden = newActivityHidden;
    }

    public void setRemindersFrequency(int remindersFrequency) {
        this.remindersFrequency = remindersFrequency;
    }

    /**
     * Not range-checked, so an out-of-range day code is kept as is.
     */
    public void setStartDayOfWeek(int startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
    }

    /**
     * Any int is accepted; valid theme codes are the ones Prefs defines.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTrackAfterLockScreenEnabled(boolean trackAfterLockScreenEnabled) {
        this.trackAfterLockScreenEnabled = trackAfterLockScreenEnabled;
    }

    public void setTrackingNotificationEnabled(boolean trackingNotificationEnabled) {
        this.trackingNotificationEnabled = trackingNotificationEnabled;
    }

    public void setTrackingNotificationReminderEnabled(boolean trackingNotificationReminderEnabled) {
        this.trackingNotificationReminderEnabled = trackingNotificationReminderEnabled;
    }

    public void setUndoNotificationEnabled(boolean undoNotificationEnabled) {
        this.undoNotificationEnabled = undoNotificationEnabled;
    }
}
