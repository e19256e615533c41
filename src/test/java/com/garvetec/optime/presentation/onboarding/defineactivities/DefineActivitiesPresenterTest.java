/*
 * Walks the onboarding presenter through choosing activities. The presenter pre-selects 5 and will
 * not save fewer than 6. It refuses a tenth choice with the over-limit message and resets that
 * row. Finally it saves 8 activities and moves to one of the next screens. A Recorder stands in
 * for the view and keeps the view calls.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Onboarding keeps at least 6 and at most the free limit (9) of the offered activities. */
public class DefineActivitiesPresenterTest extends AppHarness {

    @Test
    public void selectionBetweenSixAndTheLimit() {
        // The activities are saved for a signed-in user; settle waits for the sign-up and the
        // sign-in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("define@example.org", PASSWORD);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("define@example.org", PASSWORD);
        settle();
        Recorder view = new Recorder();
        DefineActivitiesPresenter presenter = BaseApplication.getAppComponent(app()).getOnBoardingComponent().getDefineActivitiesPresenter();
        presenter.attachView(view.view(DefineActivitiesContract.View.class));
        List<ActivityModel> offered = notSelected(presenter);
        // The presenter starts with 5 activities already selected.
        assertEquals(5, presenter.getSelectedItems().size());

        // Saving with only 5 shows the minimum of 6 and writes nothing.
        presenter.saveSelectedItems();
        assertEquals(6, view.last("showNotEnoughActivitiesMessage")[0]);
        assertTrue(new ActivitiesRepository().getAll().isEmpty());

        // Adding 4 reaches 9 without any message.
        for (int i = 0; i < 4; i++) presenter.updateSelectedListOrShowOverLimitMessage(offered.get(i), true, i);
        assertEquals(9, presenter.getSelectedItems().size());
        assertNull(view.last("showOverLimitActivitiesMessage"));
        // A fifth addition is refused. The view is told the limit of 9 and told to reset row 4,
        // and the selection stays at 9.
        presenter.updateSelectedListOrShowOverLimitMessage(offered.get(4), true, 4);
        assertEquals(9, view.last("showOverLimitActivitiesMessage")[0]);
        assertEquals(4, view.last("resetItemState")[0]);
        assertEquals(9, presenter.getSelectedItems().size());

        // Deselecting one leaves 8, inside the allowed range, so all 8 are saved.
        presenter.updateSelectedListOrShowOverLimitMessage(offered.get(0), false, 0);
        presenter.saveSelectedItems();
        assertEquals(8, new ActivitiesRepository().getAll().size());
        String last = view.calls.get(view.calls.size() - 1);
        // Either screen may follow, depending on the state of the first-goal flow.
        assertTrue(last, last.equals("goToFirstGoalScreen") || last.equals("startFirstTrackActivity"));
    }

    /**
     * Compares by id and skips entries in getActivities that are not ActivityModel, giving the
     * offered activities that are not selected yet in list order.
     */
    private static List<ActivityModel> notSelected(DefineActivitiesPresenter presenter) {
        List<String> selected = new ArrayList<>();
        for (ActivityModel activity : presenter.getSelectedItems()) selected.add(activity.getId());
        List<ActivityModel> offered = new ArrayList<>();
        for (Object row : presenter.getActivities()) {
            if (row instanceof ActivityModel && !selected.contains(((ActivityModel) row).getId())) offered.add((ActivityModel) row);
        }
        return offered;
    }
}
