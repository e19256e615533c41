/*
 * Brings the account up to the free activity limit and opens the activities list from the drawer.
 * It checks that the add button shows a purchase dialog, and that a failed store purchase shows an
 * error toast and opens nothing. After buyInStore, the add button goes straight to the activity
 * editor and the home screen hides its buy button. activitiesUpTo, purchaseDialog, shown,
 * buyInStore and awayAndBack are inherited from StatsHarness.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.activites.AddEditActivityActivity;
import com.garvetec.optime.presentation.activites.EditActivitiesActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The purchase dialog over the store; a purchase lifts the activity limit. */
public class PurchaseTest extends StatsHarness {

    @Test
    public void buyingLiftsTheActivityLimit() {
        HistoryActivity home = newUserAtHome("buy@example.org");
        // Nine activities are expected to reach the free limit, so the add button offers the
        // purchase instead of the editor.
        activitiesUpTo(9);
        drawer(home, R.id.navigation_edit_activities);
        EditActivitiesActivity edit = follow(home, EditActivitiesActivity.class);

        // At the free limit the add button offers the purchase; the store sells nothing here.
        click(edit, R.id.fab_add_activity);
        View offer = shown(purchaseDialog(edit).getView());
        // The yearly price is preselected when the dialog opens.
        assertEquals(true, offer.findViewById(R.id.yearPriceContainer).isSelected());
        offer.findViewById(R.id.purchaseButton).performClick();
        settle();
        assertEquals(edit.getString(R.string.error_subscription_failed), ShadowToast.getTextOfLatestToast());
        // A failed purchase starts no activity.
        assertNull(nextStarted(edit));

        // Bought in the store: the dialog sees it when the user comes back.
        buyInStore(edit);
        click(edit, R.id.fab_add_activity);
        assertNull(purchaseDialog(edit));
        assertNotNull(follow(edit, AddEditActivityActivity.class));

        // The buy button is expected to hide only after the home screen is left and shown again.
        awayAndBack(home);
        assertEquals(View.GONE, home.findViewById(R.id.buy_subscription_btn_container).getVisibility());
    }
}
