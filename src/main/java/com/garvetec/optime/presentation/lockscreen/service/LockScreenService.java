package com.garvetec.optime.presentation.lockscreen.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.presentation.lockscreen.LockScreenNotificationBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Foreground service that registers the screen on/off receiver
 * which starts the LockScreen Activity.
 */
public class LockScreenService extends Service {

    /**
     * Set in onCreate and not cleared in onDestroy. It is null until the service has been created
     * once.
     */
    private static LockScreenService instance;

    private BroadcastReceiver screenReceiver;

    private FirebaseAnalytics analytics;

    public LockScreenService() {
    }

    /**
     * Starts the service in the foreground; starting it while it runs only repeats
     * onStartCommand.
     */
    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Logger.debug("LockScreenService onCreate()");

        // Screen on/off broadcasts reach only receivers registered at runtime, so this one lives
        // as long as the service does.
        screenReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Apps targeting API 34 must say whether a runtime receiver is exported; the screen
        // broadcasts come from the system, which still reaches a not-exported receiver.
        ContextCompat.registerReceiver(this, screenReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        analytics = FirebaseAnalytics.getInstance(this);

        // The user id is set only when someone is signed in; otherwise analytics events carry no
        // user.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            analytics.setUserId(firebaseUser.getUid());
            analytics.setUserProperty("UserId", firebaseUser.getUid());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        analytics.logEvent("tracking_service_start", new Bundle());
        startForeground();


        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        analytics.logEvent("tracking_service_destroy", new Bundle());
        // Matches the registration in onCreate. Unregistering twice throws
        // IllegalArgumentException.
        unregisterReceiver(screenReceiver);
        // Announces the destruction under the action "RestartLockScreenService" so that a listener
        // can start the service again.
        sendBroadcast(new Intent("RestartLockScreenService"));
    }

    public static LockScreenService getInstance() {
        return instance;
    }

    public void enableKeyguard() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(
                Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
        keyguardLock.reenableKeyguard();
    }

    /**
     * Puts the service in the foreground with the ongoing "manual tracking" notification of
     * LockScreenNotificationBuilder; tapping it opens LockScreenActivity in a fresh task.
     */
    public void startForeground() {
        // A foreground notification id must be nonzero.
        startForeground(NotificationConstants.LOCKSCREEN_NOTIFICATION_ID, LockScreenNotificationBuilder.build(this));
    }
}
