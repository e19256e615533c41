/*
 * Shows the first-tracking step of onboarding, where a Mosby delegate creates or restores the
 * presenter through this activity's callbacks. On a fresh start the presenter stores the
 * lock-screen and purchase-popup settings. The first goal is then marked as onboarded and the
 * overlay permission is checked. The presenter is asked to add the home-screen widget only when
 * the lock screen is off.
 */
package com.garvetec.optime.presentation.onboarding.firsttrack;

import android.os.Bundle;
import android.widget.Toast;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.onboarding.OnBoardingComponent;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

/**
 * Acts as both the view and the delegate's callback, so the delegate calls createPresenter,
 * setPresenter and getMvpView on this same object.
 */
public class FirstTrackActivity extends BaseActivity
        implements FirstTrackContract.View, MvpDelegateCallback<FirstTrackContract.View, FirstTrackContract.Presenter> {

    public OnBoardingComponent component;
    public FirstTrackContract.Presenter presenter;
    // Keeps the presenter across configuration changes, as OnBoardingActivity does.
    public ActivityMvpDelegateImpl<FirstTrackContract.View, FirstTrackContract.Presenter> mvpDelegate =
            new ActivityMvpDelegateImpl<>(this, this, true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter reads the component, so it is set before the delegate runs.
        component = BaseApplication.getAppComponent(this).getOnBoardingComponent();
        component.inject(this);
        super.onCreate(savedInstanceState);
        // The presenter calls below depend on the delegate having set the presenter through
        // setPresenter.
        mvpDelegate.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_track);
        // The onboarding choices are stored once, not again after a recreation.
        if (savedInstanceState == null) {
            presenter.updateLockScreenEnabledValue();
            presenter.setShowPurchasePopupAfterFirstTrack();
        }
        // Runs on every creation, recreations included, unlike the guarded presenter calls.
        prefs.setFirstGoalOnboardedStatus(true);
        checkOverlayPermission();
        // Without the lock screen the first tracking happens on the home-screen widget.
        if (savedInstanceState == null && !presenter.isLockScreenEnabled()) {
            presenter.addWidgetToHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands teardown to the delegate, which detaches this view and keeps the presenter across
        // a configuration change.
        mvpDelegate.onDestroy();
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_onb_screen_first_track", createAnalyticsScreenBundle("First Track"));
    }

    @Override
    public void showPinWidgetNotSupported() {
        Toast.makeText(this, R.string.pin_widget_not_supported, Toast.LENGTH_LONG).show();
    }

    @Override
    public FirstTrackContract.Presenter createPresenter() {
        // The delegate calls this only when it has no retained presenter to reuse.
        return component.getFirstTrackPresenter();
    }

    @Override
    public FirstTrackContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(FirstTrackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public FirstTrackContract.View getMvpView() {
        return this;
    }

}
