/*
 * Declares an activity-scoped dependency graph for the onboarding screens, built from the data
 * access and track-time widget modules. Its inject methods fill the fields of two activities and
 * two fragments. Its getters hand out presenters and data helpers from the same graph, so anything
 * bound in the activity scope is shared by everything obtained from one component instance.
 */
package com.garvetec.optime.presentation.onboarding;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesDataHelper;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesFragment;
import com.garvetec.optime.presentation.onboarding.defineactivities.DefineActivitiesPresenter;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalDataHelper;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalFragment;
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalPresenter;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackPresenter;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

/**
 * As a subcomponent, it is created from a parent component and can use the parent's bindings
 * alongside its own two modules.
 */
@ActivityScope
@Subcomponent(
        modules = {DataAccessModule.class, TrackTimeWidgetModule.class}
)
public interface OnBoardingComponent {

    // Each inject call fills an object that already exists and does not create it, so it must run
    // before that object reads any injected field.
    void inject(@NotNull OnBoardingActivity onBoardingActivity);
    void inject(@NotNull FirstGoalFragment firstGoalFragment);
    void inject(@NotNull DefineActivitiesFragment defineActivitiesFragment);
    void inject(@NotNull FirstTrackActivity firstTrackActivity);

    // A fresh component yields fresh activity-scoped objects, so callers that need shared state
    // must keep one component.
    @NotNull
    OnBoardingPresenter getOnBoardingPresenter();
    @NotNull
    FirstTrackPresenter getFirstTrackPresenter();
    @NotNull
    FirstGoalPresenter getFirstGoalPresenter();
    @NotNull
    FirstGoalDataHelper getFirstGoalDataHelper();
    @NotNull
    DefineActivitiesDataHelper getDefineActivitiesDataHelper();
    @NotNull
    DefineActivitiesPresenter getDefineActivitiesPresenter();


}
