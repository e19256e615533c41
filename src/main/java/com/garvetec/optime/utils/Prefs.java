package com.garvetec.optime.utils;

import android.content.Context;

import com.garvetec.optime.model.prefs.History;
import com.garvetec.optime.model.prefs.Type;
import com.garvetec.optime.model.prefs.UnlockOption;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Named accessors over the app preferences. Each getter falls back to its default field when the
 * key has never been written.
 */
public class Prefs extends PreferencesStorage {

    public static final String SUBSCRIPTION_STATUS = "SUBSCRIPTION_STATUS";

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

    boolean defaultOnboardedStatus = false;
    boolean defaultIsTutorialSeen = false;
    boolean defaultLockScreenEnabled = true;
    boolean defaultAskLaterHidden = false;
    /**
     * 15 minutes in milliseconds: 15 * 60 * 1000 = 900000.
     */
    int defaultLockScreenTimerTimeout = 15 * 60 * 1000;
    int defaultLastOptionId = 5;
    int defaultDataModelVersion = 1;

    public Prefs(Context context) {
        super(context);
    }

    public List<UnlockOption> getOptions() {
        return getList(optionsKey, UnlockOption.class);
    }

    public void setOptions(List<UnlockOption> options) {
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
        return getBoolean(lockScreenEnabledKey, defaultLockScreenEnabled);
    }

    public void setLockScreenEnabled(boolean lockScreenEnabled) {
        saveBoolean(lockScreenEnabledKey, lockScreenEnabled);
    }

    public int getLockScreenTimerTimeout() {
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
        return getLong(lastTrackingDateKey, DateTime.now().getMillis());
    }

    public void setLastTrackingDate(long time) {
        saveLong(lastTrackingDateKey, time);
    }

    public void setLastOptionId(int lastOptionId) {
        saveInt(lastOptionIdKey, lastOptionId);
    }

    public int getDataModelVersion() {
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
     * Writes default values instead of removing keys. Tutorial-seen, last tracking date,
     * read-phone-state and daily notification values are left untouched.
     */
    public void clearData() {
        clearV1Data();

        setLastOptionId(defaultLastOptionId);
        setLockScreenEnabled(defaultLockScreenEnabled);
        setLockScreenTimerTimeout(defaultLockScreenTimerTimeout);
        setOnboardedStatus(defaultOnboardedStatus);
        setDataModelVersion(defaultDataModelVersion);
        setAskLaterHiddenStatus(defaultAskLaterHidden);

        //reset subscription status
        setSubscriptionAutorenewStatus(false);
    }

    /**
     * Removes only the JSON-stored history, options and types. Their getters then return an empty
     * History and empty lists.
     */
    public void clearV1Data() {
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
        return getBoolean(SUBSCRIPTION_STATUS, false);
    }

    public boolean wasReadPhoneStatePermissionPresented() {
        return getBoolean("READ_PHONE_STATE_PERMISSION_PRESENTED", false);
    }

    public void setReadPhoneStatePermissionPresented(boolean isPresented) {
        saveBoolean("READ_PHONE_STATE_PERMISSION_PRESENTED", isPresented);
    }

    /**
     * Defaults to enabled when never set.
     */
    public boolean isDailyNotificationEnabled() {
        return getBoolean("DAILY_STATS_NOTIFICATION", true);
    }

    public void setDailyNotificationEnabled(boolean isEnabled) {
        saveBoolean("DAILY_STATS_NOTIFICATION", isEnabled);
    }
}
