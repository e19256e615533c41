/*
 * Pairs onboarding navigation commands on the view with a presenter that checks remote config
 * values, using Mosby's MVP base types.
 */
package com.garvetec.optime.presentation.onboarding;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public final class OnBoardingContract {

	public interface View extends MvpView {
		void startDefineActivitiesFragment();

		void startFirstGoalActivityFragment();

		void startFirstTrackActivity();
	}

	public interface Presenter extends MvpPresenter<View> {
		void checkRemoteConfigValues();
	}
}
