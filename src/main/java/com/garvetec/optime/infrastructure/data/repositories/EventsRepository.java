/*
 * Keeps timeline events in Realm and mirrors them to v3/events/<id> in Firebase. Writers run in a
 * Realm transaction and share the helpers here. The list and single-event writers swap an event's
 * activity for the stored copy, and together with split they drop any event that matches a stored
 * one on start, end and activity. Deletes remove rows outright rather than flagging them. Most
 * readers return detached copies, but getFirstByDate and getAllRealm return live Realm data.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.utils.ListUtilsKt;
import com.google.firebase.database.DatabaseReference;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class EventsRepository extends AbstractRepository {

    public EventsRepository() {
    }

    @Inject
    public EventsRepository(Realm realm, DatabaseReference firebase) {
        super(realm, firebase);
    }

    /**
     * Plain insert with no activity swap and no duplicate check; only createClearEvent reaches it.
     */
    private void saveEvent(EventModel event, boolean skipFirebaseUpdate, Realm realm) {
        realm.insertOrUpdate(event);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            firebase.child(versionNode).child("events").child(event.getId()).setValue(event, completeListener);
        }
    }

    /**
     * Duplicates inside the list are compared only with stored rows, so they all pass
     * isDuplicateEvent. Whatever ListUtilsKt.getUniqueEvents returns is what gets stored and
     * uploaded, while the transaction is still open.
     */
    private void saveEvents(List<EventModel> events, boolean skipFirebaseUpdate, Realm realm) {
        List<EventModel> list = new LinkedList<>();
        for (EventModel event : events) {
            if (event.getActivity() != null) {
                ActivityModel dbActivity = realm.where(ActivityModel.class).equalTo("id", event.getActivity().getId()).findFirst();
                if (dbActivity != null) {
                    event.setActivity(realm.copyFromRealm(dbActivity));
                }
            }
            if (!isDuplicateEvent(realm, event)) {
                list.add(event);
            }
        }
        List<EventModel> uniqueEvents = ListUtilsKt.getUniqueEvents(list);

        realm.insertOrUpdate(uniqueEvents);

        if (!skipFirebaseUpdate) {
            checkFirebase();
            uploadToFirebase(uniqueEvents, false);
        }
    }

    /**
     * Removes the stored row if there is one and, unless skipped, the remote node for that id even
     * when nothing was stored locally.
     */
    private void deleteEvent(EventModel event, boolean skipFirebaseUpdate, Realm realm) {
        deleteEventLocal(event, realm);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            firebase.child(versionNode).child("events").child(event.getId()).removeValue(completeListener);
        }
    }

    /**
     * Because the duplicate check compares with stored rows, re-saving a stored event with the
     * same start, end and activity writes nothing locally or remotely, even if its other fields
     * changed.
     */
    private void saveUniqueEvent(EventModel event, boolean skipFirebaseUpdate, Realm realm) {
        if (event.getActivity() != null) {
            ActivityModel dbActivity = realm.where(ActivityModel.class).equalTo("id", event.getActivity().getId()).findFirst();
            if (dbActivity != null) {
                event.setActivity(realm.copyFromRealm(dbActivity));
            }
        }
        if (!isDuplicateEvent(realm, event)) {
            realm.insertOrUpdate(event);
            if (!skipFirebaseUpdate) {
                checkFirebase();
                firebase.child(versionNode).child("events").child(event.getId()).setValue(event, completeListener);
            }
        }
    }

    /**
     * Deletes every stored event, with or without an activity, and, unless skipped, the whole
     * remote events node.
     */
    private void deleteAllEvents(boolean skipFirebaseUpdate, Realm realm) {
        realm.delete(EventModel.class);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            firebase.child(versionNode).child("events").removeValue(completeListener);
        }
    }

    /**
     * The old event is deleted before the duplicate check, so a new piece with the same times and
     * activity as the old one is still kept. New events keep the activity they came with and are
     * always uploaded, because this path has no skip flag.
     */
    private void splitEvent(EventModel oldEventModel, List<EventModel> newEvents, Realm realm) {
        deleteEventLocal(oldEventModel, realm);
        if (oldEventModel.getId() != null) {
            checkFirebase();
            firebase.child(versionNode).child("events").child(oldEventModel.getId()).removeValue(completeListener);
        }

        List<EventModel> list = new LinkedList<>();
        for (EventModel event : newEvents) {
            if (!isDuplicateEvent(realm, event)) {
                list.add(event);
            }
        }
        List<EventModel> uniqueEvents = ListUtilsKt.getUniqueEvents(list);

        realm.insertOrUpdate(uniqueEvents);
        uploadEvents(uniqueEvents);
    }

    public final void uploadEvents(List<EventModel> events) {
        checkFirebase();
        uploadToFirebase(events, false);
    }

    /**
     * No-op when no stored event has the id; otherwise deletes the live row, which needs an open
     * transaction.
     */
    public final void deleteEventLocal(EventModel event, Realm realm) {
        String eventId = event.getId();
        EventModel possibleOldEvent = realm.where(EventModel.class).equalTo("id", eventId).findFirst();
        if (possibleOldEvent == null) {
            return;
        }
        possibleOldEvent.deleteFromRealm();
    }

    /**
     * With an activity, a match needs the same startDate, endDate and activity id. Without one,
     * any stored event with those two times matches. Example: if 9:00–10:00 on activity A is
     * stored, a new 9:00–10:00 on B is kept, and one with no activity is dropped.
     */
    public final boolean isDuplicateEvent(Realm realm, EventModel event) {
        EventModel duplicate;
        if (event.getActivity() != null) {
            duplicate = realm.where(EventModel.class).equalTo("startDate", event.getStartDate()).equalTo("endDate", event.getEndDate()).equalTo("activity.id", event.getActivity().getId()).findFirst();
        } else {
            duplicate = realm.where(EventModel.class).equalTo("startDate", event.getStartDate()).equalTo("endDate", event.getEndDate()).findFirst();
        }
        return duplicate != null;
    }

    public void createOrUpdate(final List<EventModel> events) {
        createOrUpdate(events, false);
    }

    public void createOrUpdate(final List<EventModel> events, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveEvents(events, skipFirebaseUpdate, r));
    }

    public void delete(final EventModel event) {
        delete(event, false);
    }

    public void delete(final EventModel event, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> deleteEvent(event, skipFirebaseUpdate, r));
    }

    public void clearLocal() {
        deleteAll(true);
    }

    public void deleteAll(boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> deleteAllEvents(skipFirebaseUpdate, r));
    }

    public EventModel getById(final String id) {
        EventModel event = realm.where(EventModel.class).equalTo("id", id).findFirst();
        if (event == null) {
            return null;
        }
        return realm.copyFromRealm(event);
    }

    public void createClearEvent(Long endDate) {
        createClearEvent(endDate, false);
    }

    /**
     * Fills the time after the latest event. Example: if the latest event ends at 1000 and endDate
     * is 1500, the new event spans 1000–1500; with endDate 900 nothing is created; with no events
     * at all it starts and ends at endDate. An equal end date gives a zero-length event. The new
     * event gets a random UUID as id.
     */
    public void createClearEvent(Long endDate, boolean skipFirebaseUpdate) {
        EventModel lastEvent = getLast();
        if (lastEvent != null && endDate < lastEvent.getEndDate()) {
            return;
        }
        Long startDate = lastEvent != null ? lastEvent.getEndDate() : endDate;
        EventModel event = new EventModel(UUID.randomUUID().toString(), startDate, endDate);
        realm.executeTransaction(r -> saveEvent(event, skipFirebaseUpdate, r));
    }

    /**
     * Events without an activity are left out; newest endDate comes first.
     */
    public List<EventModel> getAll() {
        RealmResults<EventModel> timeline = realm.where(EventModel.class).isNotNull("activity").findAllSorted("endDate", Sort.DESCENDING);
        return realm.copyFromRealm(timeline);
    }

    public void createOrUpdate(EventModel event) {
        createOrUpdate(event, false);
    }

    public void createOrUpdate(EventModel event, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveUniqueEvent(event, skipFirebaseUpdate, r));
    }

    /**
     * Live results tied to this repository's Realm, newest startDate first; they cannot be read
     * once close() has run.
     */
    public RealmResults<EventModel> getAllRealm() {
        return realm.where(EventModel.class).isNotNull("activity").findAllSorted("startDate", Sort.DESCENDING);
    }

    /**
     * Counts events of every kind and takes the one with the greatest endDate; null on an empty
     * table.
     */
    public EventModel getLast() {
        RealmResults<EventModel> timeline = realm.where(EventModel.class).findAllSorted("endDate");
        if (timeline.size() == 0) {
            return null;
        }
        return realm.copyFromRealm(timeline.last());
    }

    public EventModel getFirst() {
        RealmResults<EventModel> timeline = realm.where(EventModel.class).findAllSorted("startDate");
        if (timeline.size() == 0) {
            return null;
        }
        return realm.copyFromRealm(timeline.first());
    }

    /**
     * from and to are the start of the given day and of the next day in the date's own time zone.
     * Realm's between includes both ends, so an event starting exactly at the next midnight also
     * matches. The latest-starting match with an activity comes back live, not copied.
     */
    public EventModel getFirstByDate(DateTime date) {
        long from = date.withTimeAtStartOfDay().getMillis();
        long to = date.plusDays(1).withTimeAtStartOfDay().getMillis();
        RealmResults<EventModel> events = realm.where(EventModel.class).isNotNull("activity").between("startDate", from, to).findAllSorted("startDate", Sort.DESCENDING);
        if (events == null || events.size() == 0) {
            return null;
        }
        return events.first();
    }

    public List<EventModel> getEventsByActivityId(final String activityId) {
        RealmResults<EventModel> events = realm.where(EventModel.class).isNotNull("activity").equalTo("activity.id", activityId).findAll();
        return realm.copyFromRealm(events);
    }

    @Override
    public void close() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public void split(EventModel toSplit, List<EventModel> newEvents) {
        realm.executeTransaction(r -> splitEvent(toSplit, newEvents, r));
    }

    /**
     * Clears the remote events node, then uploads the list in batches of 1000, waiting 1.5 seconds
     * before each batch.
     */
    public void syncToRemote(List<EventModel> events) {
        firebase.child(versionNode).child("events").removeValue(completeListener);
        uploadToFirebase(events, false);
    }


    /**
     * Uploads only stored events that have an activity, copying each out of Realm, and does not
     * clear the remote node, so events that exist only remotely stay.
     */
    public void syncToRemote() {
        RealmResults<EventModel> events = realm.where(EventModel.class).isNotNull("activity").findAllSorted("endDate", Sort.DESCENDING);
        uploadToFirebase(events, true);
    }

    @Override
    public <T extends RealmObject> void uploadToFirebase(T object, boolean uploadFromRealm) {
        EventModel event = uploadFromRealm ? realm.copyFromRealm((EventModel) object) : (EventModel) object;
        firebase.child(versionNode).child("events").child(event.getId()).setValue(event, completeListener);
    }
}
