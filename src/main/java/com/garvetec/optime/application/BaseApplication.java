/*
 * Sets up the process-wide application object. The dependency component is built in
 * attachBaseContext, ahead of onCreate. onCreate, only when a FirebaseApp exists for this process,
 * enables crash reporting, loads preferences, applies the saved night mode, schedules
 * notifications, configures Realm and Joda-Time, and then pulls the billing, widget and reminder
 * objects out of the component. Subclasses supply the Stetho and analytics hooks, and the static
 * instance gives Context-less code a way to reach the running application.
 */
package com.garvetec.optime.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.migrations.RealmMigrations;
import com.garvetec.optime.presentation.dailystats.DailyStatsNotification;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryDailyNotification;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryWeeklyNotification;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.settings.SettingTheme;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.TimeZone;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTimeZone;

import unnamed.ApplicationModule;

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Assigned once in attachBaseContext and not reassigned anywhere in this class.
     */
    public ApplicationComponent appComponent;
    /**
     * These four fields stay null when onCreate skips setup because no FirebaseApp exists, and
     * their getters then return null.
     */
    public Prefs prefs;
    public BillingManager billingManager;
    public TrackTimeWidgetManager trackTimeWidgetManager;
    public TrackingReminderService trackingReminderService;

    public static ApplicationComponent getAppComponent(Context context) {
        // Casts the application context, so this throws ClassCastException if the process's
        // Application is not a BaseApplication.
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Set at the start of onCreate, before the Firebase guard, so it is available even when the
     * rest of setup is skipped. It is null before onCreate runs.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract boolean disableAnalytics();

    public final ApplicationComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Building the component here, before onCreate, makes getAppComponent usable as early as
        // possible. ApplicationModule is given this application object to draw its bindings from.
        appComponent =
                DaggerApplicationComponent
                        .builder()
                        .applicationModule(new ApplicationModule(this))
                        .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only set up when Firebase has been initialized for this process
        if (!FirebaseApp.getApps(this).isEmpty()) {
            initCrashlytics();
            initStetho();

            // Prefs must exist before the theme is read on the next line. Calling initPrefs again
            // does not replace an already loaded instance.
            initPrefs();
            int daynight = prefs.getTheme();
            // The stored theme is an index into SettingTheme.values(), so a value outside 0 to
            // length-1 throws ArrayIndexOutOfBoundsException. For example, 1 selects the second
            // constant, and that constant's getValue() becomes the night mode.
            AppCompatDelegate.setDefaultNightMode(SettingTheme.values()[daynight].getValue());
            scheduleNotifications();
            // Init Realm
            Realm.init(getApplicationContext());
            JodaTimeAndroid.init(getApplicationContext());
            // Aligns Joda-Time's default zone with the JVM's default zone. If the conversion
            // yields null, the null check keeps Joda's existing default.
            DateTimeZone tz = DateTimeZone.forTimeZone(TimeZone.getDefault());
            if (tz != null) {
                DateTimeZone.setDefault(tz);
            }
            // Realm.init above must run before this. Pairing the schema version with
            // RealmMigrations means a database stored under an older schema version is migrated
            // when opened.
            Realm.setDefaultConfiguration(new RealmConfiguration
                    .Builder()
                    .schemaVersion(RealmMigrations.CURRENT_SCHEMA_VERSION)
                    .migration(new RealmMigrations())
                    .build());
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            billingManager = appComponent.getPurchaseComponent().getBillingManager();
            trackTimeWidgetManager = appComponent.getTrackTimeWidgetComponent().getTrackTimeWidgetManager();
            // The settings subcomponent is created with a new DataAccessModule here, so its
            // activity-scoped bindings are separate from those of any other component built
            // elsewhere.
            trackingReminderService = appComponent.getSettingsComponent(new DataAccessModule()).getTrackingReminderService();
        }
    }

    public final void initCrashlytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Collection is switched on unconditionally, and reports queued by earlier runs are sent
        // right away.
        crashlytics.setCrashlyticsCollectionEnabled(true);
        crashlytics.sendUnsentReports();
    }

    public abstract void initStetho();

    public final void scheduleNotifications() {
        DailyStatsNotification.scheduleNotification(this);
        GoalSummaryDailyNotification.scheduleNotification(this);
        GoalSummaryWeeklyNotification.scheduleNotification(this);
    }

    public final void initPrefs() {
        // The null check makes this idempotent: the first Prefs obtained is the one kept.
        if (prefs == null) prefs = Dependencies.getPrefs(getApplicationContext());
    }

    public BillingManager getInAppBillingManager() {
        return billingManager;
    }

    public TrackTimeWidgetManager getTrackTimeWidgetManager() {
        return trackTimeWidgetManager;
    }

    public TrackingReminderService getTrackingReminderService() {
        return trackingReminderService;
    }
}
