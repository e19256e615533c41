/*
 * MVP contract for the screen that sets a goal's target duration and time frame. The screen serves
 * creation, editing and onboarding, named by a GoalTargetValueScreenPurpose that the presenter
 * receives with the goal and that the view's updateUI and goBack also take. The presenter accepts
 * the target as an hour string or as milliseconds and saves the goal. The view shows a duration
 * picker, an average-daily subtitle or errors, or finishes.
 */
package com.garvetec.optime.presentation.goals.create.target;

import androidx.annotation.StringRes;

import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.GoalViewModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.jetbrains.annotations.NotNull;

public final class CreateGoalTargetValueContract {
    public interface View extends MvpView {
        void goBack(@NotNull GoalTargetValueScreenPurpose purpose);
        void updateUI(@NotNull GoalViewModel goal,
                      @NotNull GoalTargetValueScreenPurpose purpose);
        /**
         * Takes the target in milliseconds, the same unit setTargetValueInMillis accepts.
         */
        void showTimeDurationPickerDialog(long targetValueInMillis);

        void updateSubtitle(boolean visible, int selectedTimeFrameValue,
                            @NotNull String averageDailyText, @NotNull GoalTimeFrame timeFrame);
        void finish();
        /**
         * Takes a string resource id for the dialog title, not literal text.
         */
        void showErrorDialog(@StringRes int resTitle);
        void startFirstTrackingActivity();
    }

    public interface Presenter extends MvpPresenter<View> {

        void setSelectedGoalByPurpose(@NotNull GoalViewModel goal,
                                      @NotNull GoalTargetValueScreenPurpose purpose);

        void setTargetValueInHours(@NotNull String selectedHours);
        void setTargetValueInMillis(long selectedTimeInMillis);
        void saveGoal();

        /**
         * Handler showing dialog to pic target value
         */
        void onTargetValueClicked();

        void onTimeFrameChanged(int selectedTimeFrameValue);

        void loadAverageValue();

        void goBack();

    }
}
