/*
 * Dagger subcomponent that wires the goals feature. It installs the data-access and widget modules
 * and fills the injected fields of the goal-creation fragments, the goals pager fragment and the
 * daily and weekly summary receivers. It also hands out the four presenters. Being a subcomponent,
 * it is built from a parent component and can also use the parent's bindings.
 */
package com.garvetec.optime.presentation.goals;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.goals.create.activities.CreateGoalActivitiesFragment;
import com.garvetec.optime.presentation.goals.create.activities.CreateGoalActivitiesPresenter;
import com.garvetec.optime.presentation.goals.create.start.CreateGoalStartFragment;
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValueFragment;
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValuePresenter;
import com.garvetec.optime.presentation.goals.list.GoalsPresenter;
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerFragment;
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerPresenter;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryDailyReceiver;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryWeeklyReceiver;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

/**
 * Bindings marked ActivityScope are created once per instance of this subcomponent, so each new
 * instance gets its own copies.
 */
@ActivityScope
@Subcomponent(modules = {
        DataAccessModule.class,
        TrackTimeWidgetModule.class
})
public interface GoalsComponent {
    // Fragment injections
    void inject(@NotNull CreateGoalStartFragment fragment);
    void inject(@NotNull CreateGoalTargetValueFragment fragment);
    void inject(@NotNull CreateGoalActivitiesFragment fragment);
    void inject(@NotNull GoalsPagerFragment fragment);

    // reminder injections
    void inject(@NotNull GoalSummaryDailyReceiver receiver);
    // Injected fields stay unset until inject runs, so each receiver must obtain this component
    // and call inject before using them.
    void inject(@NotNull GoalSummaryWeeklyReceiver receiver);

    @NotNull
    GoalsPresenter getGoalsPresenter();
    @NotNull
    GoalsPagerPresenter getGoalsPagerPresenter();
    @NotNull
    CreateGoalTargetValuePresenter getCreateGoalTargetValuePresenter();
    @NotNull
    CreateGoalActivitiesPresenter getCreateGoalActivitiesPresenter();
}
