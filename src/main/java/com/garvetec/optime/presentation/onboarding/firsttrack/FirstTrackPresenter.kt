/*
 * Presenter for the first-track onboarding screen that stores onboarding flags in Prefs, derives
 * the lock-screen setting from a remote-config flag, and asks for the tracking widget to be pinned
 * to the home screen. Each method is a single Prefs read or write, or a widget request. The only
 * link between methods is shared Prefs state: isLockScreenEnabled returns whatever
 * updateLockScreenEnabledValue last wrote there.
 */
package com.garvetec.optime.presentation.onboarding.firsttrack

import android.os.Build

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.config.FirebaseRemoteConfigConstants
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class FirstTrackPresenter @Inject constructor(
        firebaseEvents: FirebaseEvents,
        private val prefs: Prefs,
        private val trackTimeWidgetManager: TrackTimeWidgetManager,
        private val remoteConfig: FirebaseRemoteConfig) : MvpBasePresenter<FirstTrackContract.View>(), FirstTrackContract.Presenter {

    override fun setShowPurchasePopupAfterFirstTrack() {
        prefs.showPurchasePopupAfterFirstTrack = true
    }

    override fun isLockScreenEnabled() : Boolean = prefs.lockScreenEnabled

    override fun updateLockScreenEnabledValue() {
        // The lock screen is enabled exactly when the widget-onboarding flag is off. For example,
        // a flag of true stores false, and a key with no value reads as false and stores true.
        val lockScreenEnabled = ! remoteConfig.getBoolean(FirebaseRemoteConfigConstants.IS_WIDGET_ONBOARDING.value)
        prefs.lockScreenEnabled = lockScreenEnabled
    }

    override fun setFirstGoalOnboardedStatus(status : Boolean) {
        prefs.firstGoalOnboardedStatus = status
    }

    override fun setNotificationPermissionOnboardedStatus(status : Boolean) {
        prefs.notificationPermissionOnboardedStatus = status
    }

    override fun addWidgetToHome() {
        // Only API 26 (Android O) and up hand the request to the widget manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            trackTimeWidgetManager.addWidgetToHome()
        } else{
            // ifViewAttached skips the call if no view is attached, so a detached screen gets no
            // feedback.
            ifViewAttached(FirstTrackContract.View::showPinWidgetNotSupported)
        }
    }
}
