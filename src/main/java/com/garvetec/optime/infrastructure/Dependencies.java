/*
 * Acts as a static service locator: it holds two icon tables keyed by integer id (one always
 * offered and one offered only to Pro users), lazily creates a single Prefs, and hands out
 * Firebase analytics, database, remote config and signed-in user values. The icon tables stay null
 * until initIcons runs; getIconById and getOptionIcons call it themselves when either table is
 * null, but getAllIcons and getFreeIcons do not check. getOptionIcons asks the billing manager
 * whether the user is Pro to choose between the merged table and the free table. All state lives
 * in public static fields shared by every caller, and any caller can reassign them.
 */
package com.garvetec.optime.infrastructure;

import android.content.Context;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.IconId;
import com.garvetec.optime.domain.model.OptionIcon;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

/**
 * Every member is static, so the class is never instantiated for its behaviour and all callers
 * share one set of tables and one Prefs.
 */
public class Dependencies {

    /**
     * Null until initIcons runs. Each key equals the id passed as the second OptionIcon argument,
     * so a lookup by key and the icon's own id agree.
     */
    public static HashMap<Integer, OptionIcon> freeIcons;
    /**
     * Null until initIcons runs. None of its keys also appears in freeIcons, so merging the two
     * tables never loses an entry.
     */
    public static HashMap<Integer, OptionIcon> proIcons;

    /**
     * Cached by getPrefs on first use; because the field is public, assigning it directly replaces
     * the instance every later getPrefs call returns.
     */
    public static Prefs prefs;

    /**
     * Builds a new map on every call, copying free entries first and then Pro entries, so a Pro
     * entry would overwrite a free one with the same key. putAll throws NullPointerException if
     * either table is still null, so initIcons must have run first. The returned map is a copy:
     * adding or removing keys does not touch the fields, though the OptionIcon objects are shared.
     */
    public static HashMap<Integer, OptionIcon> getAllIcons() {
        HashMap<Integer, OptionIcon> output = new HashMap<>();
        output.putAll(freeIcons);
        output.putAll(proIcons);
        return output;
    }

    /**
     * Returns the live field rather than a copy, so a caller that modifies the result changes the
     * shared table. Returns null if initIcons has not run.
     */
    public static HashMap<Integer, OptionIcon> getFreeIcons() {
        return freeIcons;
    }

