/*
 * Runs V3Migration on old prefs data (the option list and the unlock history) for a signed-in
 * account. It checks the v3 activities and events it writes, the result passed to its callback and
 * the data model version it leaves.
 */
package com.garvetec.optime.infrastructure.data.migrations.v3;

import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.jobs.AccountHarness;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class V3MigrationTest extends AccountHarness {

    /** An option met only in the history becomes a hidden activity; the events keep it. */
    @Test
    public void historyOnlyOptionBecomesAHiddenActivity() {
        existingAccount("hans@example.org");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("hans@example.org", PASSWORD);
        UnlockOption reading = new UnlockOption(1, "Reading", -1, 0, 5);
        UnlockOption chess = new UnlockOption(7, "Chess", -1, 0, 9);
        Prefs prefs = Dependencies.getPrefs(app());
        // Only Reading is a current option; Chess appears only in the history.
        prefs.setOptions(Collections.singletonList(reading));
        History history = new History();
        history.addEvent(new Event("e1", Event.EventType.UNLOCK, reading, 1000000L));
        history.addEvent(new Event("e2", Event.EventType.UNLOCK, chess, 5000000L));
        prefs.setHistory(history);
        // A one-element array, because the callback lambda can only capture effectively final
        // locals.
        boolean[] finished = new boolean[1];

        new V3Migration(Dependencies.getDatabaseReference(), prefs, Dependencies.getFirebaseEvents(app()))
                .migrate(migrated -> finished[0] = migrated, null);
        // Called before asserting, since migrate reports its result through a callback.
        settle();

        assertTrue(finished[0]);
        List<ActivityModel> shown = new ActivitiesRepository().getAll();
        // The hidden Chess activity is left out of getAll(), so only Reading is listed.
        assertEquals(1, shown.size());
        assertEquals("Reading", shown.get(0).getName());
        EventModel chessEvent = new EventsRepository().getById("e2");
        assertEquals("Chess", chessEvent.getActivity().getName());
        assertTrue(chessEvent.getActivity().isDeleted());
        // e2 was recorded at 5,000,000, yet its event is expected to start at 1,000,000, the time
        // of e1 before it in the history.
        assertEquals(1000000L, (long) chessEvent.getStartDate());
        assertEquals(3, prefs.getDataModelVersion());
    }
}
