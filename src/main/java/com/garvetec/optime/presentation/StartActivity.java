/*
 * Runs the startup chain behind the splash screen. Without a signed-in Firebase user it stops the
 * lock screen service and tracking notification and hands off to sign-in. With a user it tags
 * crash reports with the uid, pushes pending database writes, then fetches remote config. Only
 * after that fetch completes does it initialize billing, and a zero billing result leads to
 * startMainFlow. startMainFlow either migrates old data or starts services and the widget. It then
 * routes to onboarding, to a push click action, or to the history screen. Because of this order,
 * config flags such as onboarding_survey_enabled are read only after fetchAndActivate has
 * finished.
 */
package com.garvetec.optime.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.config.FirebaseRemoteConfigConstants;
import com.garvetec.optime.infrastructure.data.migrations.MigrationActivity;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.utils.ClickActionUtils;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.lockscreen.service.LockScreenService;
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity;
import com.garvetec.optime.presentation.onboarding.survey.OnboardingSurveyActivity;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;

import net.mediavrog.irr.DefaultRuleEngine;

/**
 * The first activity in the chain of init processes.
 */
public class StartActivity extends BaseActivity {

    /**
     * Boolean intent extra read in finish(); when it is absent or false the closing transition is
     * suppressed.
     */
    public static final String ANIMATION_EXTRA = "ANIMATION_EXTRA";

    public TrackTimeWidgetManager trackTimeWidgetManager;

    public ActivitiesRepository activitiesRepository;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Completion callback for the pending-write push; a null error means the push succeeded, so
     * only non-null errors are logged.
     */
    public static void logSyncError(DatabaseError databaseError, DatabaseReference databaseReference) {
        if(databaseError != null){
            Logger.error("Failed to sync Firebase database on start", databaseError.toException());
        }
    }

    @Override
    public void trackScreen() {
        //do nothing
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // overridePendingTransition has to come right after finish() for it to affect this
        // activity's exit transition.
        super.finish();

        if (getIntent() != null && !getIntent().getBooleanExtra(ANIMATION_EXTRA, false))
            // disable animations for this Activity
            overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Every later step assumes a signed-in user, so the signed-out branch returns before any
        // repository, config or billing work starts.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            // Uses the application context so the service stop does not depend on this activity,
            // which finishes right away.
            Context context = BaseApplication.getInstance().getApplicationContext();
            context.stopService(new Intent(context, LockScreenService.class));
            TrackingService.stopTrackingNotification();
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            FirebaseCrashlytics.getInstance().setUserId(firebaseUser.getUid());
        }

        DefaultRuleEngine.trackAppStart(this);

