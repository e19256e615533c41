/*
 * Declares the Mosby MVP view and presenter of the first goal step. The presenter supplies the
 * GoalViewModel list and has goBack and goToSetValue methods named like the view's navigation
 * methods, so a tap can pass through the presenter to the view.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal;

import com.garvetec.optime.presentation.goals.GoalViewModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * Onboarding step offering suggested goals and limits for the stored activities.
 */
public final class FirstGoalContract {

    public interface View extends MvpView {
        void goBack();

        void goToSetValue(GoalViewModel goalViewModel);
    }

    public interface Presenter extends MvpPresenter<View> {
        List<GoalViewModel> getGoals();

        void goBack();

        void goToSetValue(GoalViewModel goalViewModel);
    }
}
