/*
 * After a broadcast, restarts background work for a signed-in Firebase user only. It starts the
 * lock screen service, the tracking notification and the tracking reminder, each gated by its own
 * preference.
 */
package com.garvetec.optime.presentation.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.google.firebase.auth.FirebaseAuth;

public class RestartServiceReceiver extends BroadcastReceiver {

    public Prefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Don't start service if it's not logged
        if (FirebaseAuth.getInstance().getCurrentUser() == null)
            return;

        // Prefs are fetched on first use from the receiver's context and kept for later broadcasts
        // to the same instance.
        if (prefs == null)
            prefs = Dependencies.getPrefs(context);

        if (prefs.shouldLockScreenBeRunning()) {
            LockScreenService.start(context);
        }

        TrackingReminderService trackingReminderService = BaseApplication.getInstance().getTrackingReminderService();
        if (prefs.getTrackingNotificationEnabled()) {
            // Builds a new TrackingService with a fresh events repository and the application's
            // shared reminder service.
            TrackingService trackingService = new TrackingService(new EventsRepository(), prefs, trackingReminderService);
            trackingService.startTrackingNotification();
        }

        if (prefs.getTrackingNotificationReminderEnabled()) {
            trackingReminderService.startTrackingReminderNotification();
        }
    }
}
