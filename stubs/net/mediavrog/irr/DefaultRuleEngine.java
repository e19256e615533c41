// Stand-in for net.mediavrog.irr's DefaultRuleEngine (not served here): counts app starts in SharedPreferences.
package net.mediavrog.irr;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultRuleEngine {
    private static final String PREFS_NAME = "irr_default_rule_engine";
    private static final String KEY_APP_START_COUNT = "app_start_count";

    public static void trackAppStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_APP_START_COUNT, prefs.getInt(KEY_APP_START_COUNT, 0) + 1).apply();
    }
}
