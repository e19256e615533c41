/*
 * Copies five dependencies from Dagger providers into LockScreenActivity's public @Inject fields.
 * The constructor, or create, stores one provider per field. injectMembers then calls get on each
 * provider and assigns the results in declaration order. The static injectX methods each set a
 * single field from a value the caller already holds. Because the fields are assigned after
 * construction, the activity can use them only once injection has run, which
 * LockScreenActivity.onCreate triggers before reading prefs.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.telephony.TelephonyManager;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenActivity_MembersInjector implements MembersInjector<LockScreenActivity> {
  /**
   * Each provider decides whether get returns a shared or a new instance; this class only calls
   * it.
   */
  public final Provider<ActivitiesRepository> activitiesRepositoryProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<FirebaseEvents> firebaseEventsProvider;

  public final Provider<FirebaseAuth> firebaseAuthProvider;

  public final Provider<TelephonyManager> telephonyManagerProvider;

  public LockScreenActivity_MembersInjector(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.activitiesRepositoryProvider = activitiesRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.firebaseEventsProvider = firebaseEventsProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<LockScreenActivity> create(
      Provider<ActivitiesRepository> activitiesRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<FirebaseEvents> firebaseEventsProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new LockScreenActivity_MembersInjector(
        activitiesRepositoryProvider,
        prefsProvider,
        firebaseEventsProvider,
        firebaseAuthProvider,
        telephonyManagerProvider);
  }

  /**
   * Calls get on every provider each time, so injecting again replaces every field with whatever
   * the providers return then.
   */
  @Override
  public void injectMembers(LockScreenActivity instance) {
    instance.activitiesRepository = activitiesRepositoryProvider.get();
    instance.prefs = prefsProvider.get();
    instance.firebaseEvents = firebaseEventsProvider.get();
    instance.firebaseAuth = firebaseAuthProvider.get();
    instance.telephonyManager = telephonyManagerProvider.get();
  }

  /**
   * Sets one field directly with no provider involved, leaving the other four untouched.
   */
  public static void injectActivitiesRepository(
      LockScreenActivity instance, ActivitiesRepository activitiesRepository) {
    instance.activitiesRepository = activitiesRepository;
  }

  public static void injectPrefs(LockScreenActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFirebaseEvents(
      LockScreenActivity instance, FirebaseEvents firebaseEvents) {
    instance.firebaseEvents = firebaseEvents;
  }

  public static void injectFirebaseAuth(LockScreenActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectTelephonyManager(
      LockScreenActivity instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }
}
