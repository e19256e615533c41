/*
 * Keeps the local copy of the user's options, types and event history in Prefs in step with the
 * Firebase Realtime Database tree under the shared reference. initData reads the whole tree once.
 * On a background task it then either seeds an empty remote tree from local data or loads its
 * "activities" and "events" into Prefs, adds default options when none exist, records a clear
 * event, and calls readData. readData attaches lasting listeners on "activities", "events" and
 * "types" that rewrite Prefs whenever the remote data changes, and stopReading detaches the events
 * and activities listeners. All writes go through a FirebaseWriteUtils built on the same
 * reference.
 */
package com.garvetec.optime.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.model.Event;
import com.garvetec.optime.model.History;
import com.garvetec.optime.model.Type;
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.model.domain.ActivityModel;
import com.garvetec.optime.model.domain.ActivityTypeModel;
import com.garvetec.optime.model.domain.EventModel;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class FirebaseReadUtils {

    private Context context;

    /**
     * Listeners are kept in fields so stopReading can detach them by reference; each readX call
     * replaces its field with a newly created listener.
     */
    private ChildEventListener childEventListener;
    private ValueEventListener typesListener;
    private ValueEventListener optionsListener;

    private DatabaseReference databaseReference;
    private Prefs prefs;
    private FirebaseWriteUtils writeUtils;
    /**
     * Most recent initialisation task, kept so that a new snapshot can cancel an unfinished
     * earlier run before starting its own.
     */
    private AsyncTask<Void, Void, Void> dataInitTask;


    /**
     * Takes the database reference and Prefs from Dependencies, and builds the write helper on
     * that same reference, so reads and writes target the same tree.
     */
    public FirebaseReadUtils(Context context) {
        this.context = context;
        databaseReference = Dependencies.getDatabaseReference();
        prefs = Dependencies.getPrefs(context);
        writeUtils = new FirebaseWriteUtils(databaseReference);
    }

/**
     * Initialize Firebase Realtime Database data to host on device
     *
     * @param callback notified once the data has been initialised
     * @param promptCallback shows and hides the progress dialog
     */

    public void initData(DataInitCallback callback, PromptCallback promptCallback) {
        // The dialog is hidden in onPostExecute on success or in onCancelled on a read error; the
        // callback runs only on success.
        promptCallback.showProgressDialog(R.string.data_init);
        // A single-value listener fires once with the full tree and is then removed, so this
        // snapshot is a one-time copy rather than a live feed.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // cancel(true) may interrupt the previous task mid-run, so only one initialisation
                // task writes Prefs at a time from here.
                if (dataInitTask != null)
                    dataInitTask.cancel(true);

                dataInitTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        // Nothing is stored remotely: onboarding is reset, local options are
                        // uploaded and local events are pushed, after which the local history is
                        // emptied.
                        if (dataSnapshot == null || !dataSnapshot.hasChildren()) {
                            prefs.setOnboardedStatus(false);

                            pushOptions();
                            migrateLocalEvents();
                        } else {
                            for (DataSnapshot objectSnapshot : dataSnapshot.getChildren()) {
                                readChildSnapshot(objectSnapshot);
                            }
                        }
                        // Runs after either branch, so defaults are created only when neither
                        // local nor remote data supplied any option.
                        if (prefs.getOptions() == null || prefs.getOptions().size() == 0) {
                            createDefaultOptions();
                        }
                        // The clear event is added to the local history before readData builds the
                        // events listener, so that listener's cutoff already includes it.
                        addStartClearEvent();
                        readData();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // onPostExecute runs on the main thread, so the dialog and the callback
                        // are touched from the UI thread.
                        promptCallback.hideProgressDialog();
                        callback.onDataInitialised();
                    }
                };
                dataInitTask.execute();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read error only the dialog is hidden and the error logged;
                // callback.onDataInitialised is not called.
                promptCallback.hideProgressDialog();
                Timber.e(databaseError.getMessage(), databaseError.toException());
            }
        });
    }

    /**
     * Each stored event is pushed under a fresh key, so its local id is not reused; the local
     * history is then replaced by an empty History.
     */
    private void migrateLocalEvents() {
        List<Event> events = prefs.getHistory().getEvents();
        for (Event event : events) {
            writeUtils.addEvent(new EventModel(event));
        }
        prefs.setHistory(new History());
    }

    /**
     * Skipped when local options are null or empty; otherwise they are converted with
     * Util.optionsToActivities and overwrite the remote "activities" node.
     */
    private void pushOptions() {
        List<UnlockOption> options = prefs.getOptions();
        if (options != null && options.size() > 0) {
            writeUtils.updateActivities(Util.optionsToActivities(options));
        }
    }

    /**
     * Start reading data from Firebase Realtime Database and update all local data
     */
    public void readData() {
        // Each call attaches new listeners and overwrites the fields, so stopReading detaches only
        // those from the most recent call.
        readOptions();
        readEvents();
        readTypes();
    }

    public void readEvents() {
        childEventListener = createEventListener();
        databaseReference.child("events").addChildEventListener(childEventListener);
    }

    public void readOptions() {
        optionsListener = createOptionsListener();
        // Ordering by "position" makes onDataChange deliver children sorted by that field, so the
        // options list saved to Prefs keeps that order.
        databaseReference.child("activities").orderByChild("position")
                .addValueEventListener(optionsListener);
    }

    public void readTypes() {
        typesListener = createTypesListener();
        databaseReference.child("types").addValueEventListener(typesListener);
    }

    /**
     * Expects readEvents and readOptions to have run first so the fields hold the attached
     * listeners; the types listener stays attached.
     */
    public void stopReading() {
        databaseReference.child("events").removeEventListener(childEventListener);
        databaseReference.child("activities").removeEventListener(optionsListener);
    }

    /**
     * Add a clear event dated two hours ago to the history.
     */
    private void addStartClearEvent() {
        // 7200000 ms is 2 h × 3600 s × 1000 ms, so the clear event is dated two hours before now.
        Long startTime = DateTime.now().getMillis() - 7200000L;
        // addClearEvent adds nothing when the last local event is later than this start time.
        writeUtils.addClearEvent(startTime, prefs);
    }

    /**
     * In case of user has no options when sign in we create default options and save them to local prefs
     * and upload to Firebase Realtime Database
     */
    private void createDefaultOptions() {
        // Five options with ids 0, 1, 2, 3 and 5 are saved to Prefs, and setValue then overwrites
        // the whole remote "activities" node directly.
        List<UnlockOption> options = new ArrayList<>();
        options.add(new UnlockOption(0, context.getString(R.string.activity_learn), 1, ResUtils.getColor(R.color.color2), 5));
        options.add(new UnlockOption(1, context.getString(R.string.activity_movies), -1, ResUtils.getColor(R.color.color3), 20));
        options.add(new UnlockOption(2, context.getString(R.string.activity_transport), 0, ResUtils.getColor(R.color.color4), 10));
        options.add(new UnlockOption(3, context.getString(R.string.activity_sleep), 0, ResUtils.getColor(R.color.color5), 27));
        options.add(new UnlockOption(5, context.getString(R.string.activity_other), 0, ResUtils.getColor(R.color.color6), 1));

        prefs.setOptions(options);
        databaseReference.child("activities").setValue(Util.optionsToActivities(options));
    }

    /**
     * In case when user has no types when sign in we create default types and save them to local prefs
     * and upload to Firebase Realtime Database
     */
    private void createDefaultTypes() {
        // Called from the types listener when "types" is empty; after updateTypes writes the list
        // remotely, the listener fires again with children and reloads Prefs from the remote copy.
        List<Type> types = new ArrayList<>();
        types.add(new Type(-1, ResUtils.getString(R.string.not_productive), ResUtils.getColor(R.color.productivityNegative), false));
        types.add(new Type(1, ResUtils.getString(R.string.productive), ResUtils.getColor(R.color.productivityPositive), false));
        types.add(new Type(0, ResUtils.getString(R.string.neutral), ResUtils.getColor(R.color.grey), false));

        prefs.setTypes(types);
        writeUtils.updateTypes(Util.typesToModels(types));
    }

    /**
     * The last local event is read once here, so the cutoff used by onChildAdded stays fixed for
     * the life of this listener.
     */
    private ChildEventListener createEventListener() {
        Event e = prefs.getHistory().getLastEvent();
        final Event lastEvent = e;
        return new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // onChildAdded also fires once for every child already present when the listener
                // attaches, not only for later additions.
                EventModel model = dataSnapshot.getValue(EventModel.class);
                model.setId(dataSnapshot.getKey());
                // Keys are compared as strings: with a last event id "k5", an incoming "k3" or
                // "k5" is skipped and "k7" is appended; with no last event or no id, every child
                // is appended.
                if (!isEventNotBefore(model.getId(), lastEvent)) {
                    History history = prefs.getHistory();
                    // Each added event reloads the History from Prefs, appends to it and saves it
                    // back, so earlier additions are kept.
                    history.addEvent(new Event(model));
                    prefs.setHistory(history);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                EventModel model = dataSnapshot.getValue(EventModel.class);
                model.setId(dataSnapshot.getKey());
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
    }

    private ValueEventListener createOptionsListener() {
        return new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is rebuilt from scratch on each change, so an empty or deleted node
                // leaves an empty option list in Prefs.
                List<UnlockOption> options = new ArrayList<>();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot objectSnapshot : dataSnapshot.getChildren()) {
                        ActivityModel model = objectSnapshot.getValue(ActivityModel.class);
                        options.add(new UnlockOption(model));
                    }
                }
                prefs.setOptions(options);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
    }

    private ValueEventListener createTypesListener() {
        return new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty or missing "types" node falls back to the three default types instead
                // of storing an empty list.
                if (dataSnapshot == null || !dataSnapshot.hasChildren()) {
                    createDefaultTypes();
                } else {
                    List<Type> types = new ArrayList<>();
                    for (DataSnapshot objectSnapshot : dataSnapshot.getChildren()) {
                        ActivityTypeModel model = objectSnapshot.getValue(ActivityTypeModel.class);
                        types.add(new Type(model));
                    }
                    prefs.setTypes(types);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
    }

    /**
     * True when the last event's id sorts at or after firebaseId; a null last event or a null id
     * gives false, so the event counts as new.
     */
    private boolean isEventNotBefore(String firebaseId, Event lastEvent) {
        return lastEvent != null && lastEvent.getId() != null && lastEvent.getId().compareTo(firebaseId) >= 0;
    }

    private void readChildSnapshot(DataSnapshot snapshot) {
        // Null or childless nodes are ignored, so an empty "events" node leaves the local history
        // untouched.
        if (snapshot == null || !snapshot.hasChildren()) return;

        // Only "activities" and "events" are loaded here; "types" and any other key are skipped,
        // and types arrive later through the types listener.
        switch (snapshot.getKey()) {
            case "activities":
                loadOptions(snapshot.getChildren());
                break;
            case "events":
                loadEvents(snapshot.getChildren());
                break;
            default:
                break;
        }
    }

    /**
     * Events are sorted oldest first by date before being appended to the existing history, which
     * is extended rather than replaced.
     */
    private void loadEvents(Iterable<DataSnapshot> snapshots) {
        List<Event> events = new ArrayList<>();
        for (DataSnapshot object : snapshots) {
            EventModel model = object.getValue(EventModel.class);
            model.setId(object.getKey());
            events.add(new Event(model));
        }
        Collections.sort(events, FirebaseReadUtils::compareByDate);
        History history = prefs.getHistory();
        for (Event event : events) {
            history.addEvent(event);
        }
        prefs.setHistory(history);
    }

    private static int compareByDate(Event event, Event event2) {
        return event.getDateInMillis().compareTo(event2.getDateInMillis());
    }

    private void loadOptions(Iterable<DataSnapshot> snapshots) {
        List<UnlockOption> options = new ArrayList<>();
        for (DataSnapshot object : snapshots) {
            ActivityModel model = object.getValue(ActivityModel.class);
            options.add(new UnlockOption(model));
        }
        prefs.setOptions(options);
        // Keeps the stored last option id at least as large as any loaded id.
        updateLastOptionId(options);
    }

    /**
     * Last option id becomes the largest of the stored id and the ids in the options list
     */
    private void updateLastOptionId(List<UnlockOption> options) {
        // Example: stored id 3 and option ids 0, 2 and 7 give 7; with ids 0 and 2 it stays 3.
        int maxId = prefs.getLastOptionId();
        for (UnlockOption option : options) {
            maxId = maxId < option.getId() ? option.getId() : maxId;
        }
        prefs.setLastOptionId(maxId);
    }

    /**
     * Public entry point to the same date ordering that loadEvents uses for sorting.
     */
    public static int compareEvents(Event e1, Event e2) {
        return compareByDate(e1, e2);
    }
}
