/*
 * Drives the downgrade screen, where a user with more activities than the free number picks which
 * ones to keep. Both tests create eleven activities through the stats harness, open the screen and
 * tap grid tiles; exactly nine may be picked. Keeping applies the choice: the nine picked stay in
 * the local repository, the eleventh is flagged deleted remotely and the start screen follows.
 * With too few picks, keeping is disabled and nothing is deleted.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.inappbilling.DowngradeActivitiesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * After the subscription has lapsed the user keeps the free number of activities. Nothing in
 * the program opens this screen (the start only logs the case), so the test opens it as the old
 * start screen did.
 */
public class DowngradeTest extends StatsHarness {

    @Test
    public void keepsTheFreeNumberOfActivities() {
        HistoryActivity home = newUserAtHome("downgrade@example.org");
        List<ActivityModel> activities = activitiesUpTo(11);
        DowngradeActivitiesActivity.start(home);
        DowngradeActivitiesActivity downgrade = follow(home, DowngradeActivitiesActivity.class);

        // Nine picks enable the keep button; a tenth pick is refused with a toast naming the limit
        // of 9.
        for (int i = 0; i < 9; i++) tile(downgrade, i).performClick();
        assertTrue(downgrade.fab.isEnabled());
        tile(downgrade, 9).performClick();
        assertEquals(downgrade.getString(R.string.downgrade_already_selected, 9), ShadowToast.getTextOfLatestToast());

        // Renewing offers the purchase dialog; closing it with thanksButton leaves the downgrade
        // screen in place.
        click(downgrade, R.id.button_renew_subscription);
        assertNotNull(purchaseDialog(downgrade));
        purchaseDialog(downgrade).getView().findViewById(R.id.thanksButton).performClick();
        settle();

        click(downgrade, R.id.fab);
        // Exactly the first nine tiles remain, in order; the activity at index 10 is flagged
        // deleted in the remote store too.
        assertEquals(ids(activities.subList(0, 9)), ids(new ActivitiesRepository().getAll()));
        assertEquals(true, remote("v3/activities/" + activities.get(10).getId() + "/deleted"));
        assertNotNull(follow(downgrade, StartActivity.class));
    }

    @Test
    public void keepIsRefusedUntilExactlyTheFreeNumberIsPicked() {
        HistoryActivity home = newUserAtHome("downgrade-few@example.org");
        activitiesUpTo(11);
        DowngradeActivitiesActivity.start(home);
        DowngradeActivitiesActivity downgrade = follow(home, DowngradeActivitiesActivity.class);
        for (int i = 0; i < 8; i++) tile(downgrade, i).performClick();

        // Eight picks leave keep disabled, and clicking it anyway deletes nothing: all 11 remain.
        assertFalse(downgrade.fab.isEnabled());
        click(downgrade, R.id.fab);
        assertEquals(11, new ActivitiesRepository().getAll().size());
    }

    /**
     * Keeps list order, so assertEquals compares both the choice and the order.
     */
    private static List<String> ids(List<ActivityModel> activities) {
        List<String> ids = new ArrayList<>();
        for (ActivityModel activity : activities) ids.add(activity.getId());
        return ids;
    }

    private static View tile(DowngradeActivitiesActivity downgrade, int position) {
        RecyclerView grid = downgrade.findViewById(R.id.recycler_view);
        // A RecyclerView only has holders for laid-out positions; laying the grid out at 1080 by
        // 5000 gives it room for the tiles used here, so findViewHolderForAdapterPosition does not
        // return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 5000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root_view);
    }
}
