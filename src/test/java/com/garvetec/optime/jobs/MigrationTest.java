/*
 * Checks that data kept in the v1 or v2 model ends up in v3, both locally and remotely. The data
 * comes from three sources: remote nodes at the user's root, or the older version's preferences on
 * the device. Each test seeds one of these sources, then signs in or launches and follows the
 * screens to StartActivity. Every path ends in assertMigrated. All fixtures use the same Reading
 * and Work activities with the same times, so that one assertion fits every path. The rotation
 * test holds AsyncTask work in a list until after a configuration change, to check that the
 * migration and the opening of StartActivity each happen once.
 */
package com.garvetec.optime.jobs;

import android.content.Intent;

import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.migrations.MigrationActivity;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Data kept in the older models (v1, v2) ends up in the v3 model, locally and remotely. */
public class MigrationTest extends AccountHarness {

    /** A v1 account (activities and unlock events at the user's root) signs in on a new device. */
    @Test
    public void v1AccountIsMigratedOnSignIn() {
        DatabaseReference user = existingAccount("vera@example.org");
        // Both unlocks, at t0 and t0 + HOUR, lie in the past: three and two hours ago.
        long t0 = DateTime.now().minusHours(3).getMillis();
        // assertMigrated expects this type -1 activity under the personal category and Work (type
        // 1) under the professional one.
        Map<String, Object> reading = node("id", 1, "name", "Reading", "type", -1, "time", 0L,
                "color", 0xFF3366CC, "iconId", 5, "hideInStats", false, "position", 0);
        Map<String, Object> work = node("id", 2, "name", "Work", "type", 1, "time", HOUR,
                "color", 0xFF996633, "iconId", 2, "hideInStats", false, "position", 1);
        user.child("activities").setValue(node("1", reading, "2", work));
        // assertMigrated expects Work's event to run from t0 to t0 + HOUR. That span starts at the
        // first unlock and ends at the unlock naming Work.
        user.child("events").setValue(node(
                "e1", node("eventType", 1, "date", t0, "activity", reading),
                "e2", node("eventType", 1, "date", t0 + HOUR, "activity", work)));

        SignActivity sign = signIn("vera@example.org");
        follow(sign, StartActivity.class);

        assertMigrated(t0);
    }

    /** A v2 account (v3-shaped categories, activities and events at the user's root) signs in. */
    @Test
    public void v2AccountIsMigratedOnSignIn() {
        DatabaseReference user = existingAccount("wanda@example.org");
        long t0 = DateTime.now().minusHours(3).getMillis();
        CategoryModel personal = CategoryModel.getPersonalCategory();
        CategoryModel professional = CategoryModel.getProfessionalCategory();
        ActivityModel reading = new ActivityModel("a1", "Reading", 0xFF3366CC, 5, personal, 0);
        ActivityModel work = new ActivityModel("a2", "Work", 0xFF996633, 2, professional, 1);
        // Version 2 marks the root-level categories, activities and events as v2 data.
        user.child("config/dataModelVersion").setValue(2);
        user.child("categories").setValue(node(personal.getId(), personal, professional.getId(), professional));
        user.child("activities").setValue(node("a1", reading, "a2", work));
        // Already v3-shaped: e1 has zero length at t0, and e2 gives Work the t0 to t0 + HOUR span
        // that assertMigrated checks.
        user.child("events").setValue(node("e1", new EventModel("e1", reading, t0, t0),
                "e2", new EventModel("e2", work, t0, t0 + HOUR)));

        SignActivity sign = signIn("wanda@example.org");
        follow(sign, StartActivity.class);

        assertMigrated(t0);
    }

    /** An install of the older version (its data in preferences) is updated: the app starts migrating. */
    @Test
    public void olderInstallIsMigratedOnStart() {
        long t0 = olderInstall("otto@example.org");

        // With the older data in preferences, launching is expected to lead to MigrationActivity
        // rather than straight to StartActivity.
        MigrationActivity migration = follow(launch(), MigrationActivity.class);
        follow(migration, StartActivity.class);

        assertMigrated(t0);
    }

