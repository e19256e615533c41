/*
 * Builds an account through onboarding, adds a goal, and records the remote v3 state: names of
 * activities not flagged deleted, events that have an activity, and the category count. It then
 * wipes Realm, the preferences file, the cached Dependencies.prefs and the sign-in to imitate a
 * new device. After signing in again, the local data must match the recorded remote state, goal
 * included, with data model version 3.
 */
package com.garvetec.optime.jobs;

import android.content.Context;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.GoalType;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing in on another device loads the account's v3 data and goes home. */
public class ReturningUserTest extends AccountHarness {

    @Test
    public void signInOnNewDeviceLoadsAccountData() {
        newUserAtHome("rita@example.org");
        ActivityModel goalActivity = new ActivitiesRepository().getAll().get(0);
        // Only the remote copy survives the wipe below, so finding the goal again shows it was
        // uploaded and then loaded back.
        new GoalsRepository().createOrUpdate(new GoalModel("g1", 7200000L, 0L, new RealmList<>(goalActivity),
                GoalType.LIMIT.getValue(), GoalTimeFrame.DAY.getValue()));
        DataSnapshot v3 = snapshot("v3");
        List<String> remoteNames = new ArrayList<>();
        for (DataSnapshot activity : v3.child("activities").getChildren()) {
            // Activities flagged deleted are left out of the names the device is expected to load.
            if (!activity.child("deleted").getValue(Boolean.class)) {
                remoteNames.add(activity.child("name").getValue(String.class));
            }
        }
        assertTrue(remoteNames.size() > 0);
        int remoteTracked = 0;
        for (DataSnapshot event : v3.child("events").getChildren()) {
            // Only events with an activity node are counted; the local event count must equal this
            // number.
            if (event.hasChild("activity")) remoteTracked++;
        }
        assertTrue(remoteTracked > 0);

        // Another device: nothing stored locally and nobody signed in; the database keeps the account.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        // Clears the preferences file by its name. The cached Dependencies.prefs is nulled next so
        // that getPrefs cannot hand back the old in-memory object.
        app().getSharedPreferences("com.garvetec.optimustime.utils.Prefs", Context.MODE_PRIVATE).edit().clear().commit();
        Dependencies.prefs = null;
        FirebaseAuth.getInstance().signOut();

        // Sign-in passes through StartActivity and ends on HistoryActivity.
        followTo(follow(signIn("rita@example.org"), StartActivity.class), HistoryActivity.class);

        List<String> localNames = new ArrayList<>();
        for (ActivityModel activity : new ActivitiesRepository().getAll()) localNames.add(activity.getName());
        // Names are compared by count and containment, so their order does not matter.
        assertEquals(remoteNames.size(), localNames.size());
        assertTrue(localNames.containsAll(remoteNames));
        assertEquals(v3.child("categories").getChildrenCount(), new CategoriesRepository().getAll().size());
        assertEquals(remoteTracked, events().size());
        GoalModel goal = new GoalsRepository().getById("g1");
        assertEquals(7200000L, goal.getTargetValue());
        assertEquals(GoalType.LIMIT.getValue(), goal.getType());
        assertEquals(GoalTimeFrame.DAY.getValue(), goal.getTimeFrame());
        assertEquals(goalActivity.getId(), goal.getActivities().get(0).getId());
        assertEquals(3, Dependencies.getPrefs(app()).getDataModelVersion());
    }
}
