/*
 * Builds the app's object graph for dependency injection. An outer component holds memoized
 * providers for app-wide objects (Context, Prefs, Firebase services, TelephonyManager) plus one
 * unmemoized Realm provider. Each feature-component getter constructs a fresh inner component
 * whose initialize() wires its own repositories, query handlers, services and widget helpers from
 * those outer providers. Presenters are built anew on each getter call, while their dependencies
 * come from providers cached for the life of the component instance that owns them. Construction
 * goes through Builder.build(), and the outer initialize() runs inside the constructor, so any
 * inner component created afterwards reads fully assigned outer providers.
 */
package com.garvetec.optime.application;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.presentation.BaseActivity_MembersInjector;
import com.garvetec.optime.presentation.calendar.CalendarSyncActivity;
import com.garvetec.optime.presentation.calendar.CalendarSyncActivity_MembersInjector;
import com.garvetec.optime.presentation.calendar.CalendarSyncComponent;
import com.garvetec.optime.presentation.calendar.CalendarSyncFragment;
import com.garvetec.optime.presentation.calendar.CalendarSyncFragment_MembersInjector;
import com.garvetec.optime.presentation.calendar.CalendarSyncPresenter;
import com.garvetec.optime.presentation.categories.AddEditCategoryActivity;
import com.garvetec.optime.presentation.categories.AddEditCategoryPresenter;
import com.garvetec.optime.presentation.categories.CategoriesComponent;
import com.garvetec.optime.presentation.categories.EditCategoriesFragment;
import com.garvetec.optime.presentation.categories.EditCategoriesPresenter;
import com.garvetec.optime.presentation.goals.GoalsComponent;
import com.garvetec.optime.presentation.goals.create.activities.CreateGoalActivitiesFragment;
import com.garvetec.optime.presentation.goals.create.activities.CreateGoalActivitiesPresenter;
import com.garvetec.optime.presentation.goals.create.start.CreateGoalStartFragment;
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValueFragment;
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValuePresenter;
import com.garvetec.optime.presentation.goals.list.GoalsPresenter;
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerFragment;
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerPresenter;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryBaseReceiver_MembersInjector;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryDailyReceiver;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryWeeklyReceiver;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity_MembersInjector;
import com.garvetec.optime.presentation.lockscreen.LockScreenComponent;
import com.garvetec.optime.presentation.lockscreen.LockScreenFragment;
import com.garvetec.optime.presentation.lockscreen.LockScreenFragment_MembersInjector;
import com.garvetec.optime.presentation.lockscreen.LockScreenModule;
import com.garvetec.optime.presentation.lockscreen.LockScreenModule_ProvideTelephonyManagerFactory;
import com.garvetec.optime.presentation.lockscreen.LockScreenPresenter;
import com.garvetec.optime.presentation.lockscreen.split.LockSceenSplitTimePresenter;
import com.garvetec.optime.presentation.lockscreen.split.LockScreenSplitTimeFragment;
import com.garvetec.optime.presentation.lockscreen.split.LockScreenSplitTimeFragment_MembersInjector;
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity;
import com.garvetec.optime.presentation.onboarding.OnBoardingComponent;
import com.garvetec.optime.presentation.onboarding.OnBoardingPresenter;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesDataHelper;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesFragment;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesPresenter;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalDataHelper;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalFragment;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalPresenter;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackPresenter;
import com.garvetec.optime.presentation.purchasedialog.PurchaseComponent;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogPresenter;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemPresenter;
import com.garvetec.optime.presentation.settings.SettingsActivity;
import com.garvetec.optime.presentation.settings.SettingsComponent;
import com.garvetec.optime.presentation.settings.SettingsPresenter;
import com.garvetec.optime.presentation.settings.schedule.LockScreenScheduleDialog;
import com.garvetec.optime.presentation.settings.schedule.LockScreenScheduleDialog_MembersInjector;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.garvetec.optime.presentation.statistics.StatisticsComponent;
import com.garvetec.optime.presentation.statistics.StatisticsModule;
import com.garvetec.optime.presentation.statistics.StatisticsModule_ProvideInDepthStatisticsComposerFactory;
import com.garvetec.optime.presentation.statistics.StatisticsModule_ProvideRxTabsStreamFactory;
import com.garvetec.optime.presentation.statistics.StatisticsModule_ProvideSwipePositionToDateFactory;
import com.garvetec.optime.presentation.statistics.StatisticsPresenter;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment_MembersInjector;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsPresenter;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsComponent;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsFragment;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsFragment_MembersInjector;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsPresenter;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsActivity;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsComponent;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsComposer;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsFragment;
import com.garvetec.optime.presentation.statistics.indepth.InDepthStatisticsPresenter;
import com.garvetec.optime.presentation.statistics.navigation.dates.RxTabsStream;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView_MembersInjector;
import com.garvetec.optime.presentation.statistics.navigation.dates.SwipePositionToDate;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidget;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetComponent;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetFactory;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetFactory_MembersInjector;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule_ProvideAppWidgetManagerFactory;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule_ProvideTrackTimeWidgetPresenterFactory;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule_ProvideWidgetComponentNameFactory;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetPresenter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

import unnamed.ApplicationModule;