        activitiesRepository = new ActivitiesRepository();
        remoteConfig = Dependencies.getRemoteConfig();
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();
        startFirebaseSync();
        // initBilling runs as the follow-up to the config fetch, so billing starts only after
        // fetchAndActivate completes, whether or not it succeeded.
        fetchRemoteConfig(this::initBilling);
    }

    @Override
    public void onDestroy() {
        // Detaches the billing init callback registered in initBilling when this screen is
        // destroyed.
        BaseApplication.getInstance().getInAppBillingManager().removeInitCallback();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent skips the init chain and dispatches straight to its target.
        runStartAction(intent);
    }

    /**
     * Dispatches a notification-style intent: "open_store" opens the Play store, any other
     * click_action value is handed to ClickActionUtils with all extras, and with no click_action
     * the history screen opens. Every path finishes this activity.
     */
    public void runStartAction(Intent intent) {

        if (intent.hasExtra("click_action")) {
            String clickAction = intent.getStringExtra("click_action");

            if (clickAction.equals("open_store")) {
                ClickActionUtils.startGooglePlay(this);
            } else {
                ClickActionUtils.startActivity(clickAction, intent.getExtras(), this);
            }
            finish();
            return;
        }
        HistoryActivity.start(this);
        finish();
    }

    public final void startMainFlow() {

        // Stored data model versions below 3 go to the migration screen instead, and nothing else
        // in this method runs for them.
        if (prefs.getDataModelVersion() < 3) {
            MigrationActivity.start(StartActivity.this);
            finish();
        } else {

            // Each sync runs at most once per install, guarded by its own stored flag.
            syncCategories();
            syncSettings();

            if (prefs.shouldLockScreenBeRunning()) {
                LockScreenService.start(this);
            }
            if (prefs.getTrackingNotificationEnabled()) {
                new TrackingService(new EventsRepository(), prefs, BaseApplication.getInstance().getTrackingReminderService()).startTrackingNotification();
            }

            trackTimeWidgetManager.updateWidget();

            // Users who have not finished onboarding see the survey or the classic onboarding,
            // chosen by a remote config flag, and any click action on the launching intent is not
            // handled.
            if (!prefs.getTrackingOnboardedStatus()) {
                Logger.debug("Start Onboarding");
                if (remoteConfig.getBoolean("onboarding_survey_enabled")) {
                    OnboardingSurveyActivity.Companion.start(this);
                } else {
                    startActivity(new Intent(this, OnBoardingActivity.class));
                }
                finish();
            } else {
                runStartAction(getIntent());
            }
        }
    }

    private void initBilling() {
        final BillingManager billingManager = BaseApplication.getInstance().getInAppBillingManager();
        billingManager.initBilling((Integer billingResponseCode) -> {

            // Only response code zero counts as success. Any other code shows a network toast and
            // logs, and startMainFlow is not called, so the user stays on the splash screen.
            if (billingResponseCode == 0) {
                // The downgrade check is only logged; it does not block startup.
                runOnUiThread(() -> checkActivitiesDowngrade(billingManager));
                startMainFlow();
            } else {
                Toast.makeText(StartActivity.this, R.string.error_network_problem, Toast.LENGTH_LONG).show();
                Logger.error(new RuntimeException("Error while initializing Billing. Error code: " + billingResponseCode));
            }
            return Unit.INSTANCE;
        });
    }

    private void checkActivitiesDowngrade(BillingManager billingManager) {
        if (billingManager.shouldDowngradeActivities(activitiesRepository.getAll())) {
            Logger.error(new RuntimeException("Failed to detect active Pro plan while having more then 9 activities"));
        }
    }

    public final void fetchRemoteConfig(final Runnable postExecuteRemoteConfigActions) {
        // A failed fetch is logged twice, once by the failure listener and once in
        // onRemoteConfigActivated, because the complete listener fires on failure too.
        remoteConfig.fetchAndActivate()
                .addOnFailureListener(StartActivity::logRemoteConfigFetchError)
                .addOnCompleteListener(task -> onRemoteConfigActivated(postExecuteRemoteConfigActions, task));
    }

    public static void logRemoteConfigFetchError(Exception e) {
        Logger.error("Error while remote config fetch in start screen", e);
    }

    private void onRemoteConfigActivated(Runnable runnable, Task<Boolean> task) {
        // The reminder default is written only from a successful activation. On failure the stored
        // preference keeps its previous value, but startup still continues.
        if (task.isSuccessful()) {
            prefs.setTrackingNotificationReminderDefault(remoteConfig.getBoolean(FirebaseRemoteConfigConstants.TRACKING_REMINDER_ENABLED.getValue()));
        } else {
            Logger.error("Error while remote config activating in start screen", task.getException());
        }
        startTrackingReminder();
        runnable.run();
    }

    public final void startTrackingReminder() {
        if (prefs.getTrackingNotificationReminderEnabled()) {
            BaseApplication.getInstance().getTrackingReminderService().startTrackingReminderNotification();
        }
    }

    public final void syncCategories() {
        // The flag is set only after syncToRemote returns, so a crash before that point repeats
        // the sync on the next start.
        if (prefs.getCategoriesSyncStatus()) return;

        CategoriesRepository categoriesRepository = new CategoriesRepository();
        categoriesRepository.syncToRemote(categoriesRepository.getAll());
        prefs.setCategoriesSyncStatus(true);
    }

    public final void syncSettings() {
        if (prefs.getSettingsSyncStatus()) return;

        SettingsRepository settingsRepository = new SettingsRepository(prefs, Dependencies.getDatabaseReference());
        settingsRepository.syncToRemote(prefs.getSettings());
        prefs.setSettingsSyncStatus(true);
    }

    public final void startFirebaseSync() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Firebase connectivity is switched on before the pending activity writes are pushed.
        firebaseDatabase.goOnline();
        activitiesRepository.pushFirebaseWrites(StartActivity::logSyncError);
    }
}
