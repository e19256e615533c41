/*
 * Defines the Mosby MVP view and presenter of the activity selection step. The presenter supplies
 * one flat mixed list for the picker and keeps the chosen set. Each toggle from the view goes to
 * updateSelectedListOrShowOverLimitMessage. The presenter drives the view back through its
 * counter, list, button alpha and message callbacks, and through the navigation to the next screen
 * or to sign-in.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;
import java.util.Set;

/**
 * Onboarding step where the user picks the activities to start with.
 */
public final class DefineActivitiesContract {

    public interface View extends MvpView {
        void goToFirstGoalScreen();

        /**
         * Redraws the row at position, undoing a toggle the presenter refused.
         */
        void resetItemState(int position);

        void updateSelectedListCounter(int selectedCounter, int maxLimitOfActivities);

        void updateSelectedList(ActivityModel activityModel, boolean isSelected, int position);

        void updateNextButtonViewAlpha(float alphaBackground);

        void showNotEnoughActivitiesMessage(int minimumActivities);

        void showOverLimitActivitiesMessage(int maxActivities);

        void startFirstTrackActivity();

        void startSignView();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * The AuthApi is handed in at this call rather than at construction.
         */
        void initStartState(AuthApi authApi);

        /**
         * Category name Strings, each followed by that category's ActivityModels.
         */
        List<Object> getActivities();

        Set<ActivityModel> getSelectedItems();

        /**
         * position is the row in the view's list, the same index that resetItemState takes.
         */
        void updateSelectedListOrShowOverLimitMessage(ActivityModel activityModel, boolean isChecked, int position);

        void saveSelectedItems();

        void logout();
    }
}