/**
 * Implements ApplicationComponent with its providers held in public mutable fields. Each feature
 * component is a non-static inner class, so it reads these fields directly when its own
 * initialize() runs rather than receiving them as arguments. Reassigning one of these fields after
 * construction changes what later subcomponents and getters see. Factories that already captured
 * the old Provider reference keep using it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Memoized source of the Context supplied by ApplicationModule. Prefs, analytics, telephony,
     * the widget manager and component name, the swipe-to-date mapping and billing all take this
     * one provider, so each of them receives the same Context object.
     */
    public Provider<Context> contextProvider;

    /**
     * Shared Prefs for the whole graph: member injections and presenters in every inner component
     * read it from this single outer provider instead of building their own. All holders therefore
     * reference one object, whichever component supplied it.
     */
    public Provider<Prefs> providePrefsProvider;

    /**
     * Memoized FirebaseAnalytics. Apart from getFirebaseAnalytics(), its only consumer in this
     * class is the FirebaseEvents factory, which wraps it.
     */
    public Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    /**
     * Memoized remote config, built from the module alone. It is passed to the onboarding,
     * first-goal-track, purchase dialog and widget presenters and to both BillingManager
     * factories, so they all read the same instance.
     */
    public Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

    /**
     * Memoized FirebaseEvents layered over the analytics provider. Most presenters and
     * LockScreenActivity receive this one shared instance.
     */
    public Provider<FirebaseEvents> provideFirebaseEventsProvider;

    /**
     * Memoized FirebaseAuth. Together with the database provider below, it feeds each inner
     * component's user DatabaseReference factory. It is also handed directly to LockScreenActivity
     * and to the widget presenter.
     */
    public Provider<FirebaseAuth> provideFirebaseAuthProvider;

    /**
     * Memoized FirebaseDatabase. Each inner component derives its own user DatabaseReference from
     * it together with the auth provider.
     */
    public Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

    /**
     * Unlike its neighbours, this provider is not wrapped in DoubleCheck, so each get() calls the
     * module's Realm factory again and nothing here caches the result. The repositories and the
     * events-by-dates handler that consume it are memoized inside their subcomponent, so each of
     * those asks for a Realm at most once per subcomponent instance.
     */
    public Provider<Realm> provideRealmDatabaseProvider;

    /**
     * TelephonyManager from LockScreenModule. It lives on the outer component, so every lock
     * screen component instance injects the same object into LockScreenActivity.
     */
    public Provider<TelephonyManager> provideTelephonyManagerProvider;

    /**
     * Takes the builder only to read its two module fields. initialize() uses them as they are,
     * with no checks of its own, so build() is the caller that guarantees ApplicationModule is
     * present and LockScreenModule has a default.
     */
    public DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Starting point for construction: set applicationModule(...), optionally
     * lockScreenModule(...), then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns the outer providers in dependency order. A factory receives the Provider object
     * itself, so any provider it depends on must already be assigned. Otherwise the factory would
     * capture a null reference. DoubleCheck makes a provider create its object on the first get()
     * and return that same object afterwards, with locking so concurrent first calls still yield
     * one instance. Nothing is instantiated here; objects appear lazily when a getter or
     * subcomponent first asks for them.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final Builder builder) {
        this.contextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        // Comes after contextProvider because the Prefs factory captures that provider. Swapping
        // these two lines would hand the factory a null Provider.
        this.providePrefsProvider = DoubleCheck.provider(ApplicationModule_ProvidePrefsFactory.create(builder.applicationModule, contextProvider));
        this.provideFirebaseAnalyticsProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideFirebaseAnalyticsFactory.create(builder.applicationModule, contextProvider));
        // Remote config depends only on the module, so its position relative to the other
        // assignments does not matter.
        this.provideFirebaseRemoteConfigProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideFirebaseRemoteConfigFactory.create(builder.applicationModule));
        // Must follow the analytics assignment above, because the FirebaseEvents factory captures
        // provideFirebaseAnalyticsProvider.
        this.provideFirebaseEventsProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideFirebaseEventsFactory.create(
                                builder.applicationModule, provideFirebaseAnalyticsProvider));
        this.provideFirebaseAuthProvider =
                DoubleCheck.provider(ApplicationModule_ProvideFirebaseAuthFactory.create(builder.applicationModule));
        this.provideFirebaseDatabaseProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideFirebaseDatabaseFactory.create(builder.applicationModule));
        // The bare factory is stored without a DoubleCheck wrapper, so any consumer calling get()
        // triggers a fresh module call. The field note above explains how the memoized consumers
        // limit that.
        this.provideRealmDatabaseProvider =
                ApplicationModule_ProvideRealmDatabaseFactory.create(builder.applicationModule);
        // Reads builder.lockScreenModule, which build() fills with a default when unset. It is
        // placed after contextProvider because the factory captures it.
        this.provideTelephonyManagerProvider =
                DoubleCheck.provider(
                        LockScreenModule_ProvideTelephonyManagerFactory.create(
                                builder.lockScreenModule, contextProvider));
    }

    /**
     * The first call on any thread creates Prefs. Later calls return the same instance, including
     * the indirect ones made by inner components and member injectors.
     */
    @Override
    public Prefs getPrefs() {
        return providePrefsProvider.get();
    }

    @Override
    public FirebaseAnalytics getFirebaseAnalytics() {
        return provideFirebaseAnalyticsProvider.get();
    }

    @Override
    public FirebaseEvents getFirebaseEvents() {
        return provideFirebaseEventsProvider.get();
    }

    @Override
    public FirebaseAuth getFirebaseAuth() {
        return provideFirebaseAuthProvider.get();
    }

    @Override
    public FirebaseDatabase getFirebaseDatabase() {
        return provideFirebaseDatabaseProvider.get();
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return provideFirebaseRemoteConfigProvider.get();
    }

    /**
     * Returns a new SettingsComponentImpl on every call. Repositories and services memoized inside
     * it are therefore shared only among objects taken from that same returned instance. A caller
     * wanting one EventsRepository across several settings objects must keep and reuse the
     * component. The caller supplies the DataAccessModule, and the constructor rejects null.
     */
    @Override
    public SettingsComponent getSettingsComponent(DataAccessModule dataAccessModule) {
        return new SettingsComponentImpl(dataAccessModule);
    }

    /**
     * CalendarSyncComponentImpl keeps no providers of its own; everything it hands out comes from
     * the outer Prefs and FirebaseEvents providers. A new instance per call therefore holds no
     * state.
     */
    @Override
    public CalendarSyncComponent getCalendarSyncComponent() {
        return new CalendarSyncComponentImpl();
    }

    /**
     * A new GoalsComponentImpl per call, with its own DataAccessModule and TrackTimeWidgetModule
     * created internally. Two calls yield two separate goals repositories and handler chains.
     */
    @Override
    public GoalsComponent getGoalsComponent() {
        return new GoalsComponentImpl();
    }

    @Override
    public CategoriesComponent getEditCategoriesComponent() {
        return new CategoriesComponentImpl();
    }

    /**
     * Each of the three statistics components builds its own SwipePositionToDate and RxTabsStream.
     * Objects taken from this component do not share those with objects from
     * getCategoryStatisticsComponent() or getInDepthStatisticsComponent(), nor with a second call
     * to this getter.
     */
    @Override
    public StatisticsComponent getStatisticsComponent() {
        return new StatisticsComponentImpl();
    }

    @Override
    public OnBoardingComponent getOnBoardingComponent() {
        return new OnBoardingComponentImpl();
    }

    /**
     * Every call builds a separate widget graph, including its own memoized
     * TrackTimeWidgetPresenter and BillingManager. Code that expects one widget presenter must
     * hold on to the returned component.
     */
    @Override
    public TrackTimeWidgetComponent getTrackTimeWidgetComponent() {
        return new TrackTimeWidgetComponentImpl();
    }

    @Override
    public CategoryStatisticsComponent getCategoryStatisticsComponent() {
        return new CategoryStatisticsComponentImpl();
    }

    @Override
    public InDepthStatisticsComponent getInDepthStatisticsComponent() {
        return new InDepthStatisticsComponentImpl();
    }

    /**
     * Works like getSettingsComponent despite its name. It takes the caller's DataAccessModule,
     * rejects null, and returns a fresh lock screen component each time.
     */
    @Override
    public LockScreenComponent plus(DataAccessModule dataAccessModule) {
        return new LockScreenComponentImpl(dataAccessModule);
    }

    /**
     * A fresh PurchaseComponentImpl per call, each with its own memoized BillingManager.
     * TrackTimeWidgetComponentImpl creates a separate BillingManager of its own as well.
     */
    @Override
    public PurchaseComponent getPurchaseComponent() {
        return new PurchaseComponentImpl();
    }

    /**
     * Collects the two modules the outer component needs. Setters return the builder for chaining,
     * and calling one again replaces the earlier value.
     */
    public static final class Builder {
        public ApplicationModule applicationModule;

        public LockScreenModule lockScreenModule;

        public Builder() {
        }

        public ApplicationComponent build() {
            // ApplicationModule has no default because it supplies the Context everything else
            // depends on. Leaving it unset stops construction here with an IllegalStateException
            // that names the module class.
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            // LockScreenModule is optional. When no setter supplied one, a default instance is
            // created here, and it is stored on the builder itself.
            if (lockScreenModule == null) {
                this.lockScreenModule = new LockScreenModule();
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null module
            // fails at this call rather than later inside build().
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder lockScreenModule(LockScreenModule lockScreenModule) {
            // Same null rejection as the other setter. An explicitly supplied module here prevents
            // build() from creating the default one.
            this.lockScreenModule = Preconditions.checkNotNull(lockScreenModule);
            return this;
        }
    }

    /**
     * Holds no providers: every object it returns or injects comes straight from the outer Prefs
     * and FirebaseEvents providers. Any number of instances behave identically.
     */
    public final class CalendarSyncComponentImpl implements CalendarSyncComponent {
        public CalendarSyncComponentImpl() {
        }

        @Override
        public CalendarSyncPresenter getCalendarSyncPresenter() {
            // Builds a new presenter on each call. Two presenters obtained this way still share
            // the single outer Prefs and FirebaseEvents instances.
            return new CalendarSyncPresenter(providePrefsProvider.get(), provideFirebaseEventsProvider.get());
        }

        @Override
        public void inject(CalendarSyncActivity calendarSyncActivity) {
            injectCalendarSyncActivity(calendarSyncActivity);
        }

        @Override
        public void inject(CalendarSyncFragment calendarSyncFragment) {
            injectCalendarSyncFragment(calendarSyncFragment);
        }

        /**
         * Fills the Prefs field declared by the base activity first, then the one set through
         * CalendarSyncActivity's own injector. Because providePrefsProvider is memoized, both
         * references end up pointing at the same object.
         */
        public final CalendarSyncActivity injectCalendarSyncActivity(CalendarSyncActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            CalendarSyncActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        public final CalendarSyncFragment injectCalendarSyncFragment(CalendarSyncFragment instance) {
            // The fragment receives the same shared Prefs as the activity it belongs to, since
            // both come from the outer provider.
            CalendarSyncFragment_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * Settings graph built around a caller-supplied DataAccessModule plus a TrackTimeWidgetModule
     * it creates itself. The widget manager and tracking reminder service it memoizes are shared
     * by the settings presenter and the getters of this one instance.
     */
    public final class SettingsComponentImpl implements SettingsComponent {
        /**
         * The user's Firebase DatabaseReference that each repository in this component is built
         * with. It is created once per component instance from the outer database and auth
         * providers.
         */
        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<CategoriesRepository> provideCategoriesRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<SettingsRepository> provideSettingsRepositoryProvider;

        public Provider<GoalsRepository> provideGoalsRepositoryProvider;

        public Provider<SubscriptionsRepository> provideSubscriptionsRepositoryProvider;

        public Provider<AppWidgetManager> provideAppWidgetManagerProvider;

        public Provider<ComponentName> provideWidgetComponentNameProvider;

        public Provider<TrackTimeWidgetManager> provideTrackTimeWidgetManagerProvider;

        public Provider<TrackingReminderService> provideTrackingReminderServiceProvider;

        /**
         * The caller's module, passed to every DataAccessModule factory below. It is non-null once
         * the constructor finishes.
         */
        public final DataAccessModule dataAccessModuleOfSettingsComponentImpl;

        public final TrackTimeWidgetModule trackTimeWidgetModuleOfSettingsComponentImpl;

        /**
         * Checks the caller's module before initialize() runs, because initialize() passes this
         * field to each DataAccessModule factory. A null argument fails here with
         * NullPointerException.
         */
        public SettingsComponentImpl(DataAccessModule dataAccessModule) {
            this.dataAccessModuleOfSettingsComponentImpl = Preconditions.checkNotNull(dataAccessModule);
            this.trackTimeWidgetModuleOfSettingsComponentImpl = new TrackTimeWidgetModule();
            initialize();
        }

        /**
         * Order matters for the same reason as in the outer initialize(). The user reference comes
         * first because all six repositories capture it. The AppWidgetManager and ComponentName
         * come before the widget manager that combines them. The reminder service comes last
         * because it captures the events repository provider.
         */
        @SuppressWarnings("unchecked")
        public final void initialize() {
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(dataAccessModuleOfSettingsComponentImpl, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideCategoriesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideCategoriesRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            // The settings repository is built from Prefs and the user reference instead of Realm.
            // The subscriptions repository below follows the same pattern, so neither of them
            // touches the Realm provider.
            this.provideSettingsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideSettingsRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, providePrefsProvider, provideFirebaseUserReferenceProvider));
            this.provideGoalsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGoalsRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideSubscriptionsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideSubscriptionsRepositoryFactory.create(dataAccessModuleOfSettingsComponentImpl, providePrefsProvider, provideFirebaseUserReferenceProvider));
            // AppWidgetManager and the widget ComponentName are each memoized and both derive from
            // the shared Context. The widget manager assigned two steps later combines them.
            this.provideAppWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideAppWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfSettingsComponentImpl, contextProvider));
            this.provideWidgetComponentNameProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideWidgetComponentNameFactory.create(
                                    trackTimeWidgetModuleOfSettingsComponentImpl, contextProvider));
            this.provideTrackTimeWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfSettingsComponentImpl, contextProvider, provideAppWidgetManagerProvider, provideWidgetComponentNameProvider));
            // Captures the same memoized EventsRepository that getEventsRepository() and the
            // settings presenter receive, so all three operate on one repository object.
            this.provideTrackingReminderServiceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideTrackingReminderServiceFactory.create(dataAccessModuleOfSettingsComponentImpl, provideEventsRepositoryProvider, providePrefsProvider));
        }

        @Override
        public EventsRepository getEventsRepository() {
            return provideEventsRepositoryProvider.get();
        }

        @Override
        public CategoriesRepository getCategoriesRepository() {
            return provideCategoriesRepositoryProvider.get();
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        @Override
        public SettingsRepository getSettingsRepository() {
            return provideSettingsRepositoryProvider.get();
        }

        @Override
        public SettingsPresenter getSettingsPresenter() {
            // A new presenter each call, but its ten dependencies are the component's memoized
            // objects. Two presenters from one instance therefore share repositories, the widget
            // manager and the reminder service. The reminder service passed here is the same
            // object that getTrackingReminderService() returns.
            return new SettingsPresenter(
                    provideEventsRepositoryProvider.get(),
                    provideActivitiesRepositoryProvider.get(),
                    provideCategoriesRepositoryProvider.get(),
                    provideSettingsRepositoryProvider.get(),
                    provideGoalsRepositoryProvider.get(),
                    provideSubscriptionsRepositoryProvider.get(),
                    providePrefsProvider.get(),
                    provideFirebaseEventsProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get(),
                    provideTrackingReminderServiceProvider.get());
        }

        @Override
        public TrackingReminderService getTrackingReminderService() {
            return provideTrackingReminderServiceProvider.get();
        }

        @Override
        public void inject(SettingsActivity settingsActivity) {
            injectSettingsActivity(settingsActivity);
        }

        @Override
        public void inject(LockScreenScheduleDialog lockScreenScheduleDialog) {
            injectLockScreenScheduleDialog(lockScreenScheduleDialog);
        }

        /**
         * Only the base activity's Prefs field is filled; nothing else is injected into
         * SettingsActivity by this component.
         */
        public final SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        public final LockScreenScheduleDialog injectLockScreenScheduleDialog(LockScreenScheduleDialog instance) {
            // The dialog receives the same shared Prefs instance as the settings activity.
            LockScreenScheduleDialog_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * Goals graph: query handlers that compute tracked time, the goals, activities and events
     * repositories, and the widget manager. The goal summary receivers are injected here as well.
     * All of these are memoized per instance, and the DataAccessModule is created internally
     * rather than supplied.
     */
    public final class GoalsComponentImpl implements GoalsComponent {
        public final DataAccessModule dataAccessModuleOfGoalsComponentImpl;

        public final TrackTimeWidgetModule trackTimeWidgetModuleOfGoalsComponentImpl;

        public Provider<GetEventsByDatesHandler> provideGetEventsByDatesHandlerProvider;

        public Provider<GetGoalTrackedTimeHandler> provideGetGoalTrackedTimeHandlerProvider;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<GoalsRepository> provideGoalsRepositoryProvider;

        public Provider<AppWidgetManager> provideAppWidgetManagerProvider;

        public Provider<ComponentName> provideWidgetComponentNameProvider;

        public Provider<TrackTimeWidgetManager> provideTrackTimeWidgetManagerProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        /**
         * Creates its own modules rather than taking any from the caller, so the constructor has
         * no null checks. initialize() follows right away.
         */
        public GoalsComponentImpl() {
            this.dataAccessModuleOfGoalsComponentImpl = new DataAccessModule();
            this.trackTimeWidgetModuleOfGoalsComponentImpl = new TrackTimeWidgetModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // The events-by-dates handler reads Realm only. The tracked-time handler assigned next
            // combines it with Prefs, so it must be assigned after this line.
            this.provideGetEventsByDatesHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetEventsByDatesHandlerFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl, provideRealmDatabaseProvider));
            this.provideGetGoalTrackedTimeHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl, provideGetEventsByDatesHandlerProvider, providePrefsProvider));
            // The user reference is needed only by the repositories further down, not by the two
            // handlers above. That is why it can appear after them.
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider));
            this.provideGoalsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGoalsRepositoryFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            // Widget providers: AppWidgetManager and ComponentName must precede the widget manager
            // that captures both.
            this.provideAppWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideAppWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfGoalsComponentImpl, contextProvider));
            this.provideWidgetComponentNameProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideWidgetComponentNameFactory.create(
                                    trackTimeWidgetModuleOfGoalsComponentImpl, contextProvider));
            this.provideTrackTimeWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfGoalsComponentImpl, contextProvider, provideAppWidgetManagerProvider, provideWidgetComponentNameProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfGoalsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
        }

        @Override
        public GoalsPagerPresenter getGoalsPagerPresenter() {
            // New presenter per call. Its goals repository and tracked-time handler are the same
            // objects this component injects into the summary receivers.
            return new GoalsPagerPresenter(
                    provideGoalsRepositoryProvider.get(),
                    provideGetGoalTrackedTimeHandlerProvider.get(),
                    providePrefsProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get());
        }

        @Override
        public GoalsPresenter getGoalsPresenter() {
            // Needs only the shared FirebaseEvents, so it does not touch any of this component's
            // own providers.
            return new GoalsPresenter(provideFirebaseEventsProvider.get());
        }

        @Override
        public CreateGoalActivitiesPresenter getCreateGoalActivitiesPresenter() {
            // Combines the outer FirebaseEvents with this component's memoized goals and
            // activities repositories. Separate presenters from one instance see the same
            // repositories.
            return new CreateGoalActivitiesPresenter(
                    provideFirebaseEventsProvider.get(),
                    provideGoalsRepositoryProvider.get(),
                    provideActivitiesRepositoryProvider.get());
        }

        @Override
        public CreateGoalTargetValuePresenter getCreateGoalTargetValuePresenter() {
            // Receives the same widget manager as the pager presenter from this instance,
            // alongside the events and goals repositories.
            return new CreateGoalTargetValuePresenter(
                    provideFirebaseEventsProvider.get(),
                    provideEventsRepositoryProvider.get(),
                    provideGoalsRepositoryProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get());
        }

        /**
         * Leaves the fragment unchanged: this component injects no members into it. The same holds
         * for the other goal fragments below.
         */
        @Override
        public void inject(GoalsPagerFragment goalsPagerFragment) {
        }

        @Override
        public void inject(CreateGoalActivitiesFragment createGoalActivitiesFragment) {
        }

        @Override
        public void inject(CreateGoalStartFragment createGoalStartFragment) {
        }

        @Override
        public void inject(CreateGoalTargetValueFragment createGoalTargetValueFragment) {
        }

        /**
         * Delegates to the weekly injector below, which fills the fields declared on the shared
         * summary receiver base.
         */
        @Override
        public void inject(GoalSummaryWeeklyReceiver goalSummaryWeeklyReceiver) {
            injectGoalSummaryWeeklyReceiver(goalSummaryWeeklyReceiver);
        }

        @Override
        public void inject(GoalSummaryDailyReceiver goalSummaryDailyReceiver) {
            injectGoalSummaryDailyReceiver(goalSummaryDailyReceiver);
        }

        /**
         * Both summary receivers are filled through the base receiver's injector. When taken from
         * one GoalsComponentImpl, they get the identical tracked-time handler and goals
         * repository. A different component instance supplies different ones.
         */
        public final GoalSummaryWeeklyReceiver injectGoalSummaryWeeklyReceiver(GoalSummaryWeeklyReceiver instance) {
            GoalSummaryBaseReceiver_MembersInjector.injectGetGoalTrackedTimeHandler(
                    instance, provideGetGoalTrackedTimeHandlerProvider.get());
            GoalSummaryBaseReceiver_MembersInjector.injectGoalsRepository(
                    instance, provideGoalsRepositoryProvider.get());
            return instance;
        }

        /**
         * Same two members as the weekly receiver, set in the same order: the handler first, then
         * the repository.
         */
        public final GoalSummaryDailyReceiver injectGoalSummaryDailyReceiver(GoalSummaryDailyReceiver instance) {
            GoalSummaryBaseReceiver_MembersInjector.injectGetGoalTrackedTimeHandler(
                    instance, provideGetGoalTrackedTimeHandlerProvider.get());
            GoalSummaryBaseReceiver_MembersInjector.injectGoalsRepository(
                    instance, provideGoalsRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Smallest data graph here: the user reference and the categories and activities repositories,
     * with no widget module. Both category presenters and both repository getters draw from the
     * same memoized objects.
     */
    public final class CategoriesComponentImpl implements CategoriesComponent {
        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<CategoriesRepository> provideCategoriesRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public final DataAccessModule dataAccessModuleOfCategoriesComponentImpl;

        public CategoriesComponentImpl() {
            // Creates its own DataAccessModule; no TrackTimeWidgetModule is needed because nothing
            // here touches the widget.
            this.dataAccessModuleOfCategoriesComponentImpl = new DataAccessModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // The user reference must be assigned first, since both repositories below capture its
            // provider.
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfCategoriesComponentImpl, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider));
            this.provideCategoriesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideCategoriesRepositoryFactory.create(
                                    dataAccessModuleOfCategoriesComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfCategoriesComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
        }

        @Override
        public EditCategoriesPresenter getEditCategoriesPresenter() {
            // Each call builds a new presenter from the memoized repositories. The edit presenter
            // and the add/edit presenter therefore work on the same repository objects that
            // getCategoriesRepository() and getActivitiesRepository() return.
            return new EditCategoriesPresenter(
                    provideCategoriesRepositoryProvider.get(), provideActivitiesRepositoryProvider.get());
        }

        @Override
        public AddEditCategoryPresenter getAddEditCategoryPresenter() {
            return new AddEditCategoryPresenter(
                    provideCategoriesRepositoryProvider.get(), provideActivitiesRepositoryProvider.get());
        }

        @Override
        public CategoriesRepository getCategoriesRepository() {
            return provideCategoriesRepositoryProvider.get();
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        /**
         * Neither category screen receives any injected members from this component; both methods
         * leave their argument unchanged.
         */
        @Override
        public void inject(EditCategoriesFragment editCategoriesFragment) {
        }

        @Override
        public void inject(AddEditCategoryActivity addEditCategoryActivity) {
        }
    }

    /**
     * Onboarding graph: repositories, the widget manager, and data helpers that are built fresh on
     * each request. Both Firebase config and FirebaseEvents come from the outer component.
     */
    public final class OnBoardingComponentImpl implements OnBoardingComponent {
        public final DataAccessModule dataAccessModuleOfOnBoardingComponentImpl;

        public final TrackTimeWidgetModule trackTimeWidgetModuleOfOnBoardingComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<CategoriesRepository> provideCategoriesRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<SettingsRepository> provideSettingsRepositoryProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<AppWidgetManager> provideAppWidgetManagerProvider;

        public Provider<ComponentName> provideWidgetComponentNameProvider;

        public Provider<TrackTimeWidgetManager> provideTrackTimeWidgetManagerProvider;

        public OnBoardingComponentImpl() {
            // Both modules are created internally. initialize() then wires the repositories before
            // the widget providers, using the same ordering rule as the other components.
            this.dataAccessModuleOfOnBoardingComponentImpl = new DataAccessModule();
            this.trackTimeWidgetModuleOfOnBoardingComponentImpl = new TrackTimeWidgetModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // The four repositories assigned below all capture this reference. The settings
            // repository pairs it with Prefs instead of Realm.
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfOnBoardingComponentImpl,
                                    provideFirebaseDatabaseProvider,
                                    provideFirebaseAuthProvider));
            this.provideCategoriesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideCategoriesRepositoryFactory.create(
                                    dataAccessModuleOfOnBoardingComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfOnBoardingComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideSettingsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideSettingsRepositoryFactory.create(
                                    dataAccessModuleOfOnBoardingComponentImpl, providePrefsProvider, provideFirebaseUserReferenceProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfOnBoardingComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            // The three widget providers are used only by getFirstTrackPresenter() in this
            // component.
            this.provideAppWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideAppWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfOnBoardingComponentImpl, contextProvider));
            this.provideWidgetComponentNameProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideWidgetComponentNameFactory.create(
                                    trackTimeWidgetModuleOfOnBoardingComponentImpl, contextProvider));
            this.provideTrackTimeWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfOnBoardingComponentImpl, contextProvider, provideAppWidgetManagerProvider, provideWidgetComponentNameProvider));
        }

        @Override
        public OnBoardingPresenter getOnBoardingPresenter() {
            // The helper comes from getDefineActivitiesDataHelper(), which constructs a new one
            // each time. This presenter and the define-activities presenter never hold the same
            // helper object.
            return new OnBoardingPresenter(
                    provideFirebaseRemoteConfigProvider.get(),
                    getDefineActivitiesDataHelper(),
                    provideCategoriesRepositoryProvider.get(),
                    provideActivitiesRepositoryProvider.get());
        }

        @Override
        public DefineActivitiesPresenter getDefineActivitiesPresenter() {
            // Seven dependencies. The five repository and Firebase inputs are shared per instance,
            // while the data helper is a fresh object created for this presenter alone.
            return new DefineActivitiesPresenter(
                    provideFirebaseEventsProvider.get(),
                    provideFirebaseRemoteConfigProvider.get(),
                    provideSettingsRepositoryProvider.get(),
                    provideEventsRepositoryProvider.get(),
                    provideActivitiesRepositoryProvider.get(),
                    provideCategoriesRepositoryProvider.get(),
                    getDefineActivitiesDataHelper());
        }

        @Override
        public DefineActivitiesDataHelper getDefineActivitiesDataHelper() {
            // Not memoized: every call, including the calls made inside the two presenter getters
            // above, constructs a new helper with no arguments.
            return new DefineActivitiesDataHelper();
        }

        @Override
        public FirstGoalDataHelper getFirstGoalDataHelper() {
            // Also unmemoized. getFirstGoalPresenter() obtains its own helper through this method,
            // so it never shares one with an earlier caller.
            return new FirstGoalDataHelper();
        }

        @Override
        public FirstGoalPresenter getFirstGoalPresenter() {
            return new FirstGoalPresenter(
                    provideFirebaseEventsProvider.get(),
                    getFirstGoalDataHelper(),
                    provideActivitiesRepositoryProvider.get());
        }

        @Override
        public FirstTrackPresenter getFirstTrackPresenter() {
            // The only onboarding presenter that needs the widget manager. It gets the memoized
            // one together with shared Prefs, FirebaseEvents and remote config.
            return new FirstTrackPresenter(
                    provideFirebaseEventsProvider.get(),
                    providePrefsProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get(),
                    provideFirebaseRemoteConfigProvider.get());
        }

        @Override
        public void inject(OnBoardingActivity onBoardingActivity) {
            injectOnBoardingActivity(onBoardingActivity);
        }

        /**
         * No members are injected into DefineActivitiesFragment or FirstGoalFragment; both methods
         * leave their argument unchanged.
         */
        @Override
        public void inject(DefineActivitiesFragment defineActivitiesFragment) {
        }

        @Override
        public void inject(FirstTrackActivity firstTrackActivity) {
            injectFirstTrackActivity(firstTrackActivity);
        }

        @Override
        public void inject(FirstGoalFragment firstGoalFragment) {
        }

        /**
         * Both onboarding activities receive just the base activity's Prefs, which is the outer
         * shared instance.
         */
        public final OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        public final FirstTrackActivity injectFirstTrackActivity(FirstTrackActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * The largest graph in this class, serving the home-screen widget. Query handlers,
     * repositories, tracking and reminder services, billing and the widget manager all feed one
     * memoized TrackTimeWidgetPresenter. The factory injected here reuses the same tracked-time
     * handler.
     */
    public final class TrackTimeWidgetComponentImpl implements TrackTimeWidgetComponent {
        public final DataAccessModule dataAccessModuleOfTrackTimeWidgetComponentImpl;

        public final TrackTimeWidgetModule trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl;

        public Provider<GetEventsByDatesHandler> provideGetEventsByDatesHandlerProvider;

        public Provider<GetGoalTrackedTimeHandler> provideGetGoalTrackedTimeHandlerProvider;

        public Provider<AppWidgetManager> provideAppWidgetManagerProvider;

        public Provider<ComponentName> provideWidgetComponentNameProvider;

        public Provider<TrackTimeWidgetManager> provideTrackTimeWidgetManagerProvider;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<TrackingReminderService> provideTrackingReminderServiceProvider;

        public Provider<TrackingService> provideTrackingServiceProvider;

        public Provider<GoalsRepository> provideGoalsRepositoryProvider;

        public Provider<SubscriptionsRepository> provideSubscriptionsRepositoryProvider;

        public Provider<BillingManager> provideBillingManagerProvider;

        public Provider<TrackTimeWidgetPresenter> provideTrackTimeWidgetPresenterProvider;

        public TrackTimeWidgetComponentImpl() {
            // Creates both modules internally, so a new widget component never shares module
            // instances with the other components.
            this.dataAccessModuleOfTrackTimeWidgetComponentImpl = new DataAccessModule();
            this.trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl = new TrackTimeWidgetModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // Order follows the dependencies. The handlers come first, then the widget manager
            // trio, the user reference and the repositories. The reminder service precedes the
            // tracking service that wraps it, and billing follows the subscriptions repository.
            // The presenter comes last because it captures twelve of these providers.
            this.provideGetEventsByDatesHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetEventsByDatesHandlerFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl, provideRealmDatabaseProvider));
            // The tracked-time handler captures the events-by-dates handler assigned just above,
            // plus Prefs.
            this.provideGetGoalTrackedTimeHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl, provideGetEventsByDatesHandlerProvider, providePrefsProvider));
            this.provideAppWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideAppWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl, contextProvider));
            this.provideWidgetComponentNameProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideWidgetComponentNameFactory.create(
                                    trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl, contextProvider));
            this.provideTrackTimeWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl,
                                    contextProvider,
                                    provideAppWidgetManagerProvider,
                                    provideWidgetComponentNameProvider));
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            // Captures the events repository assigned above. The tracking service on the next
            // assignment then captures this reminder provider, so both services share that
            // repository.
            this.provideTrackingReminderServiceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideTrackingReminderServiceFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl, provideEventsRepositoryProvider, providePrefsProvider));
            // Built from the events repository, Prefs and the reminder service. All three are
            // already assigned, so the presenter below and any other holder see one service object
            // per component.
            this.provideTrackingServiceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideTrackingServiceFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl,
                                    provideEventsRepositoryProvider,
                                    providePrefsProvider,
                                    provideTrackingReminderServiceProvider));
            this.provideGoalsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGoalsRepositoryFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideSubscriptionsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideSubscriptionsRepositoryFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl, providePrefsProvider, provideFirebaseUserReferenceProvider));
            // BillingManager combines Context, the subscriptions repository just assigned,
            // FirebaseEvents, remote config and Prefs. This instance is separate from the one in
            // PurchaseComponentImpl.
            this.provideBillingManagerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideBillingManagerFactory.create(
                                    dataAccessModuleOfTrackTimeWidgetComponentImpl,
                                    contextProvider,
                                    provideSubscriptionsRepositoryProvider,
                                    provideFirebaseEventsProvider,
                                    provideFirebaseRemoteConfigProvider,
                                    providePrefsProvider));
            // Unlike the presenters elsewhere in this class, the widget presenter is wrapped in
            // DoubleCheck. getTrackTimePresenter() therefore returns one presenter per component
            // instance, built on first request from the twelve providers assigned above.
            this.provideTrackTimeWidgetPresenterProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetPresenterFactory.create(
                                    trackTimeWidgetModuleOfTrackTimeWidgetComponentImpl,
                                    provideEventsRepositoryProvider,
                                    provideActivitiesRepositoryProvider,
                                    provideFirebaseEventsProvider,
                                    provideTrackingServiceProvider,
                                    providePrefsProvider,
                                    provideGoalsRepositoryProvider,
                                    provideGetGoalTrackedTimeHandlerProvider,
                                    provideGetEventsByDatesHandlerProvider,
                                    provideBillingManagerProvider,
                                    provideFirebaseRemoteConfigProvider,
                                    provideFirebaseAuthProvider,
                                    provideTrackTimeWidgetManagerProvider));
        }

        @Override
        public void inject(TrackTimeWidgetFactory trackTimeWidgetFactory) {
            injectTrackTimeWidgetFactory(trackTimeWidgetFactory);
        }

        /**
         * TrackTimeWidget itself receives no injected members; this method leaves it unchanged.
         */
        @Override
        public void inject(TrackTimeWidget trackTimeWidget) {
        }

        /**
         * Returns the same presenter on repeated calls to one component instance. A second
         * TrackTimeWidgetComponentImpl would create a different presenter.
         */
        @Override
        public TrackTimeWidgetPresenter getTrackTimePresenter() {
            return provideTrackTimeWidgetPresenterProvider.get();
        }

        @Override
        public TrackTimeWidgetManager getTrackTimeWidgetManager() {
            return provideTrackTimeWidgetManagerProvider.get();
        }

        /**
         * The factory gets Prefs and the same memoized tracked-time handler that the widget
         * presenter was built with.
         */
        public final TrackTimeWidgetFactory injectTrackTimeWidgetFactory(TrackTimeWidgetFactory instance) {
            TrackTimeWidgetFactory_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            TrackTimeWidgetFactory_MembersInjector.injectGetGoalTrackedTimeHandler(
                    instance, provideGetGoalTrackedTimeHandlerProvider.get());
            return instance;
        }
    }

    /**
     * Category statistics graph: three repositories plus the date-navigation stream.
     * SwipePositionToDate and RxTabsStream are private to each instance, so they are not the ones
     * held by StatisticsComponentImpl.
     */
    public final class CategoryStatisticsComponentImpl implements CategoryStatisticsComponent {
        public final DataAccessModule dataAccessModuleOfCategoryStatisticsComponentImpl;

        public final StatisticsModule statisticsModuleOfCategoryStatisticsComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<CategoriesRepository> provideCategoriesRepositoryProvider;

        public Provider<SwipePositionToDate> provideSwipePositionToDateProvider;

        public Provider<RxTabsStream> provideRxTabsStreamProvider;

        public CategoryStatisticsComponentImpl() {
            // Creates a DataAccessModule and a StatisticsModule; no widget module is involved
            // here.
            this.dataAccessModuleOfCategoryStatisticsComponentImpl = new DataAccessModule();
            this.statisticsModuleOfCategoryStatisticsComponentImpl = new StatisticsModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfCategoryStatisticsComponentImpl,
                                    provideFirebaseDatabaseProvider,
                                    provideFirebaseAuthProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfCategoryStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfCategoryStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideCategoriesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideCategoriesRepositoryFactory.create(
                                    dataAccessModuleOfCategoryStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            // SwipePositionToDate must be assigned before RxTabsStream, because the stream factory
            // captures it together with Prefs. getRxTabsStream() returns a stream built on this
            // instance's own mapping.
            this.provideSwipePositionToDateProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideSwipePositionToDateFactory.create(
                                    statisticsModuleOfCategoryStatisticsComponentImpl, contextProvider));
            this.provideRxTabsStreamProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideRxTabsStreamFactory.create(
                                    statisticsModuleOfCategoryStatisticsComponentImpl,
                                    provideSwipePositionToDateProvider,
                                    providePrefsProvider));
        }

        @Override
        public CategoryStatisticsPresenter createCategoryStatisticsPresenter() {
            // New presenter per call, using the memoized categories repository that
            // getCategoriesRepository() also returns.
            return new CategoryStatisticsPresenter(
                    provideCategoriesRepositoryProvider.get(), provideFirebaseEventsProvider.get());
        }

        @Override
        public RxTabsStream getRxTabsStream() {
            return provideRxTabsStreamProvider.get();
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        @Override
        public EventsRepository getEventsRepository() {
            return provideEventsRepositoryProvider.get();
        }

        @Override
        public CategoriesRepository getCategoriesRepository() {
            return provideCategoriesRepositoryProvider.get();
        }

        @Override
        public void inject(CategoryStatisticsFragment categoryStatisticsFragment) {
            injectCategoryStatisticsFragment(categoryStatisticsFragment);
        }

        /**
         * Only Prefs is injected into the fragment; its stream and repositories are available
         * through the getters above.
         */
        public final CategoryStatisticsFragment injectCategoryStatisticsFragment(CategoryStatisticsFragment instance) {
            CategoryStatisticsFragment_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * In-depth statistics graph. It has the same repository and date-stream chain as the other
     * statistics components, plus a memoized InDepthStatisticsComposer that only the presenter
     * uses.
     */
    public final class InDepthStatisticsComponentImpl implements InDepthStatisticsComponent {
        public final DataAccessModule dataAccessModuleOfInDepthStatisticsComponentImpl;

        public final StatisticsModule statisticsModuleOfInDepthStatisticsComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<CategoriesRepository> provideCategoriesRepositoryProvider;

        public Provider<SwipePositionToDate> provideSwipePositionToDateProvider;

        public Provider<RxTabsStream> provideRxTabsStreamProvider;

        public Provider<InDepthStatisticsComposer> provideInDepthStatisticsComposerProvider;

        public InDepthStatisticsComponentImpl() {
            this.dataAccessModuleOfInDepthStatisticsComponentImpl = new DataAccessModule();
            this.statisticsModuleOfInDepthStatisticsComponentImpl = new StatisticsModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfInDepthStatisticsComponentImpl,
                                    provideFirebaseDatabaseProvider,
                                    provideFirebaseAuthProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfInDepthStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfInDepthStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideCategoriesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideCategoriesRepositoryFactory.create(
                                    dataAccessModuleOfInDepthStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideSwipePositionToDateProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideSwipePositionToDateFactory.create(
                                    statisticsModuleOfInDepthStatisticsComponentImpl, contextProvider));
            this.provideRxTabsStreamProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideRxTabsStreamFactory.create(
                                    statisticsModuleOfInDepthStatisticsComponentImpl,
                                    provideSwipePositionToDateProvider,
                                    providePrefsProvider));
            // The composer depends on nothing but the module, so it could be assigned anywhere in
            // this method.
            this.provideInDepthStatisticsComposerProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideInDepthStatisticsComposerFactory.create(
                                    statisticsModuleOfInDepthStatisticsComponentImpl));
        }

        @Override
        public InDepthStatisticsPresenter createInDepthStatisticsPresenter() {
            // A new presenter per call, but it wraps the memoized composer. Two presenters from
            // one component therefore share the composer.
            return new InDepthStatisticsPresenter(
                    provideInDepthStatisticsComposerProvider.get(), provideFirebaseEventsProvider.get());
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        @Override
        public CategoriesRepository getCategoriesRepository() {
            return provideCategoriesRepositoryProvider.get();
        }

        @Override
        public EventsRepository getEventsRepository() {
            return provideEventsRepositoryProvider.get();
        }

        @Override
        public RxTabsStream getRxTabsStream() {
            return provideRxTabsStreamProvider.get();
        }

        /**
         * Receives no members from this component; the fragment is left unchanged.
         */
        @Override
        public void inject(InDepthStatisticsFragment inDepthStatisticsFragment) {
        }
    }

    /**
     * Statistics graph for the main screen: events and activities repositories plus the memoized
     * date-navigation pair. It also injects InDepthStatisticsActivity and the date navigation
     * view.
     */
    public final class StatisticsComponentImpl implements StatisticsComponent {
        public final DataAccessModule dataAccessModuleOfStatisticsComponentImpl;

        public final StatisticsModule statisticsModuleOfStatisticsComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<SwipePositionToDate> provideSwipePositionToDateProvider;

        public Provider<RxTabsStream> provideRxTabsStreamProvider;

        public StatisticsComponentImpl() {
            this.dataAccessModuleOfStatisticsComponentImpl = new DataAccessModule();
            this.statisticsModuleOfStatisticsComponentImpl = new StatisticsModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfStatisticsComponentImpl,
                                    provideFirebaseDatabaseProvider,
                                    provideFirebaseAuthProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(
                                    dataAccessModuleOfStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(
                                    dataAccessModuleOfStatisticsComponentImpl,
                                    provideRealmDatabaseProvider,
                                    provideFirebaseUserReferenceProvider));
            // Must precede the RxTabsStream assignment, which captures this provider together with
            // Prefs.
            this.provideSwipePositionToDateProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideSwipePositionToDateFactory.create(
                                    statisticsModuleOfStatisticsComponentImpl, contextProvider));
            this.provideRxTabsStreamProvider =
                    DoubleCheck.provider(
                            StatisticsModule_ProvideRxTabsStreamFactory.create(
                                    statisticsModuleOfStatisticsComponentImpl,
                                    provideSwipePositionToDateProvider,
                                    providePrefsProvider));
        }

        @Override
        public StatisticsPresenter createStatisticsPresenter() {
            // Needs only the events repository, which is the same object getEventsRepository()
            // returns.
            return new StatisticsPresenter(provideEventsRepositoryProvider.get());
        }

        @Override
        public ActivityStatisticsPresenter createActivityStatisticsPresenter() {
            // Uses the memoized activities repository together with the shared FirebaseEvents.
            return new ActivityStatisticsPresenter(
                    provideActivitiesRepositoryProvider.get(), provideFirebaseEventsProvider.get());
        }

        @Override
        public RxTabsStream getRxTabsStream() {
            return provideRxTabsStreamProvider.get();
        }

        @Override
        public EventsRepository getEventsRepository() {
            return provideEventsRepositoryProvider.get();
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        @Override
        public void inject(StatisticsActivity statisticsActivity) {
            injectStatisticsActivity(statisticsActivity);
        }

        @Override
        public void inject(ActivityStatisticsFragment activityStatisticsFragment) {
            injectActivityStatisticsFragment(activityStatisticsFragment);
        }

        @Override
        public void inject(StatisticsDateNavigationView statisticsDateNavigationView) {
            injectStatisticsDateNavigationView(statisticsDateNavigationView);
        }

        /**
         * The in-depth activity is injected by this component rather than by
         * InDepthStatisticsComponentImpl. It receives only Prefs, through the base activity
         * injector.
         */
        @Override
        public void inject(InDepthStatisticsActivity inDepthStatisticsActivity) {
            injectInDepthStatisticsActivity(inDepthStatisticsActivity);
        }

        /**
         * Only the base activity's Prefs field is set.
         */
        public final StatisticsActivity injectStatisticsActivity(StatisticsActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        public final ActivityStatisticsFragment injectActivityStatisticsFragment(ActivityStatisticsFragment instance) {
            ActivityStatisticsFragment_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        /**
         * Sets three fields. The RxTabsStream was itself built from the same memoized
         * SwipePositionToDate injected next, so within one component the view and its stream use
         * one mapping object.
         */
        public final StatisticsDateNavigationView injectStatisticsDateNavigationView(
                StatisticsDateNavigationView instance) {
            StatisticsDateNavigationView_MembersInjector.injectRxTabsStream(instance, provideRxTabsStreamProvider.get());
            StatisticsDateNavigationView_MembersInjector.injectSwipePositionToDate(instance, provideSwipePositionToDateProvider.get());
            StatisticsDateNavigationView_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        public final InDepthStatisticsActivity injectInDepthStatisticsActivity(InDepthStatisticsActivity instance) {
            BaseActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * Lock screen graph around a caller-supplied DataAccessModule. It holds the repositories, the
     * tracking and reminder services, the goal handlers and the widget manager, shared by both
     * lock screen presenters and the member injections of one instance.
     */
    public final class LockScreenComponentImpl implements LockScreenComponent {
        public final DataAccessModule dataAccessModuleOfLockScreenComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;

        public Provider<EventsRepository> provideEventsRepositoryProvider;

        public Provider<GoalsRepository> provideGoalsRepositoryProvider;

        public Provider<GetEventsByDatesHandler> provideGetEventsByDatesHandlerProvider;

        public Provider<GetGoalTrackedTimeHandler> provideGetGoalTrackedTimeHandlerProvider;

        public Provider<TrackingReminderService> provideTrackingReminderServiceProvider;

        public Provider<TrackingService> provideTrackingServiceProvider;

        public final TrackTimeWidgetModule trackTimeWidgetModuleOfLockScreenComponentImpl;

        public Provider<AppWidgetManager> provideAppWidgetManagerProvider;

        public Provider<ComponentName> provideWidgetComponentNameProvider;

        public Provider<TrackTimeWidgetManager> provideTrackTimeWidgetManagerProvider;

        public LockScreenComponentImpl(DataAccessModule dataAccessModule) {
            // Rejects a null module before initialize() passes it to each DataAccessModule
            // factory.
            this.dataAccessModuleOfLockScreenComponentImpl = Preconditions.checkNotNull(dataAccessModule);
            this.trackTimeWidgetModuleOfLockScreenComponentImpl = new TrackTimeWidgetModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // The user reference comes first, then the three repositories that capture it. The two
            // handlers come next, then the reminder service before the tracking service that wraps
            // it, and the widget trio last.
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider));
            this.provideActivitiesRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideActivitiesRepositoryFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideEventsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideEventsRepositoryFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideGoalsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGoalsRepositoryFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideRealmDatabaseProvider, provideFirebaseUserReferenceProvider));
            this.provideGetEventsByDatesHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetEventsByDatesHandlerFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideRealmDatabaseProvider));
            this.provideGetGoalTrackedTimeHandlerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideGetGoalTrackedTimeHandlerFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideGetEventsByDatesHandlerProvider, providePrefsProvider));
            this.provideTrackingReminderServiceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideTrackingReminderServiceFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideEventsRepositoryProvider, providePrefsProvider));
            // Built from the events repository, Prefs and the reminder service assigned above.
            // Both presenters receive this one tracking service.
            this.provideTrackingServiceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideTrackingServiceFactory.create(dataAccessModuleOfLockScreenComponentImpl, provideEventsRepositoryProvider, providePrefsProvider, provideTrackingReminderServiceProvider));
            this.provideAppWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideAppWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfLockScreenComponentImpl, contextProvider));
            this.provideWidgetComponentNameProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideWidgetComponentNameFactory.create(
                                    trackTimeWidgetModuleOfLockScreenComponentImpl, contextProvider));
            this.provideTrackTimeWidgetManagerProvider =
                    DoubleCheck.provider(
                            TrackTimeWidgetModule_ProvideTrackTimeWidgetManagerFactory.create(
                                    trackTimeWidgetModuleOfLockScreenComponentImpl, contextProvider, provideAppWidgetManagerProvider, provideWidgetComponentNameProvider));
        }

        @Override
        public ActivitiesRepository getActivitiesRepository() {
            return provideActivitiesRepositoryProvider.get();
        }

        @Override
        public EventsRepository getEventsRepository() {
            return provideEventsRepositoryProvider.get();
        }

        @Override
        public LockSceenSplitTimePresenter createLockSceenSplitTimePresenter() {
            // New presenter per call. It shares the events repository, tracking service and widget
            // manager with the main lock screen presenter from the same component.
            return new LockSceenSplitTimePresenter(
                    provideEventsRepositoryProvider.get(),
                    provideActivitiesRepositoryProvider.get(),
                    provideGetEventsByDatesHandlerProvider.get(),
                    providePrefsProvider.get(),
                    provideTrackingServiceProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get());
        }

        @Override
        public LockScreenPresenter createLockScreenPresenter() {
            // Ten dependencies, all memoized except the presenter itself. The reminder service
            // passed here is the same object the tracking service was built with.
            return new LockScreenPresenter(
                    provideActivitiesRepositoryProvider.get(),
                    provideEventsRepositoryProvider.get(),
                    provideGoalsRepositoryProvider.get(),
                    provideGetEventsByDatesHandlerProvider.get(),
                    provideGetGoalTrackedTimeHandlerProvider.get(),
                    providePrefsProvider.get(),
                    provideFirebaseEventsProvider.get(),
                    provideTrackingServiceProvider.get(),
                    provideTrackTimeWidgetManagerProvider.get(),
                    provideTrackingReminderServiceProvider.get());
        }

        @Override
        public void inject(LockScreenSplitTimeFragment lockScreenSplitTimeFragment) {
            injectLockScreenSplitTimeFragment(lockScreenSplitTimeFragment);
        }

        @Override
        public void inject(LockScreenActivity lockScreenActivity) {
            injectLockScreenActivity(lockScreenActivity);
        }

        @Override
        public void inject(LockScreenFragment lockScreenFragment) {
            injectLockScreenFragment(lockScreenFragment);
        }

        public final LockScreenSplitTimeFragment injectLockScreenSplitTimeFragment(LockScreenSplitTimeFragment instance) {
            LockScreenSplitTimeFragment_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }

        /**
         * Fills five fields. The activities repository comes from this component, while Prefs,
         * FirebaseEvents, FirebaseAuth and TelephonyManager come from the outer component. The
         * telephony object is therefore shared across all lock screen component instances.
         */
        public final LockScreenActivity injectLockScreenActivity(LockScreenActivity instance) {
            LockScreenActivity_MembersInjector.injectActivitiesRepository(instance, provideActivitiesRepositoryProvider.get());
            LockScreenActivity_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            LockScreenActivity_MembersInjector.injectFirebaseEvents(instance, provideFirebaseEventsProvider.get());
            LockScreenActivity_MembersInjector.injectFirebaseAuth(instance, provideFirebaseAuthProvider.get());
            LockScreenActivity_MembersInjector.injectTelephonyManager(instance, provideTelephonyManagerProvider.get());
            return instance;
        }

        public final LockScreenFragment injectLockScreenFragment(LockScreenFragment instance) {
            // Both lock screen fragments receive only the shared Prefs.
            LockScreenFragment_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
            return instance;
        }
    }

    /**
     * Purchase graph: user reference, subscriptions repository and a memoized BillingManager. The
     * dialog presenter and getBillingManager() from one instance hand out the same manager.
     */
    public final class PurchaseComponentImpl implements PurchaseComponent {
        public final DataAccessModule dataAccessModuleOfPurchaseComponentImpl;

        public Provider<DatabaseReference> provideFirebaseUserReferenceProvider;

        public Provider<SubscriptionsRepository> provideSubscriptionsRepositoryProvider;

        public Provider<BillingManager> provideBillingManagerProvider;

        public PurchaseComponentImpl() {
            // Creates its own DataAccessModule and no other module.
            this.dataAccessModuleOfPurchaseComponentImpl = new DataAccessModule();
            initialize();
        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            this.provideFirebaseUserReferenceProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideFirebaseUserReferenceFactory.create(
                                    dataAccessModuleOfPurchaseComponentImpl,
                                    provideFirebaseDatabaseProvider,
                                    provideFirebaseAuthProvider));
            this.provideSubscriptionsRepositoryProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideSubscriptionsRepositoryFactory.create(
                                    dataAccessModuleOfPurchaseComponentImpl,
                                    providePrefsProvider,
                                    provideFirebaseUserReferenceProvider));
            // Assigned last because it captures the subscriptions repository provider. That
            // repository in turn captures the user reference assigned first.
            this.provideBillingManagerProvider =
                    DoubleCheck.provider(
                            DataAccessModule_ProvideBillingManagerFactory.create(
                                    dataAccessModuleOfPurchaseComponentImpl,
                                    contextProvider,
                                    provideSubscriptionsRepositoryProvider,
                                    provideFirebaseEventsProvider,
                                    provideFirebaseRemoteConfigProvider,
                                    providePrefsProvider));
        }

        @Override
        public PurchaseDialogPresenter getPurchaseDialogPresenter() {
            // New presenter each call, but with the instance's single BillingManager, the same
            // object getBillingManager() returns.
            return new PurchaseDialogPresenter(
                    provideBillingManagerProvider.get(),
                    provideFirebaseRemoteConfigProvider.get(),
                    provideFirebaseEventsProvider.get(),
                    providePrefsProvider.get());
        }

        @Override
        public PurchaseDialogPagerItemPresenter getPurchaseDialogPagerItemPresenter() {
            // Needs only the shared FirebaseEvents and Prefs; no billing objects are involved.
            return new PurchaseDialogPagerItemPresenter(
                    provideFirebaseEventsProvider.get(), providePrefsProvider.get());
        }

        @Override
        public BillingManager getBillingManager() {
            return provideBillingManagerProvider.get();
        }

        /**
         * Neither purchase fragment receives injected members; both methods leave their argument
         * unchanged.
         */
        @Override
        public void inject(PurchaseDialogFragment purchaseDialogFragment) {
        }

        @Override
        public void inject(PurchaseDialogPagerItemFragment purchaseDialogPagerItemFragment) {
        }
    }
}
