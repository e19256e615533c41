/*
 * Routes the app on launch to exactly one next screen and finishes itself in every branch, so it
 * never stays in the back stack. The checks run in a fixed order: tutorial seen, Firebase user
 * signed in, data model version at least 3, onboarded. The first check that fails picks the
 * target. Only a user who passes all four reaches the last branch, which restarts the lock screen
 * service if it is enabled, tags Crashlytics reports with the user id, records the start with
 * DefaultRuleEngine and opens today's statistics.
 */
package com.garvetec.optime.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.inappbilling.DowngradeActivitiesActivity;
import com.garvetec.optime.lockscreen.service.LockScreenService;
import com.garvetec.optime.migrations.MigrationActivity;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.ui.activities.base.BaseActivity;
import com.garvetec.optime.utils.Logger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import net.mediavrog.irr.DefaultRuleEngine;

public class StartActivity extends BaseActivity {

    private ActivitiesRepository activitiesRepository;

    public static void start(Context caller) {
        Intent i = new Intent(caller, StartActivity.class);
        caller.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // The tutorial comes before sign-in, so a signed-out user who has not seen it goes to the
        // tutorial first.
        if (!prefs.getIsTutorialSeen()) {
            Logger.debug("Start Tutorial Activity");
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
        } else if (user == null) {
            Logger.debug("Start Sign Activity");
            startActivity(new Intent(this, SignActivity.class));
            finish();
        } else if (prefs.getDataModelVersion() < 3) { // pre version 3
            MigrationActivity.start(this);
            finish();
        } else if (!prefs.getOnboardedStatus()) {
            Logger.debug("Start Categories Activity");
            startActivity(new Intent(this, LockScreenTimeActivity.class));
            finish();
        } else {
            activitiesRepository = new ActivitiesRepository();

            BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive();
            // The subscription result is ignored, so a downgrade is never forced
            boolean activeSubscription = true;


            // With activeSubscription fixed at true, the && short-circuits, so getAll() is never
            // queried and this branch is never taken.
            if (!activeSubscription && activitiesRepository.getAll().size() > 9) {
                DowngradeActivitiesActivity.start(this);
                finish();
            } else {
                // The service is started again on each launch whenever the lock screen preference
                // is on.
                if (prefs.getLockScreenEnabled()) {
                    startService(new Intent(this, LockScreenService.class));
                    Logger.debug("LockScreenService started");
                }
                if (user != null) {
                    Crashlytics.setUserIdentifier(user.getUid());
                }
                DefaultRuleEngine.trackAppStart(this);
                // Always lands on the TODAY range.
                StatsActivity.start(this, StatsActivity.TODAY);
                finish();
            }
        }
    }

    @Override
    protected void trackScreen() {
        // Analytics Screen Name
        final String screenName = "Start Screen";
        analytics.logEvent("screen_start", createAnalyticsScreenBundle(screenName));

    }
}
