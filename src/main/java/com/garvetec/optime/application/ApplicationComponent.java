/*
 * Dagger root graph. Dagger generates an implementation that holds the ApplicationModule and
 * LockScreenModule bindings, exposes a few of them directly and creates child graphs that inherit
 * every binding here. Each subcomponent method returns a new child on every call, so objects
 * scoped to a child are shared only among the users of that one instance.
 */
package com.garvetec.optime.application;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.calendar.CalendarSyncComponent;
import com.garvetec.optime.presentation.categories.CategoriesComponent;
import com.garvetec.optime.presentation.goals.GoalsComponent;
import com.garvetec.optime.presentation.lockscreen.LockScreenComponent;
import com.garvetec.optime.presentation.lockscreen.LockScreenModule;
import com.garvetec.optime.presentation.onboarding.OnBoardingComponent;
import com.garvetec.optime.presentation.purchasedialog.PurchaseComponent;
import com.garvetec.optime.presentation.settings.SettingsComponent;
import com.garvetec.optime.presentation.statistics.StatisticsComponent;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsComponent;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsComponent;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetComponent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Component;

import javax.inject.Singleton;

import unnamed.ApplicationModule;

/**
 * Application-wide graph, built once in BaseApplication.attachBaseContext. The get*Component
 * methods and plus() open the screen-level subcomponents.
 */
@Singleton
@Component(modules = {ApplicationModule.class, LockScreenModule.class})
public interface ApplicationComponent {

    // Provision methods: each returns what the modules bind for that type, for code that reads
    // from the component instead of being injected.
    Prefs getPrefs();

    FirebaseAnalytics getFirebaseAnalytics();

    FirebaseEvents getFirebaseEvents();

    FirebaseAuth getFirebaseAuth();

    FirebaseDatabase getFirebaseDatabase();

    FirebaseRemoteConfig getFirebaseRemoteConfig();

    // Subcomponents taking a module get it from the caller; the others create their own.
    SettingsComponent getSettingsComponent(DataAccessModule dataAccessModule);

    CalendarSyncComponent getCalendarSyncComponent();

    GoalsComponent getGoalsComponent();

    // CategoriesComponent lists DataAccessModule but takes no argument here, so Dagger
    // instantiates that module itself, which requires it to be constructible without arguments.
    CategoriesComponent getEditCategoriesComponent();

    StatisticsComponent getStatisticsComponent();

    OnBoardingComponent getOnBoardingComponent();

    TrackTimeWidgetComponent getTrackTimeWidgetComponent();

    CategoryStatisticsComponent getCategoryStatisticsComponent();

    InDepthStatisticsComponent getInDepthStatisticsComponent();

    // Though named plus, this is a factory like the get*Component methods: each call makes a new
    // LockScreenComponent around the given module.
    LockScreenComponent plus(DataAccessModule dataAccessModule);

    PurchaseComponent getPurchaseComponent();
}