    /** The device is turned while the older install's data migrates: it migrates once and opens the app once. */
    @Test
    public void turningDuringMigrationMigratesOnce() {
        long t0 = olderInstall("olga@example.org");
        List<Runnable> background = new ArrayList<>();
        // Captures AsyncTask work instead of running it, so the migration is still pending when
        // the device turns.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent next = nextStarted(launch());
        ActivityController<MigrationActivity> migration = Robolectric.buildActivity(MigrationActivity.class, next).setup();

        // Switching to landscape and applying it recreates the activity while the captured task
        // has not yet run.
        RuntimeEnvironment.setQualifiers("+land");
        migration.configurationChange();
        // Tasks started from now on run at once. The held tasks then run after the recreation.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        background.forEach(Runnable::run);
        settle();

        List<Intent> starts = new ArrayList<>();
        // Drains every started intent and counts only those opening StartActivity. Exactly one
        // must remain after the recreation.
        while ((next = nextStarted(migration.get())) != null) {
            if (next.getComponent().getClassName().equals(StartActivity.class.getName())) starts.add(next);
        }
        assertEquals(1, starts.size());
        open(starts.get(0));
        assertMigrated(t0);
    }

    /** A signed-in account whose data the older version kept in preferences; returns the first unlock's time. */
    private static long olderInstall(String email) {
        existingAccount(email);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD);
        long t0 = DateTime.now().minusHours(3).getMillis();
        // Same ids, names, types, colors and icons as the v1 fixture, so assertMigrated applies
        // unchanged.
        UnlockOption reading = new UnlockOption(1, "Reading", -1, 0xFF3366CC, 5);
        UnlockOption work = new UnlockOption(2, "Work", 1, 0xFF996633, 2);
        Prefs prefs = Dependencies.getPrefs(app());
        prefs.setOptions(Arrays.asList(reading, work));
        History history = new History();
        // Unlocks at t0 and t0 + HOUR, matching the remote v1 fixture.
        history.addEvent(new Event("e1", Event.EventType.UNLOCK, reading, t0));
        history.addEvent(new Event("e2", Event.EventType.UNLOCK, work, t0 + HOUR));
        prefs.setHistory(history);
        return t0;
    }

    /** Reading (personal) and Work (professional) as v3 activities; the second unlock becomes Work's hour. */
    private static void assertMigrated(long t0) {
        // Reading must come first, matching position 0 for Reading and 1 for Work in the remote
        // fixtures.
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        assertEquals(2, activities.size());
        assertEquals("Reading", activities.get(0).getName());
        assertEquals(CategoryModel.getPersonalCategory().getId(), activities.get(0).getCategory().getId());
        assertEquals("Work", activities.get(1).getName());
        assertEquals(CategoryModel.getProfessionalCategory().getId(), activities.get(1).getCategory().getId());

        List<EventModel> events = events();
        assertEquals(2, events.size());
        EventModel workEvent = events.get(0);
        assertEquals("Work", workEvent.getActivity().getName());
        // The cast makes both arguments long, so the primitive assertEquals overload is chosen.
        assertEquals(t0, (long) workEvent.getStartDate());
        assertEquals(t0 + HOUR, (long) workEvent.getEndDate());

        DataSnapshot v3 = snapshot("v3");
        assertEquals(2, v3.child("activities").getChildrenCount());
        assertTrue(v3.child("categories").hasChild(CategoryModel.getProfessionalCategory().getId()));
        assertEquals("Work", v3.child("events/e2/activity/name").getValue());
        // The database returns integral numbers as Long, so the boxed t0 compares equal. For the
        // same reason 3L is used below.
        assertEquals(t0, v3.child("events/e2/startDate").getValue());
        assertEquals(3L, remote("config/dataModelVersion"));
        assertEquals(3, Dependencies.getPrefs(app()).getDataModelVersion());
    }
}
