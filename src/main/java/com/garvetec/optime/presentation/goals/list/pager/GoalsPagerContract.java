/*
 * MVP contract for one page of goals filtered by time frame. The presenter supplies that page's
 * goals and handles delete and edit requests that carry the item's list position. The view removes
 * a row by position or opens target editing for a goal.
 */
package com.garvetec.optime.presentation.goals.list.pager;

import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.GoalViewModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GoalsPagerContract {

    public interface View extends MvpView {
        void deleteItemByPosition(int position);
        void goToSetValue(@NotNull GoalViewModel goal);
    }

    public interface Presenter extends MvpPresenter<View> {
        @NotNull List<GoalViewModel> getGoals(@NotNull GoalTimeFrame timeFrame);
        void deleteGoal(@NotNull GoalViewModel goalModel, int position);
        void editGoal(@NotNull GoalViewModel goal, int position);
    }
}
