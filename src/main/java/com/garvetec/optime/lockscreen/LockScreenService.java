/*
 * Runs a foreground service that keeps LockScreenReceiver registered for screen on and off events
 * while the service is alive. onCreate registers the receiver and sets up Firebase Analytics,
 * tagging it with the signed-in user's id when there is one. onStartCommand logs a start event and
 * moves the service to the foreground with an ongoing notification that opens LockScreenActivity.
 * onDestroy unregisters the receiver and broadcasts the RestartLockScreenService action, which
 * RestartServiceReceiver answers by starting the service again when the lock screen is enabled.
 */
package com.garvetec.optime.lockscreen;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.LockScreenActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Silences deprecation warnings for the KeyguardLock and PRIORITY_MIN used below.
 */
@SuppressWarnings({"deprecation"})
public class LockScreenService extends Service {

    private BroadcastReceiver screenReceiver;
    private FirebaseAnalytics firebaseAnalytics;
    // Set in onCreate and read through getInstance so other code can reach the running service;
    // null before the first create.
    private static LockScreenService instance = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Logger.debug("LockScreenService onCreate()");
        screenReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts are only delivered to receivers registered at runtime, so
        // events arrive only while this service lives.
        registerReceiver(screenReceiver, filter);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            firebaseAnalytics.setUserId(currentUser.getUid());
            firebaseAnalytics.setUserProperty("UserId", currentUser.getUid());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        firebaseAnalytics.logEvent("tracking_service_start", new Bundle());

        startForeground();
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        firebaseAnalytics.logEvent("tracking_service_destroy", new Bundle());

        unregisterReceiver(screenReceiver);
        // Broadcast for a receiver that restarts the service, such as RestartServiceReceiver,
        // which checks the lock screen setting first.
        sendBroadcast(new Intent("RestartLockScreenService"));
    }

    public static LockScreenService getInstance() {
        return instance;
    }

    public void enableKeyguard() {
        KeyguardManager kgMgr = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Re-enables the system keyguard through a KeyguardLock tagged IN.
        KeyguardManager.KeyguardLock kgLock = kgMgr.newKeyguardLock("IN");
        kgLock.reenableKeyguard();
    }

    public void startForeground() {
        Intent notificationIntent = new Intent(this, LockScreenActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT updates any existing PendingIntent with request code 0 to this
        // intent instead of keeping the old one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText(getString(R.string.manual_tracking))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setColor(ResUtils.getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent).setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN).build();
        // The fixed id means repeated starts update the same notification rather than posting a
        // new one.
        startForeground(7314, notification);
    }
}
