package com.garvetec.optime.lockscreen.service;

import android.app.KeyguardManager;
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
import com.garvetec.optime.lockscreen.LockScreenActivity;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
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
        registerReceiver(screenReceiver, filter);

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
     * Puts the service in the foreground. Tapping the ongoing notification opens
     * LockScreenActivity in a fresh task.
     */
    public void startForeground() {
        Intent resultIntent = new Intent(this, LockScreenActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
        // intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A foreground notification id must be nonzero. PRIORITY_MIN keeps the ongoing entry low
        // in the shade.
        startForeground(7314, new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText(getString(R.string.manual_tracking))
                .setSmallIcon(R.drawable.ic_logo_white)
                .setColor(ResUtils.getColor(R.color.colorPrimary))
                .setContentIntent(resultPendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN).build());

    }
}