    /**
     * Replaces both fields with new maps each time it is called, so a map obtained earlier from
     * getFreeIcons keeps the old entries and no longer tracks the field. It fills 43 free entries
     * and 122 Pro entries.
     */
    public static void initIcons() {
        freeIcons = new HashMap<>();

        freeIcons.put(0, new OptionIcon(R.drawable.activity_watch_later, 0));
        freeIcons.put(1, new OptionIcon(R.drawable.activity_help, 1));
        freeIcons.put(2, new OptionIcon(R.drawable.activity_work, 2));
        freeIcons.put(3, new OptionIcon(R.drawable.activity_computer, 3));
        freeIcons.put(4, new OptionIcon(R.drawable.activity_phone_android, 4));
        freeIcons.put(5, new OptionIcon(R.drawable.activity_school, 5));
        freeIcons.put(6, new OptionIcon(R.drawable.activity_book, 6));
        freeIcons.put(7, new OptionIcon(R.drawable.activity_music_note, 7));
        freeIcons.put(8, new OptionIcon(R.drawable.activity_edit, 8));
        freeIcons.put(9, new OptionIcon(R.drawable.activity_airplanemode_active, 9));
        freeIcons.put(10, new OptionIcon(R.drawable.activity_directions_subway, 10));
        freeIcons.put(11, new OptionIcon(R.drawable.activity_directions_car, 11));
        freeIcons.put(12, new OptionIcon(R.drawable.activity_directions_bike, 12));
        freeIcons.put(13, new OptionIcon(R.drawable.activity_directions_run, 13));
        freeIcons.put(14, new OptionIcon(R.drawable.activity_directions_walk, 14));
        freeIcons.put(15, new OptionIcon(R.drawable.activity_pool, 15));
        freeIcons.put(16, new OptionIcon(R.drawable.activity_fitness_center, 16));
        freeIcons.put(17, new OptionIcon(R.drawable.ic_activity_terrain, 17));
        freeIcons.put(18, new OptionIcon(R.drawable.activity_people, 18));
        freeIcons.put(19, new OptionIcon(R.drawable.activity_chat, 19));
        freeIcons.put(20, new OptionIcon(R.drawable.activity_local_movies, 20));
        freeIcons.put(21, new OptionIcon(R.drawable.actvity_food, 21));
        freeIcons.put(22, new OptionIcon(R.drawable.activity_local_bar, 22));
        freeIcons.put(23, new OptionIcon(R.drawable.activity_local_grocery_store, 23));
        freeIcons.put(24, new OptionIcon(R.drawable.activity_local_laundry_service, 24));
        freeIcons.put(25, new OptionIcon(R.drawable.activity_store_mall_directory, 25));
        freeIcons.put(26, new OptionIcon(R.drawable.activity_weekend, 26));
        freeIcons.put(27, new OptionIcon(R.drawable.activity_hotel, 27));
        // After the contiguous block 0 to 27, the free table also takes some ids from the higher
        // range, for example 156, 38 and 173. The Pro table skips each of these ids.
        freeIcons.put(156, new OptionIcon(R.drawable.activity_read, 156));
        freeIcons.put(162, new OptionIcon(R.drawable.activity_games, 162));
        freeIcons.put(163, new OptionIcon(R.drawable.activity_homework, 163));
        freeIcons.put(164, new OptionIcon(R.drawable.activity_social_media, 164));
        freeIcons.put(114, new OptionIcon(R.drawable.activity_play_arrow, 114));
        freeIcons.put(157, new OptionIcon(R.drawable.activity_clean, 157));
        freeIcons.put(173, new OptionIcon(R.drawable.activity_cooking, 173));
        freeIcons.put(154, new OptionIcon(R.drawable.activity_shower, 154));
        freeIcons.put(89, new OptionIcon(R.drawable.activity_home, 89));
        freeIcons.put(83, new OptionIcon(R.drawable.activity_grade, 83));
        freeIcons.put(38, new OptionIcon(R.drawable.activity_audiotrack, 38));
        freeIcons.put(143, new OptionIcon(R.drawable.activity_tv, 143));
        freeIcons.put(96, new OptionIcon(R.drawable.activity_language, 96));
        freeIcons.put(125, new OptionIcon(R.drawable.activity_restaurant_menu, 125));
        freeIcons.put(134, new OptionIcon(R.drawable.activity_shopping_cart, 134));

        // Pro ids run from 28 to 160 in ascending order, with gaps wherever the id already belongs
        // to the free table, such as 38, 83 and 89.
        proIcons = new HashMap<>();
        proIcons.put(28, new OptionIcon(R.drawable.activity_ac_unit, 28));
        proIcons.put(29, new OptionIcon(R.drawable.activity_account_balance, 29));
        proIcons.put(30, new OptionIcon(R.drawable.activity_account_circle, 30));
        proIcons.put(31, new OptionIcon(R.drawable.activity_alarm, 31));
        proIcons.put(32, new OptionIcon(R.drawable.activity_android, 32));
        proIcons.put(33, new OptionIcon(R.drawable.activity_announcement, 33));
        proIcons.put(34, new OptionIcon(R.drawable.activity_assessment, 34));
        proIcons.put(35, new OptionIcon(R.drawable.activity_assignment, 35));
        proIcons.put(36, new OptionIcon(R.drawable.activity_attach_file, 36));
        proIcons.put(37, new OptionIcon(R.drawable.activity_attach_money, 37));
        proIcons.put(39, new OptionIcon(R.drawable.activity_autorenew, 39));
        proIcons.put(40, new OptionIcon(R.drawable.activity_battery_full, 40));
        proIcons.put(41, new OptionIcon(R.drawable.activity_beach_access, 41));
        proIcons.put(42, new OptionIcon(R.drawable.activity_bluetooth, 42));
        proIcons.put(43, new OptionIcon(R.drawable.activity_brightness_2, 43));
        proIcons.put(44, new OptionIcon(R.drawable.activity_brightness_high, 44));
        proIcons.put(45, new OptionIcon(R.drawable.activity_brush, 45));
        proIcons.put(46, new OptionIcon(R.drawable.activity_bubble_chart, 46));
        proIcons.put(47, new OptionIcon(R.drawable.activity_build, 47));
        proIcons.put(48, new OptionIcon(R.drawable.activity_business, 48));
        proIcons.put(49, new OptionIcon(R.drawable.activity_cake, 49));
        proIcons.put(50, new OptionIcon(R.drawable.activity_call, 50));
        proIcons.put(51, new OptionIcon(R.drawable.activity_camera_alt, 51));
        proIcons.put(52, new OptionIcon(R.drawable.activity_camera_enhance, 52));
        proIcons.put(53, new OptionIcon(R.drawable.activity_card_giftcard, 53));
        proIcons.put(54, new OptionIcon(R.drawable.activity_card_travel, 54));
        proIcons.put(55, new OptionIcon(R.drawable.activity_change_history, 55));
        proIcons.put(56, new OptionIcon(R.drawable.activity_check_circle, 56));
        proIcons.put(57, new OptionIcon(R.drawable.activity_child_friendly, 57));
        proIcons.put(58, new OptionIcon(R.drawable.activity_clear, 58));
        proIcons.put(59, new OptionIcon(R.drawable.activity_color_lens, 59));
        proIcons.put(60, new OptionIcon(R.drawable.activity_content_copy, 60));
        proIcons.put(61, new OptionIcon(R.drawable.activity_content_cut, 61));
        proIcons.put(62, new OptionIcon(R.drawable.activity_credit_card, 62));
        proIcons.put(63, new OptionIcon(R.drawable.activity_delete, 63));
        proIcons.put(64, new OptionIcon(R.drawable.activity_devactivityes, 64));
        proIcons.put(65, new OptionIcon(R.drawable.activity_developer_mode, 65));
        proIcons.put(66, new OptionIcon(R.drawable.activity_directions_boat, 66));
        proIcons.put(67, new OptionIcon(R.drawable.activity_directions_bus, 67));
        proIcons.put(68, new OptionIcon(R.drawable.activity_directions_railway, 68));
        proIcons.put(69, new OptionIcon(R.drawable.activity_done, 69));
        proIcons.put(70, new OptionIcon(R.drawable.activity_drafts, 70));
        proIcons.put(71, new OptionIcon(R.drawable.activity_email, 71));
        proIcons.put(72, new OptionIcon(R.drawable.activity_euro_symbol, 72));
        proIcons.put(73, new OptionIcon(R.drawable.activity_event_seat, 73));
        proIcons.put(74, new OptionIcon(R.drawable.activity_explore, 74));
        proIcons.put(75, new OptionIcon(R.drawable.activity_face, 75));
        proIcons.put(76, new OptionIcon(R.drawable.activity_favorite, 76));
        proIcons.put(77, new OptionIcon(R.drawable.activity_feedback, 77));
        proIcons.put(78, new OptionIcon(R.drawable.activity_fingerprint, 78));
        proIcons.put(79, new OptionIcon(R.drawable.activity_flag, 79));
        proIcons.put(80, new OptionIcon(R.drawable.activity_folder, 80));
        proIcons.put(81, new OptionIcon(R.drawable.activity_format_paint, 81));
        proIcons.put(82, new OptionIcon(R.drawable.activity_gps_fixed, 82));
        proIcons.put(84, new OptionIcon(R.drawable.activity_headset_mactivity, 84));
        proIcons.put(85, new OptionIcon(R.drawable.activity_healing, 85));
        proIcons.put(86, new OptionIcon(R.drawable.activity_hearing, 86));
        proIcons.put(87, new OptionIcon(R.drawable.activity_highlight, 87));
        proIcons.put(88, new OptionIcon(R.drawable.activity_history, 88));
        proIcons.put(90, new OptionIcon(R.drawable.activity_hourglass_full, 90));
        proIcons.put(91, new OptionIcon(R.drawable.activity_https, 91));
        proIcons.put(92, new OptionIcon(R.drawable.activity_info, 92));
        proIcons.put(93, new OptionIcon(R.drawable.activity_insert_emotactivityon, 93));
        proIcons.put(94, new OptionIcon(R.drawable.activity_keyboard, 94));
        proIcons.put(95, new OptionIcon(R.drawable.activity_label, 95));
        proIcons.put(97, new OptionIcon(R.drawable.activity_library_books, 97));
        proIcons.put(98, new OptionIcon(R.drawable.activity_library_musactivity, 98));
        proIcons.put(99, new OptionIcon(R.drawable.activity_local_cafe, 99));
        proIcons.put(100, new OptionIcon(R.drawable.activity_local_florist, 100));
        proIcons.put(101, new OptionIcon(R.drawable.activity_local_gas_station, 101));
        proIcons.put(102, new OptionIcon(R.drawable.activity_local_pizza, 102));
        proIcons.put(103, new OptionIcon(R.drawable.activity_local_taxi, 103));
        proIcons.put(104, new OptionIcon(R.drawable.activity_location_city, 104));
        proIcons.put(105, new OptionIcon(R.drawable.activity_mactivity, 105));
        proIcons.put(106, new OptionIcon(R.drawable.activity_map, 106));
        proIcons.put(107, new OptionIcon(R.drawable.activity_motorcycle, 107));
        proIcons.put(108, new OptionIcon(R.drawable.activity_mouse, 108));
        proIcons.put(109, new OptionIcon(R.drawable.activity_navigation, 109));
        proIcons.put(110, new OptionIcon(R.drawable.activity_note, 110));
        proIcons.put(111, new OptionIcon(R.drawable.activity_pan_tool, 111));
        proIcons.put(112, new OptionIcon(R.drawable.activity_pets, 112));
        proIcons.put(113, new OptionIcon(R.drawable.activity_phonelink_ring, 113));
        proIcons.put(115, new OptionIcon(R.drawable.activity_power_settings_new, 115));
        proIcons.put(116, new OptionIcon(R.drawable.activity_print, 116));
        proIcons.put(117, new OptionIcon(R.drawable.activity_query_builder, 117));
        proIcons.put(118, new OptionIcon(R.drawable.activity_question_answer, 118));
        proIcons.put(119, new OptionIcon(R.drawable.activity_radio, 119));
        proIcons.put(120, new OptionIcon(R.drawable.activity_receipt, 120));
        proIcons.put(121, new OptionIcon(R.drawable.activity_redeem, 121));
        proIcons.put(122, new OptionIcon(R.drawable.activity_remove_red_eye, 122));
        proIcons.put(123, new OptionIcon(R.drawable.activity_replay, 123));
        proIcons.put(124, new OptionIcon(R.drawable.activity_reply, 124));
        proIcons.put(126, new OptionIcon(R.drawable.activity_room, 126));
        proIcons.put(127, new OptionIcon(R.drawable.activity_rowing, 127));
        proIcons.put(128, new OptionIcon(R.drawable.activity_rss_feed, 128));
        proIcons.put(129, new OptionIcon(R.drawable.activity_save, 129));
        proIcons.put(130, new OptionIcon(R.drawable.activity_search, 130));
        proIcons.put(131, new OptionIcon(R.drawable.activity_security, 131));
        proIcons.put(132, new OptionIcon(R.drawable.activity_send, 132));
        proIcons.put(133, new OptionIcon(R.drawable.activity_settings, 133));
        proIcons.put(135, new OptionIcon(R.drawable.activity_smoking_rooms, 135));
        proIcons.put(136, new OptionIcon(R.drawable.activity_store, 136));
        proIcons.put(137, new OptionIcon(R.drawable.activity_tablet_android, 137));
        proIcons.put(138, new OptionIcon(R.drawable.activity_theaters, 138));
        proIcons.put(139, new OptionIcon(R.drawable.activity_thumb_down, 139));
        proIcons.put(140, new OptionIcon(R.drawable.activity_thumb_up, 140));
        proIcons.put(141, new OptionIcon(R.drawable.activity_timeline, 141));
        proIcons.put(142, new OptionIcon(R.drawable.activity_toys, 142));
        proIcons.put(144, new OptionIcon(R.drawable.activity_verified_user, 144));
        proIcons.put(145, new OptionIcon(R.drawable.activity_videocam, 145));
        proIcons.put(146, new OptionIcon(R.drawable.activity_volume_up, 146));
        proIcons.put(147, new OptionIcon(R.drawable.activity_vpn_key, 147));
        proIcons.put(148, new OptionIcon(R.drawable.activity_watch, 148));
        proIcons.put(149, new OptionIcon(R.drawable.activity_wb_incandescent, 149));
        proIcons.put(150, new OptionIcon(R.drawable.activity_wb_sunny, 150));
        proIcons.put(151, new OptionIcon(R.drawable.activity_wc, 151));
        proIcons.put(152, new OptionIcon(R.drawable.activity_wifi, 152));
        proIcons.put(153, new OptionIcon(R.drawable.activity_yoga, 153));
        proIcons.put(155, new OptionIcon(R.drawable.activity_prayer, 155));
        proIcons.put(158, new OptionIcon(R.drawable.activity_casino, 158));
        proIcons.put(159, new OptionIcon(R.drawable.activity_dress, 159));
        proIcons.put(160, new OptionIcon(R.drawable.activity_family, 160));
    }

