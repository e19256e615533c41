/*
 * Builds SettingsPresenter for Dagger from one Provider per constructor dependency. The providers
 * are stored when the factory is built, and each get() call asks every provider for an instance
 * and passes them to the constructor, so every call yields a new presenter. Whether the
 * dependencies themselves are shared depends on how those providers are scoped. The static create
 * method only wraps the constructor.
 */
package com.garvetec.optime.presentation.settings;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SettingsRepository;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  /**
   * One provider for each constructor parameter. Providers are held, not resolved, so no
   * dependency is created until get() runs.
   */
  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public final Provider<CategoriesRepository> categoriesRepositoryProvider;

  public final Provider<SettingsRepository> settingsRepositoryProvider;

  public final Provider<GoalsRepository> goalsRepositoryProvider;

  public final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider;

  public final Provider<TrackingReminderService> trackingReminderServiceProvider;

  public SettingsPresenter_Factory(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.goalsRepositoryProvider = goalsRepositoryProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.trackTimeWidgetManagerProvider = trackTimeWidgetManagerProvider;
    this.trackingReminderServiceProvider = trackingReminderServiceProvider;
  }

  /**
   * The argument order must match the SettingsPresenter constructor exactly: events, activities,
   * categories, settings, goals, subscriptions, prefs, analytics, widget manager, reminder
   * service. Because all ten types differ, a swap would not compile.
   */
  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter(
        eventsRepositoryProvider.get(),
        activitiesRepositoryProvider.get(),
        categoriesRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        goalsRepositoryProvider.get(),
        subscriptionsRepositoryProvider.get(),
        prefsProvider.get(),
        firebaseEventsProvider.get(),
        trackTimeWidgetManagerProvider.get(),
        trackingReminderServiceProvider.get());
  }

  /**
   * Returns a new factory typed as the Dagger Factory interface; it adds no caching of its own.
   */
  public static Factory<SettingsPresenter> create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<GoalsRepository> goalsRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<TrackTimeWidgetManager> trackTimeWidgetManagerProvider,
      Provider<TrackingReminderService> trackingReminderServiceProvider) {
    return new SettingsPresenter_Factory(
        eventsRepositoryProvider,
        activitiesRepositoryProvider,
        categoriesRepositoryProvider,
        settingsRepositoryProvider,
        goalsRepositoryProvider,
        subscriptionsRepositoryProvider,
        prefsProvider,
        firebaseEventsProvider,
        trackTimeWidgetManagerProvider,
        trackingReminderServiceProvider);
  }
}
