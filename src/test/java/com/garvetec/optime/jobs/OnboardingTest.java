/*
 * Covers two onboarding paths. On the default path, newUserAtHome signs up and tracks once; the
 * local activities must then match the remote v3/activities count, the tracking-onboarded flag
 * must be set, and the first event must use the first activity. On the other path, a remote-config
 * flag lets the user pick activities and enforces the minimum of six. tickUnselectedActivity lays
 * the list out so its rows are bound, then ticks exactly one unticked row.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Onboarding stores the user's activities, and the first tracking ends it on the home screen. */
public class OnboardingTest extends AppHarness {

    @Test
    public void defaultActivitiesAndFirstTrackingLeadHome() {
        newUserAtHome("bob@example.org");

        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        assertFalse(activities.isEmpty());
        // remote returns the v3/activities node as a map, so its size is the number of remote
        // activity nodes.
        assertEquals(activities.size(), ((Map<?, ?>) remote("v3/activities")).size());
        assertTrue(Dependencies.getPrefs(app()).getTrackingOnboardedStatus());
        EventModel first = lastEvent();
        assertEquals(activities.get(0).getId(), first.getActivity().getId());
    }

    @Test
    public void definingActivitiesNeedsAtLeastSix() {
        // Set before signUp so the flag is already in place when the onboarding screen is built.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap("define_activities_in_onboarding", true));
        OnBoardingActivity onboarding = (OnBoardingActivity) signUp("cid@example.org");

        click(onboarding, R.id.nextButton);
        // Pressing next with the preselected activities is refused with this dialog. One more tick
        // is enough, since exactly six are stored afterwards.
        assertEquals(app().getString(R.string.choose_at_least_activities, 6), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        tickUnselectedActivity(onboarding);
        click(onboarding, R.id.nextButton);
        Activity next = followTo(onboarding, FirstTrackActivity.class);
        assertTrue(next instanceof FirstTrackActivity);
        assertEquals(6, new ActivitiesRepository().getAll().size());
    }

    private static void tickUnselectedActivity(Activity onboarding) {
        RecyclerView list = onboarding.findViewById(R.id.activitiesRecyclerView);
        // Without measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. The 20000-pixel height lets rows far down
        // the list be bound too.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows that are still unbound have no holder and are skipped.
            if (holder == null) continue;
            android.widget.CheckBox box = holder.itemView.findViewById(R.id.checkBox);
            if (box != null && !box.isChecked()) {
                box.performClick();
                // Returns after the first tick so exactly one activity is added, which takes the
                // count to six.
                settle();
                return;
            }
        }
        // Reached when every bound row was already ticked.
        throw new AssertionError("no unselected activity");
    }
}