    /**
     * Delegates directly to FirebaseAnalytics.getInstance and caches nothing here.
     */
    public static FirebaseAnalytics getAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * The reference points at "/users/" followed by the signed-in user's uid, so each user reads
     * and writes only their own subtree. It returns null when nobody is signed in, so callers must
     * check before using it.
     */
    public static DatabaseReference getDatabaseReference() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            return FirebaseDatabase.getInstance().getReference("/users/" + user.getUid());
        }
        return null;
    }

    /**
     * Creates a new FirebaseEvents wrapper on every call around the analytics instance from
     * getAnalytics.
     */
    public static FirebaseEvents getFirebaseEvents(Context context) {
        return new FirebaseEvents(getAnalytics(context));
    }

    /**
     * Initialises the tables first if either is null, so this method works before any explicit
     * initIcons call. HashMap.get returns null for a key that is absent rather than throwing. An
     * id that appears in neither table therefore yields null, and the catch branch that falls back
     * to icon 0 runs only when getAllIcons itself throws.
     */
    public static OptionIcon getIconById(@IconId int id) {
        if (freeIcons == null || proIcons == null) {
            initIcons();
        }
        try {
            // Builds a full merged copy of both tables for every single lookup.
            return getAllIcons().get(id);
        } catch (Throwable e) {
            return getAllIcons().get(0);
        }
    }

    /**
     * Performs the same lazy initialisation as getIconById before choosing a table. Pro users
     * receive a fresh merged copy, while everyone else receives the live free table, which callers
     * can modify.
     */
    public static  HashMap<Integer, OptionIcon> getOptionIcons() {
        if (freeIcons == null || proIcons == null) {
            initIcons();
        }
        // The Pro check runs on every call, so a change in purchase state is picked up the next
        // time this method is called.
        if (BaseApplication.getInstance().getInAppBillingManager().isPro()) {
            return getAllIcons();
        } else {
            return getFreeIcons();
        }
    }

    /**
     * Only the first caller's context matters: its application context is stored, and contexts
     * passed in later calls are ignored. Using getApplicationContext keeps the cached Prefs from
     * holding on to an Activity.
     */
    public static Prefs getPrefs(Context context) {
        if (prefs == null) {
            prefs = new Prefs(context.getApplicationContext());
        }
        return prefs;
    }

    /**
     * Returns the shared FirebaseRemoteConfig instance after applying settings to it, and
     * reapplies the same settings on each call.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The minimum fetch interval is 3 * 60 * 60 = 10800 seconds, so fetches within three hours
        // of the last successful one can be served from the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3 * 60 * 60)
                .build();
        // The Task returned here is not awaited, so the method returns before the settings are
        // guaranteed to be applied.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        return firebaseRemoteConfig;
    }

    /**
     * Returns an empty string when no user is signed in. Otherwise it passes through
     * FirebaseUser.getEmail, which can be null for accounts that have no email address.
     */
    public static String getUserEmail() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            return "";
        } else {
            return user.getEmail();
        }
    }

    /**
     * Returns an empty string when no user is signed in. Otherwise it returns the same uid that
     * getDatabaseReference uses to build the per-user path.
     */
    public static String getUserUid() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            return "";
        } else {
            return user.getUid();
        }
    }

}
