/*
 * Dagger module that hands the Application to the graph as Application, as Context and through its
 * Resources. It builds the app-wide services on it: Prefs, FirebaseEvents over FirebaseAnalytics,
 * and the Firebase auth, database and Remote Config instances. Providers that take a Context
 * receive the Application itself, because provideContext returns it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

import javax.inject.Singleton;

/**
 * Application-level bindings, built around the Application passed in by BaseApplication. Every
 * binding is a singleton except the Realm one, which opens the default Realm on each request.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Returning the Application makes every injected Context an application context, which
        // lives as long as the process.
        return application;
    }

    @Provides
    @Singleton
    public Resources provideResources() {
        return application.getResources();
    }

    @Provides
    @Singleton
    public Prefs providePrefs(Context appContext) {
        // Built once per component from the application context.
        return new Prefs(appContext);
    }

    @Provides
    @Singleton
    public FirebaseAnalytics provideFirebaseAnalytics(Context appContext) {
        return FirebaseAnalytics.getInstance(appContext);
    }

    @Provides
    @Singleton
    public FirebaseEvents provideFirebaseEvents(FirebaseAnalytics analytics) {
        return new FirebaseEvents(analytics);
    }

    @Provides
    @Singleton
    public FirebaseAuth provideFirebaseAuth() {
        // getInstance already returns a process-wide object; Singleton makes the component hand
        // out that same reference each time.
        return FirebaseAuth.getInstance();
    }

    @Provides
    @Singleton
    public FirebaseDatabase provideFirebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    public FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    // Unscoped: each injection gets the default Realm of the calling thread.
    @Provides
    public Realm provideRealmDatabase() {
        // Realm.getDefaultInstance opens a reference that must be closed by whoever receives it;
        // with no scope, each injection point owns its own.
        return Realm.getDefaultInstance();
    }
}
