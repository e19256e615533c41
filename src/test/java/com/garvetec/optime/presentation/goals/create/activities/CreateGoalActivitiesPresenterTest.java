/*
 * Checks that an activity already tied to a goal cannot back a new one. The presenter reports that
 * activity through the busy alert, while choosing a free activity moves on to the target step. A
 * Recorder stands in for the view and keeps the names of the view calls in order, so the test can
 * check both the arguments and the exact sequence.
 */
package com.garvetec.optime.presentation.goals.create.activities;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.goals.GoalViewModel;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;

import org.junit.Test;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;

/** An activity backs one goal at most. */
public class CreateGoalActivitiesPresenterTest extends AppHarness {

    @Test
    public void activityWithAGoalIsRefusedOthersGoOn() {
        StatisticsFixture history = new StatisticsFixture(app());
        // Saving a goal on the writing activity is what makes it busy for the presenter.
        new GoalsRepository().createOrUpdate(new GoalModel("g", HOUR, 0L, new RealmList<>(history.writing), 0, 0), true);
        Recorder view = new Recorder();
        CreateGoalActivitiesPresenter presenter = BaseApplication.getAppComponent(app()).getGoalsComponent().getCreateGoalActivitiesPresenter();
        presenter.attachView(view.view(CreateGoalActivitiesContract.View.class));
        // Starts from an empty goal, so the only activity the presenter knows about is the one
        // selected below.
        presenter.setCurrentGoal(GoalViewModel.Companion.empty());

        // Selecting only records the choice; the busy check happens when Next is pressed.
        presenter.onActivityItemSelected(history.writing, 0);
        presenter.onNextButtonClicked();
        assertEquals(history.writing.getId(), ((ActivityModel) view.last("showActivityBusyAlertDialog")[0]).getId());

        presenter.onActivityItemSelected(history.meetings, 1);
        presenter.onNextButtonClicked();
        assertEquals(history.meetings.getId(), ((GoalViewModel) view.last("goToSelectTargetFragment")[0]).getActivity().getId());
        // The exact order proves that the refused activity never reached goToSelectTargetFragment.
        assertEquals("[selectActivityItem, showActivityBusyAlertDialog, selectActivityItem, goToSelectTargetFragment]", view.calls.toString());
    }
}
