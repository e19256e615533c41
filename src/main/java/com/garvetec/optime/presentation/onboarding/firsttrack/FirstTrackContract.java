/*
 * Declares the Mosby MVP view and presenter of the final onboarding screen. The presenter records
 * onboarding flags (first goal, notification permission, purchase popup after the first tracking),
 * reads and refreshes the lock screen flag, and asks for a home screen widget. The view has a
 * single callback, for when pinning is not available.
 */
package com.garvetec.optime.presentation.onboarding.firsttrack;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Last onboarding screen, before the first tracking on the lock screen or the widget.
 */
public final class FirstTrackContract {

    public interface View extends MvpView {
        /**
         * Shown below API 26, where a widget cannot be pinned from the app.
         */
        void showPinWidgetNotSupported();
    }

    public interface Presenter extends MvpPresenter<View> {
        void setShowPurchasePopupAfterFirstTrack();

        boolean isLockScreenEnabled();

        /**
         * Stores whether the lock screen or the widget is used, from Remote Config.
         */
        void updateLockScreenEnabledValue();

        void setFirstGoalOnboardedStatus(boolean status);

        void setNotificationPermissionOnboardedStatus(boolean status);

        void addWidgetToHome();
    }
}
