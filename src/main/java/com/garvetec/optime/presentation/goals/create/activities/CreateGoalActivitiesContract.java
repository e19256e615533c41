/*
 * Mosby MVP contract for the goal-creation step that picks an activity. The presenter holds the
 * goal being built and the activity list, takes item selections and next or back presses, and logs
 * analytics events. In return it tells the view to highlight an item, warn that an activity is
 * busy, go back, or open target selection with the goal.
 */
package com.garvetec.optime.presentation.goals.create.activities;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.presentation.goals.GoalViewModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CreateGoalActivitiesContract {

    public interface View extends MvpView{
        void goToSelectTargetFragment(@NotNull GoalViewModel goal);
        void showActivityBusyAlertDialog(@NotNull ActivityModel activiy);
        void goBack();
        void selectActivityItem(int activityIdx);
    }

    public interface Presenter extends MvpPresenter<View> {
        void onNextButtonClicked();
        void onBackButtonClicked();
        void onActivityItemSelected(@NotNull ActivityModel activity, int idxSelected);
        @NotNull
        List<ActivityModel> getActivities();
        void setSelectedActivity(@NotNull ActivityModel activityModel);
        void setCurrentGoal(@NotNull GoalViewModel goal);
        void logFirebaseEvent(@NotNull String eventId);
    }
}
