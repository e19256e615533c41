/*
 * Dagger module that builds the widget's manager and presenter. The provider's ComponentName and
 * the system AppWidgetManager feed TrackTimeWidgetManagerImpl, which then becomes the last of the
 * presenter's dependencies. Every binding is ActivityScope, so a component of that scope reuses
 * one instance of each. The repositories, handlers, analytics, billing and Firebase objects the
 * presenter takes come from bindings outside this module.
 */
package com.garvetec.optime.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import com.garvetec.optime.infrastructure.di.ActivityScope
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager
import com.garvetec.optime.presentation.tracking.TrackingService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides

@Module
class TrackTimeWidgetModule {

    @ActivityScope
    @Provides
    fun provideWidgetComponentName(context: Context): ComponentName {
        // Identifies the TrackTimeWidget provider. The manager uses it to look up instance ids,
        // address update broadcasts and request pinning.
        return ComponentName(context, TrackTimeWidget::class.java)
    }

    @ActivityScope
    @Provides
    fun provideAppWidgetManager(context: Context): AppWidgetManager {
        // System service lookup bound to the given context; the manager uses it for all widget
        // calls.
        return AppWidgetManager.getInstance(context)
    }

    @ActivityScope
    @Provides
    fun provideTrackTimeWidgetManager(context: Context, appWidgetManager: AppWidgetManager, componentName: ComponentName): TrackTimeWidgetManager {
        // Receives the same scoped ComponentName and AppWidgetManager provided above, so the
        // manager and any other consumer share them.
        return TrackTimeWidgetManagerImpl(context, appWidgetManager, componentName)
    }

    @ActivityScope
    @Provides
    fun provideTrackTimeWidgetPresenter(
            eventsRepository: EventsRepository,
            activitiesRepository: ActivitiesRepository,
            analytics: FirebaseEvents,
            trackingService: TrackingService,
            prefs: Prefs,
            goalsRepository: GoalsRepository,
            getGoalTrackedTimeHandler: GetGoalTrackedTimeHandler,
            getEventsByDatesHandler: GetEventsByDatesHandler,
            billingManager: BillingManager,
            remoteConfig: FirebaseRemoteConfig,
            firebaseAuth: FirebaseAuth,
            trackTimeWidgetManager: TrackTimeWidgetManager
    ): TrackTimeWidgetPresenter {
        // Arguments are passed through in the constructor's order. Selection state is not passed
        // here, because the factory reads TrackTimeWidgetPresenterImpl.selectedActivities directly
        // through the class.
        return TrackTimeWidgetPresenterImpl(
                eventsRepository,
                activitiesRepository,
                analytics,
                trackingService,
                prefs,
                goalsRepository,
                getGoalTrackedTimeHandler,
                getEventsByDatesHandler,
                billingManager,
                remoteConfig,
                firebaseAuth,
                trackTimeWidgetManager
        )
    }
}
