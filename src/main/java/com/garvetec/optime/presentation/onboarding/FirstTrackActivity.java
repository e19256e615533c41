package com.garvetec.optime.presentation.onboarding;

import android.os.Bundle;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.BaseActivity;

public class FirstTrackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_track);
        // Marks first-goal onboarding done as soon as this screen is created, before any overlay
        // permission check.
        prefs.setFirstGoalOnboardedStatus(true);
        checkOverlayPermission();
    }

    @Override
    protected void trackScreen() {
        firebaseEvents.logEvent("vs_onb_screen_first_track", createAnalyticsScreenBundle("First Track"));
    }

}
