/*
 * Adds analytics and preferences to the dialog helpers of AuthActivity and makes each subclass
 * report its own screen view. onCreate fills both fields before calling trackScreen, so a subclass
 * can use analytics inside trackScreen.
 */
package com.garvetec.optime.ui.activities.base;

import android.os.Bundle;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends AuthActivity {

    public FirebaseAnalytics analytics;
    public Prefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = Dependencies.getAnalytics(this);
        prefs = Dependencies.getPrefs(this);
        trackScreen();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing screen slides out with the push-right animations.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public abstract void trackScreen();

    /**
     * Builds the bundle for a screen event; for example, screenName "Settings" gives item category
     * "screen" and item name "Settings".
     */
    public Bundle createAnalyticsScreenBundle(String screenName) {
        Bundle itemBundle = new Bundle();
        String itemCategory = "screen";
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        return itemBundle;
    }
}
