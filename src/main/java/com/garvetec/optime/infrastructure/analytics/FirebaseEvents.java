/*
 * Wraps a FirebaseAnalytics instance that callers supply, forwarding event names, user ids and
 * user properties to it. It also builds the parameter Bundles that go with some of those events.
 * Each compose or create method returns a new Bundle that holds only string values and logs
 * nothing itself; a caller has to pass the result to logEvent or logSubscriptionEvent for it to be
 * sent. The nested FirebaseEventId type holds event name strings as constants that callers pass to
 * logEvent. The only shared state is the analytics field, which each forwarding method reads at
 * call time.
 */
package com.garvetec.optime.infrastructure.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds no state beyond the analytics reference. Its bundle helpers never read that field, so they
 * work regardless of which instance was supplied.
 */
public class FirebaseEvents {
    /**
     * Public and non-final, so code elsewhere can replace the instance after construction. Every
     * forwarding method reads it on each call, so a replacement takes effect from the next call
     * on.
     */
    public FirebaseAnalytics analytics;

    /**
     * Stores the given instance without checks. A null here makes each forwarding method throw
     * NullPointerException on its first call, while the bundle helpers keep working.
     */
    public FirebaseEvents(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Passes the name and bundle straight to FirebaseAnalytics. The annotation marks the name as
     * one of the FirebaseEventId strings, but as declared it has no elements or meta-annotations
     * and performs no check, so any String compiles here.
     */
    public void logEvent(@FirebaseEventId String firebaseEventId, Bundle bundle) {
        analytics.logEvent(firebaseEventId, bundle);
    }

    /**
     * Forwards exactly as the two-argument logEvent does. The only difference is that its name
     * parameter lacks the FirebaseEventId marker.
     */
    public void logSubscriptionEvent(String firebseBundleEvt, Bundle bundle) {
        analytics.logEvent(firebseBundleEvt, bundle);
    }

    /**
     * Puts a fixed category plus the caller's two ids under the keys item_id and transaction_id.
     * For example, itemId "yearly" and transactionId "T1" give {item_category=subscription,
     * item_id=yearly, transaction_id=T1}.
     */
    public Bundle composeSubscriptionTrackingBundle(String itemId, String transactionId) {
        Bundle bundle = new Bundle();
        // item_category is the first key written in every helper. Each helper starts from a new
        // empty Bundle, so no keys carry over between calls.
        bundle.putString("item_category", "subscription");
        bundle.putString("item_id", itemId);
        bundle.putString("transaction_id", transactionId);
        return bundle;
    }

    /**
     * Converts the numeric code to text with String.valueOf before storing it, so the parameter is
     * a string rather than a number. Code 3 is stored as "3" and -1 as "-1".
     */
    public Bundle composeSubscriptionErrorBundle(int code) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "subscription");
        bundle.putString("sub_error_code", String.valueOf(code));
        return bundle;
    }

    /**
     * Matches the one-argument overload and adds a sub_error_message entry. Keep the shared keys
     * identical in both overloads so the code is found under sub_error_code whichever one built
     * the bundle.
     */
    public Bundle composeSubscriptionErrorBundle(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "subscription");
        bundle.putString("sub_error_code", String.valueOf(code));
        bundle.putString("sub_error_message", message);
        return bundle;
    }

    /**
     * The only helper that sets item_category to "screen" rather than "subscription". The name
     * goes under item_name, so "settings" gives {item_category=screen, item_name=settings}.
     */
    public Bundle createAnalyticsScreenBundle(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "screen");
        bundle.putString("item_name", screenName);
        return bundle;
    }

    /**
     * Stores the signingMethod string under user_info and, like the subscription helpers, sets
     * item_category to "subscription". Changing that category value alters what events built from
     * this bundle report.
     */
    public Bundle createUserBundle(String signingMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "subscription");
        bundle.putString("user_info", signingMethod);
        return bundle;
    }

    /**
     * Forwards to FirebaseAnalytics.setUserId, which sets an identity that later events from the
     * same analytics instance are attributed to, unlike a one-off event parameter.
     */
    public void setUserId(String id) {
        analytics.setUserId(id);
    }

    /**
     * Forwards the pair unchanged to setUserProperty, key first. Neither key nor value is
     * validated here.
     */
    public void setUserProperty(String key, String value) {
        analytics.setUserProperty(key,value);
    }

    /**
     * Sends a fresh empty Bundle rather than null, so the event goes out with no custom
     * parameters.
     */
    public void logEvent(@FirebaseEventId String firebaseEventId) {
        analytics.logEvent(firebaseEventId, new Bundle());
    }

    // Event names logged to Firebase Analytics.
    public @interface FirebaseEventId {

        /**
         * Fields in an annotation type are implicitly public static final, so these String values
         * are compile-time constants. Javac inlines them into calling classes, so changing a value
         * also needs those callers recompiled.
         */
        String C_EMAIL_CONSENT_ON = "c_email_consent_on";
        String C_EMAIL_CONSENT_OFF = "c_email_consent_off";

        String C_LOCKSCREEN_PREMIUM_POPUP_GO = "c_lockscreen_premium_popup_go";
        String C_LOCKSCREEN_SKIP = "c_lockscreen_skip";
        String C_NOTIFICATION_PERMISSION_TILE_OK = "c_notification_permission_tile_ok";
        String C_STORAGE_PERMISSION_TILE_OK = "c_storage_permission_tile_ok";
        String C_PHONE_PERMISSION_TILE_OK = "c_phone_permission_tile_ok";
        String C_FREQUENCY_TILE_CANCEL = "c_frequency_tile_cancel";
        String C_FREQUENCY_TILE_OK = "c_frequency_tile_ok";
        String C_STORAGE_PERMISSION_TILE_GRANT = "c_storage_permission_tile_grant";
        String C_STORAGE_PERMISSION_TILE_CANCEL = "c_storage_permission_tile_cancel";
        String C_STORAGE_PERMISSION_TILE_DENY = "c_storage_permission_tile_deny";
        String V_STORAGE_PERMISSION_TILE = "v_storage_permission_tile";
        String C_PHONE_PERMISSION_TILE_GRANT = "c_phone_permission_tile_grant";
        String C_PHONE_PERMISSION_TILE_CANCEL = "c_phone_permission_tile_cancel";
        String C_PHONE_PERMISSION_TILE_DENY = "c_phone_permission_tile_deny";
        String V_PHONE_PERMISSION_TILE = "v_phone_permission_tile";
        String V_FREQUENCY_TILE = "v_frequency_tile";
        String V_FREQUENCYNOTIFICATION = "v_frequencyNotification";
        String C_CHOOSE_ACTIVITIES_NEXT = "c_choose_activities_next";
        String VS_CHOOSE_ACTIVITIES = "vs_choose_activites";
        String C_DEFINE_ACTIVITIES_NEXT = "c_define_activities_next";
        String VS_DEFINE_ACTIVITIES = "vs_define_activities";
        String CB_ONB_SET_VALUE = "cb_onb_set_value";
        String C_ONB_SET_VALUE_NEXT = "c_onb_set_value_NEXT";
        String C_ONBOARDING_SURVEY_GENERAL_STATS = "c_onboarding_survey_general_stats";
        String C_ONBOARDING_SURVEY_APPS_USAGE = "c_onboarding_survey_apps_usage";
        String C_ONBOARDING_SURVEY_FREELANCE = "c_onboarding_survey_freelance";
        String C_ONBOARDING_SURVEY_WASTED_TIME = "c_onboarding_survey_wasted_time";
        String C_ONBOARDING_SURVEY_OTHER = "c_onboarding_survey_other";
        String VS_ONBOARDING_SURVEY = "vs_onboarding_survey";
        String CB_DEFINE_ACTIVITIES = "cb_define_activities";
        String CB_CHOOSE_ACTIVITIES = "cb_choose activities";
        String VS_CALENDARSYNC = "vs_calendarSync";
        String C_CALENDARSYNC_SYNC = "c_calendarSync_sync";
        String C_TIMELINE_DATEPICKER = "c_timeline_datepicker";
        String C_WIDGET_ADD_ACTIVITY = "c_widget_add_activity";
        String C_WIDGET_TRACK = "c_widget_track";
        String C_LOCKSCRE_TRACK_MULTIPLE = "c_lockscree_track_multiple";
        String VS_LOCKSCREEN_MULTIPLE = "vs_lockscreen_multiple";
        String C_LOCKSCREEN_TRACK = "c_lockscreen_track";
        String C_LOCKSCREEN_ADD_ACTIVITY = "c_lockscreen_add_activity";
        String VS_LOCKSCREEN = "vs_lockscreen";
        String C_REGISTER_MAIL = "c_register_mail";
        String C_REGISTER_GOOGLE = "c_register_google";
        String C_REGISTER_FACEBOOK = "c_register_facebook";
        String C_REGISTER_PRIVACY = "c_register_privacy";
        String C_REGISTER_TERMS = "c_register_terms";
        String VS_REGISTER = "vs_register";


        String C_CALLS_OFF = "c_calls_off";
        String C_CALLS_ON = "c_calls_on";
        String C_SMALLTIMES_ON = "c_smallTimes_on";
        String C_SMALLTIMES_OFF = "c_smallTimes_off";
        String C_DOUBLECLICK_ON = "c_doubleClick_on";
        String C_DOUBLECLICK_OFF = "c_doubleClick_off";
        String C_TRACKINGREMINDER_ON = "c_tracking_reminder_on";
        String C_TRACKINGREMINDER_OFF = "c_tracking_reminder_off";
        String C_MENU_SHARE = "c_menu_share";
        String SHARED_PROMO = "shared_promo";
        String C_SETTINGS_LOGOUT = "c_settings_logout";
        String C_FREQUENCY = "c_frequency";
        String C_MENU_WRITEUS = "c_menu_writeUs";
        String C_MENU = "c_menu";
        String C_DAILYSUMMARY_ON = "c_dailySummary_on";
        String C_DAILYSUMMARY_OFF = "c_dailySummary_off";
        String C_WEEKLY_REPORTS_ON = "c_weekly_reports_on";
        String C_WEEKLY_REPORTS_OFF = "c_weekly_reports_off";
        String C_TRACKINGNOTYFICATION_ON = "c_trackingNotyfication_on";
        String C_TRACKINGNOTYFICATION_OFF = "c_trackingNotyfication_off";
        String C_UNDONOTYFICATION_ON = "c_undoNotyfication_on";
        String C_UNDONOTYFICATION_OFF = "c_undoNotyfication_off";
        String C_GOALSUMMARYNOTYFICATION_ON = "c_goalSummaryNotyfication_on";
        String C_GOALSUMMARYNOTYFICATION_OFF = "c_goalSummaryNotyfication_off";
        String C_ASKLATER_ON = "c_askLater_on";
        String C_ASKLATER_OFF = "c_askLater_off";
        String C_EXPORTDATA_EXPORT = "c_exportData_export";
        String C_TRACKINGNOTIFICATION = "c_trackingNotification";
        String C_FREQUENCYNOTIFICATION = "c_frequencyNotification";
        String C_UNDONOTIFICATION_UNDO = "c_undoNotification_undo";
        String C_ADDACTIVITY_SAVE = "c_addActivity_save";
        String C_PROFILE_SAVE_NAME = "c_profile_save_name";
        String C_TRACKING_ON = "c_tracking_on";
        String C_TRACKING_OFF = "c_tracking_off";
        String C_REMINDERS_FREQUENCY = "c_reminders_frequency";
        String C_PROFILE_SAVE_EMAIL = "c_profile_save_email";
        String C_PROFILE_PHOTO = "c_profile_photo";
        String C_ADDACTIVITY_MORECOLORS = "c_addActivity_morecolors";
        String C_ADDACTIVITY_MOREICONS = "c_addActivity_moreicons";
        String VS_ADDACTIVITY_MOREICONS_POPUP = "vs_addactivity_moreicons_popup";
        String C_NEW_GOAL_LIMIT = "c_new_goal_limit";
        /**
         * What reaches Firebase is the string literal, not the constant's name: C_SAVE_GOAL sends
         * "c_goal_save". Renaming a constant leaves reports unchanged, while editing a literal
         * starts a new event name.
         */
        String C_SAVE_GOAL = "c_goal_save";
        String SIGNED = "signed";
        String VS_CALENDAR_REGULAR = "vs_calendar_regular";
        String C_EXPORT_REGULAR_LEARN = "c_export_regular_learn";
        String VS_CALENDAR_PREMIUM = "vs_calendar_premium";
        String C_CALENDAR_PREMIUM_SYNC = "c_calendar_premium_sync";
        String C_CALENDARSYNC_PREMIUM_SYNC_SYNC_ON = "c_calendarSync_premium_sync_on";
        String C_CALENDAR_REGULAR_LEARN = "c_calendar_regular_learn";
        String C_CALENDARSYNC_PREMIUM_SYNC_SYNC_OFF = "c_calendarSync_premium_sync_off";
        String VS_INFORMATIONS = "vs_informations";
        String VS_TIMELINE = "vs_timeline";
        String VS_FIRST_TRACKING = "vs_first_tracking";
        /**
         * Four separate names at fixed thresholds rather than one name with a parameter, so each
         * threshold arrives as its own event. The widget variants further down repeat the same
         * four thresholds.
         */
        String V_TRACK_MORE_THAN_4H = "v_track_more_than_4h";
        String V_TRACK_MORE_THAN_8H = "v_track_more_than_8h";
        String V_TRACK_MORE_THAN_16H = "v_track_more_than_16h";
        String V_TRACK_MORE_THAN_24H = "v_track_more_than_24h";
        String CB_FIRST_GOAL = "cb_first_goal";
        String CB_NEW_GOAL = "cb_new_goal";
        String CB_ADDACTIVITY = "cb_addActivity";
        String CB_INFORMATIONS = "cb_informations";
        String CB_SETTINGS = "cb_settings";

        String VS_FIRST_GOAL = "vs_first_goal";
        String C_NEW_GOAL_GOAL = "c_new_goal_goal";
        String VS_NEW_GOAL = "vs_new_goal";
        String VS_ADDACTIVITY = "vs_addActivity";
        String VS_DOWNGRADE = "vs_downgrade";
        String VS_ACTIVITIES = "vs_activities";
        String C_ACTIVITIES_WEEK = "c_activities_week";
        String C_ACTIVITIES_ACTIVITY = "c_activities_activity";
        String VS_ACTIVITIES_DAY_PREMIUM = "vs_activities_day_premium";
        String C_ACTIVITIES_MONTH = "c_activities_month";
        String C_ACTIVITIES_WEEK_PREMIUM_GO = "c_activities_week_premium_go";
        String C_ACTIVITIES_YEAR = "c_activities_year";
        String C_ACTIVITIES_DAY_PREMIUM_GO = "c_activities_day_premium_go";
        String C_ACTIVITIES_DAY = "c_activities_day";
        String C_ACTIVITIES_FILTER = "c_activities_filter";
        String VS_ACTIVITIES_YEAR_PREMIUM = "vs_activities_year_premium";
        String C_ACTIVITIES_YEAR_PREMIUM_GO = "c_activities_year_premium_go";
        String VS_ACTIVITIES_MONTH_PREMIUM = "vs_activities_month_premium";
        String C_ACTIVITIES_MONTH_PREMIUM_GO = "c_activities_month_premium_go";
        String VS_ACTIVITIES_WEEK_PREMIUM = "vs_activities_week_premium";
        String VS_CATEGORIES = "vs_categories";
        String C_CATEGORIES_FILTER = "c_categories_filter";
        String VS_CATEGORIES_YEAR_PREMIUM = "vs_categories_year_premium";
        String C_CATEGORIES_YEAR_PREMIUM_GO = "c_categories_year_premium_go";
        String VS_CATEGORIES_MONTH_PREMIUM = "vs_categories_month_premium";
        String C_CATEGORIES_MONTH_PREMIUM_GO = "c_categories_month_premium_go";
        String VS_CATEGORIES_WEEK_PREMIUM = "vs_categories_week_premium";
        String C_CATEGORIES_WEEK_PREMIUM_GO = "c_categories_week_premium_go";
        String C_CATEGORIES_MONTH = "c_categories_month";
        String C_CATEGORIES_WEEK = "c_categories_week";

        String VS_CATEGORIES_DAY_PREMIUM = "vs_categories_day_premium";
        String C_CATEGORIES_DAY_PREMIUM_GO = "c_categories_day_premium_go";
        String C_CATEGORIES_DAY = "c_categories_day";
        String C_CATEGORIES_YEAR = "c_categories_year";
        String C_CATEGORIES_CATEGORY = "c_categories_category";

        String VS_SETTINGS = "vs_settings";
        String C_SETTINGS_TUTORIAL = "c_settings_tutorial";
        String C_SETTINGS_DELETEHISTORY = "c_settings_deleteHistory";
        String C_SETTINGS_DELETEHISTORY_YES = "c_settings_deleteHistory_yes";
        /**
         * Values are case-sensitive strings, so "VS_xiaomi_tutorial" with its upper-case prefix is
         * a different event name from anything beginning with "vs_".
         */
        String VS_XIAOMI_TUTORIAL = "VS_xiaomi_tutorial";
        String VS_DRAW_PERMISSION = "vs_draw_permission";
        String C_EXPORT_PREMIUM_EXPORT = "c_export_premium_export";
        String VS_EXPORT_PREMIUM = "vs_export_premium";
        String VS_EXPORT_REGULAR = "vs_export_regular";
        String C_NOTIFICATION_PERMISSION_TILE_DENY = "c_notification_permission_tile_deny";
        String C_NOTIFICATION_PERMISSION_TILE_CANCEL = "c_notification_permission_tile_cancel";
        String C_NOTIFICATION_PERMISSION_TILE_GRANT = "c_notification_permission_tile_grant";
        String VS_NOTIFICATION_PERMISSION = "vs_notification_permission";
        String V_NOTIFICATION_PERMISSION_TILE = "v_notification_permission_tile";
        String VS_EXPORTDATA = "vs_exportData";
        String SYNC_TO_REMOTE_EVENTS = "sync_to_remote_events";
        String SYNC_TO_REMOTE_ACTIVITIES = "sync_to_remote_activities";
        String SYNC_TO_REMOTE_CATEGORIES = "sync_to_remote_categories";
        String SYNC_TO_REMOTE_GOALS = "sync_to_remote_goals";
        String PURCHASE_FAILED = "purchase_failed";
        String SYNC_TO_REMOTE_FINISHED = "sync_to_remote_finished";
        String SYNC_TO_REMOTE_STARTED = "sync_to_remote_started";
        String SUBSCRIPTIONS_NOT_SUPPORTED = "subscriptions_not_supported";
        /**
         * These are plain event names like the others. Nothing in this class ties them to the
         * subscription bundles, so the caller decides which bundle, if any, to log with them.
         */
        String MONTHLY_SUB = "monthly_sub";
        String LIFETIME_SUB = "lifetime_sub";
        String YEARLY_SUB = "yearly_sub";
        String VS_PROFILE = "vs_profile";
        String V_LOCKSCREEN_FIX_TILE = "v_lockscreen_fix_tile";
        String C_LOCKSCREEN_FIX_TILE_GRANT = "c_lockscreen_fix_tile_grant";
        String C_LOCKSCREEN_FIX_TILE_DENY = "c_lockscreen_fix_tile_deny";
        String C_LOCKSCREEN_FIX_TILE_CANCEL = "c_lockscreen_fix_tile_cancel";
        String C_LOCKSCREEN_FIX_TILE_OK = "c_lockscreen_fix_tile_ok";
        String VS_GOALS = "vs_goals";
        String V_WIDGET_TRACK_MORE_THAN_4H = "v_widget_track_more_than_4h";
        String V_WIDGET_TRACK_MORE_THAN_8H = "v_widget_track_more_than_8h";
        String V_WIDGET_TRACK_MORE_THAN_16H = "v_widget_track_more_than_16h";
        String V_WIDGET_TRACK_MORE_THAN_24H = "v_widget_track_more_than_24h";
        String WIDGET_ADDED = "widget_added";
        String WIDGET_REMOVED = "widget_removed";
        String EDITED_EVENT = "edited_event";
        String TRACKING_IN_PAST = "tracking_in_past";
        String INIT_V3_DATA = "init_v3_data";
        String INIT_V2_DATA = "init_v2_data";
        String INIT_V1_DATA = "init_v1_data";
        String BILLING_NOT_INITIALIZED = "billing_not_initialized";

        String VS_OLD_ONB_EDIT_ACTIVITIES = "vs_old_onb_edit_activities";
        String VS_OLD_ONB_ACTIVITY_LIMIT_POPUP = "vs_old_onb_activity_limit_popup";
        String C_OLD_ONB_ACTIVITY_LIMIT_UPGRADE = "c_old_onb_activity_limit_upgrade";

        //for onb time tracking screen
        String C_TRACKING_AFTER_LOCKSCREEN_OFF = "c_tracking_after_lockscreen_off";
        String C_TRACKING_AFTER_LOCKSCREEN_ON = "c_tracking_after_lockscreen_on";
        String VS_ONB_TRACK = "vs_onb_track";

        //google signing errors
        String EMAIL_HINT_GOOGLE_API_ERROR = "email_hint_google_api_error";
        String AUTH_GOOGLE_API_ERROR = "auth_google_api_error";


        String C_TIMELINE_TRACK = "c_timeline_track";
        String C_TIMELINE_EDIT = "c_timeline_edit";

        String VS_OLD_ONB_SET_TIME = "vs_old_onb_set_time";
        String VS_ONB_SET_VALUE = "vs_onb_set_value";

        String VS_EDIT_ACTIVITY = "vs_edit_activity";

        String VS_IN_DEPTH_STATISTICS = "vs_in_depth_statistics";

        String C_SUBSCRIPTION_BUTTON = "c_subscription_button";
        /**
         * The constant name and the value differ here: the name sent is "subscription_skip_error",
         * without the leading "c_" the constant name suggests.
         */
        String C_SUBSCRIPTION_SKIP_ERROR = "subscription_skip_error";
        String VS_BUY_SUBSCRIPTION = "vs_buy_subscription";

        String C_EDIT_ACTIVITIES_EDIT = "c_edit_activities_edit";
        String C_EDIT_ACTIVITIES_ADD = "c_edit_activities_add";
        String C_EDIT_ACTIVITIES_PREMIUM_POPUP_GO = "c_edit_activities_premium_popup_go";
        String VS_EDIT_ACTIVITIES = "vs_edit_activities";
        String VS_EDIT_ACTIVITIES_PREMIUM_POPUP = "vs_edit_activities_premium_popup";
        String VS_EDIT_EVENT_FRAGMENT = "vs_edit_event_fragment";

        //screen migration
        String MIGRATION_STARTED = "migration_started";
        String MIGRATION_FINISHED = "migration_finished";
        String MIGRATION_NOT_NEEDED = "migration_not_needed";
        /**
         * VS_SCREEN_MIGRATION sends "vs_migration", so a report search using the constant's
         * wording will not find it.
         */
        String VS_SCREEN_MIGRATION = "vs_migration";

        String VS_LOCKSCREEN_PREMIUM_POPUP = "vs_lockscreen_premium_popup";

        String C_SHOW_NEW_ACTIVITY_ON = "c_show_new_activity_on";
        String C_SHOW_NEW_ACTIVITY_OFF = "c_show_new_activity_off";

        String C_HOME_CREATE = "c_home_create";

        /**
         * Like the Xiaomi entry, these two begin with an upper-case "VS_" and are distinct from
         * any lower-case "vs_" name.
         */
        String VS_HUAWEI_TUTORIAL = "VS_huawei_tutorial";
        String VS_ONEPLUS_TUTORIAL = "VS_oneplus_tutorial";


    }
}
