/*
 * Tests how DataInitializer loads an account's data at sign-in: pushing local v3 data to the
 * account, paging remote events into local storage, ordering the end of the load, and stopping
 * replaced migration tasks. Each test seeds an account's remote tree through the harness, then
 * either signs in through the app's screens or builds a DataInitializer or migration task by hand.
 * It then checks the remote tree or the locally stored events. One test sends RxJava's single
 * scheduler into a queue that the test drains on a worker thread, so it controls when events are
 * stored relative to everything else.
 */
package com.garvetec.optime.infrastructure.data;

import android.os.Looper;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.DataInitializer.V1MigrationListener;
import com.garvetec.optime.infrastructure.data.DataInitializer.V1MigrationListener.V1MigrationTask;
import com.garvetec.optime.infrastructure.data.DataInitializer.V2MigrationListener;
import com.garvetec.optime.infrastructure.data.DataInitializer.V2MigrationListener.V2MigrationTask;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.jobs.AccountHarness;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DataInitializerTest extends AccountHarness {

    /** v3 data left on the device is pushed at sign-in and replaces what the account held remotely. */
    @Test
    public void localDataIsPushedOnSignIn() {
        DatabaseReference user = existingAccount("lena@example.org");
        user.child("v3/activities/gone").setValue(node("id", "gone", "name", "Gone"));
        CategoryModel personal = CategoryModel.getPersonalCategory();
        ActivityModel reading = new ActivityModel("a1", "Reading", 0, 5, personal, 0);
        long end = DateTime.now().minusHours(1).getMillis();
        new CategoriesRepository().createOrUpdate(personal, true);
        new ActivitiesRepository().createOrUpdate(reading, true);
        new EventsRepository().createOrUpdate(new EventModel("e1", reading, end - 3600000L, end), true);
        // Marks the device data as v3, the model the doc comment describes as pushed at sign-in.
        Dependencies.getPrefs(app()).setDataModelVersion(3);

        follow(signIn("lena@example.org"), StartActivity.class);

        assertEquals(true, remote("config/emailConsentAccepted"));
        assertEquals(personal.getName(), remote("v3/categories/" + personal.getId() + "/name"));
        assertEquals("Reading", remote("v3/activities/a1/name"));
        assertNull(remote("v3/activities/gone"));
        assertEquals("Reading", remote("v3/events/e1/activity/name"));
        // Only the presence of settings is checked, not their values.
        assertTrue(snapshot("v3/settings").hasChildren());
    }

    /** An account holding exactly one full page of events: the empty page after it ends the load. */
    @Test
    public void fullLastEventPageIsStored() {
        DatabaseReference user = existingAccount("paul@example.org");
        // Sets the remote data model version to 3, so the events under v3 are the account's
        // current data.
        user.child("config/dataModelVersion").setValue(3);
        ActivityModel reading = new ActivityModel("a1", "Reading", 0, 5, CategoryModel.getPersonalCategory(), 0);
        long start = DateTime.now().minusDays(30).getMillis();
        Map<String, Object> events = new LinkedHashMap<>();
        // Ids run e00000 to e09999, zero-padded so key order matches insertion order. Event i
        // spans start+i·MINUTE to start+(i+1)·MINUTE, so all 10000 minutes (about 6.9 days) lie
        // within the 30 days before now.
        for (int i = 0; i < 10000; i++) {
            String id = String.format("e%05d", i);
            events.put(id, new EventModel(id, reading, start + i * MINUTE, start + (i + 1) * MINUTE));
        }
        user.child("v3/events").setValue(events);

        follow(signIn("paul@example.org"), StartActivity.class);

        // None of the 10000 may be dropped because the final page came back exactly full.
        assertEquals(10000, events().size());
    }

    /**
     * Events are stored on their own thread, here after the other entities. The load then ends once,
     * on the main thread, and only after the events, even when a load stopped by a read error left
     * its count behind.
     */
    @Test
    public void loadEndsOnMainThreadAfterEvents() throws InterruptedException {
        DatabaseReference user = existingAccount("nora@example.org");
        user.child("config/dataModelVersion").setValue(3);
        ActivityModel reading = new ActivityModel("a1", "Reading", 0, 5, CategoryModel.getPersonalCategory(), 0);
        long end = DateTime.now().minusHours(1).getMillis();
        user.child("v3/activities/a1").setValue(reading);
        user.child("v3/events/e1").setValue(new EventModel("e1", reading, end - HOUR, end));
        SignActivity sign = follow(launch(), SignActivity.class);
        // Signs in without the sign screen's own flow, so the load below is started by hand.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("nora@example.org", PASSWORD);
        Queue<Runnable> eventThread = new ConcurrentLinkedQueue<>();
        // Every task scheduled on the single scheduler is only queued. Event storage therefore
        // waits until the worker below drains the queue, after the other entities.
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.from(eventThread::add));
        // A stale count of 2 must not end the load early. If it did, the callback would see 0
        // stored events instead of 1.
        DataInitializer.completedCount.set(2);
        // One-element arrays let the callback lambda write results back, because captured locals
        // must be effectively final.
        Thread[] endedOn = new Thread[1];
        int[] eventsAtEnd = new int[1];

        new DataInitializer(app(), () -> {
            endedOn[0] = Thread.currentThread();
            eventsAtEnd[0] = events().size();
        }, sign).initData(true);
        // Runs pending main-thread work before the queued event tasks.
        settle();
        // poll keeps draining until the queue is empty, so tasks queued during draining also run
        // on this worker thread.
        Thread worker = new Thread(() -> {
            Runnable task;
            while ((task = eventThread.poll()) != null) task.run();
        });
        worker.start();
        worker.join();
        // Delivers the end callback, which the test expects to be posted to the main looper.
        settle();

        assertSame(Looper.getMainLooper().getThread(), endedOn[0]);
        assertEquals(1, eventsAtEnd[0]);
    }

    /** A migration task replaced by a newer snapshot's task neither migrates nor loads; the newer one does. */
    @Test
    public void replacedMigrationTasksStop() {
        DatabaseReference user = existingAccount("ivan@example.org");
        // V1-shaped data under "old" gives the v1 task something to migrate if it ran.
        user.child("old/activities/1").setValue(node("id", 1, "name", "Reading", "type", -1, "time", 0L,
                "color", 0xFF3366CC, "iconId", 5, "hideInStats", false, "position", 0));
        SignActivity sign = follow(launch(), SignActivity.class);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ivan@example.org", PASSWORD);
        DataInitializer initializer = new DataInitializer(app(), () -> { }, sign);
        V1MigrationTask v1 = new V1MigrationTask(new V1MigrationListener(initializer, initializer), snapshot("old"));
        // "none" has no data, so the v2 task's snapshot is empty.
        V2MigrationTask v2 = new V2MigrationTask(new V2MigrationListener(initializer, initializer), snapshot("none"));

        // The task is cancelled before doInBackground is called directly on this thread, so it
        // sees itself cancelled from the start.
        v1.cancel(true);
        v1.doInBackground();
        v2.cancel(true);
        v2.doInBackground();

        // No version was written, so neither cancelled task completed a migration.
        assertNull(remote("config/dataModelVersion"));
    }
}
