/*
 * Writes the user's events, types, activities and subscription details into child nodes of the
 * Firebase Realtime Database reference passed in. Every public method first checks that reference
 * and only logs through Timber when it is null, so callers get no error or result in that case.
 * addEventToFirebaseAndPrefs and addClearEvent also append the event to the local History in
 * Prefs, keeping the local list and the remote data in step.
 */
package com.garvetec.optime.utils;

import com.garvetec.optime.model.Event;
import com.garvetec.optime.model.History;
import com.garvetec.optime.model.domain.ActivityModel;
import com.garvetec.optime.model.domain.ActivityTypeModel;
import com.garvetec.optime.model.domain.EventModel;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

import timber.log.Timber;

public class FirebaseWriteUtils {

    private DatabaseReference databaseReference;

    public FirebaseWriteUtils(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    /**
     * push() creates a new unique, time-ordered child key on the client without writing anything;
     * the result is null when there is no reference.
     */
    public String getNewEventKey() {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking getNewEventKey");
            return null;
        } else {
            return databaseReference.child("events").push().getKey();
        }
    }

    /**
     * The event is stored under a freshly pushed key, so any id already set on the model does not
     * decide where it is stored.
     */
    public void addEvent(EventModel event) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking addEvent");
        } else {
            databaseReference.child("events").push().setValue(event);
        }
    }

    /**
     * An earlier start time than the last local event adds nothing; an equal or later one adds it.
     * Example: startTime 1000 with the last event at 1500 returns early.
     */
    public void addClearEvent(Long startTime, Prefs prefs) {
        Event lastEvent = prefs.getHistory().getLastEvent();
        if (lastEvent != null && startTime < lastEvent.getDateInMillis()) {
            return;
        }
        EventModel event = new EventModel(0, null, startTime);
        addEventToFirebaseAndPrefs(event, prefs);
    }

    public void addEventToFirebaseAndPrefs(EventModel eventModel, Prefs prefs) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking addEvent");
        } else {
            // The key is generated first so the same id goes into the local Event and the remote
            // path; the local history is saved before the remote write.
            eventModel.setId(getNewEventKey());
            History history = prefs.getHistory();
            history.addEvent(new Event(eventModel));
            prefs.setHistory(history);
            addEventOnKey(eventModel.getId(), eventModel);
        }
    }

    public void addEventOnKey(String id, EventModel event) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking addEventOnKey");
        } else {
            databaseReference.child("events").child(id).setValue(event);
        }
    }

    public void updateEvent(EventModel event) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking updateEvent");
        } else {
            // Overwrites the node at the event's own id, so the model must carry an id, for
            // example one from getNewEventKey.
            databaseReference.child("events").child(event.getId()).setValue(event);
        }
    }

    public void splitEvent(String oldEventId, List<Event> events) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking updateEvent");
        } else {
            // The old node is deleted first and each replacement is then written at its own id, so
            // every event in the list needs an id already set.
            databaseReference.child("events").child(oldEventId).removeValue();
            for (Event e : events) {
                addEventOnKey(e.getId(), new EventModel(e));
            }
        }
    }

    public void updateTypes(List<ActivityTypeModel> types) {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking updateActivities");
        } else {
            // setValue replaces the whole "types" list, dropping any remote entries missing from
            // the argument.
            databaseReference.child("types").setValue(types);
        }
    }

  public void updateActivities(List<ActivityModel> activities) {
    if (databaseReference == null) {
      Timber.e("DatabaseReference is null while invoking updateActivities");
    } else {
      // Replaces the whole "activities" node with the given list.
      databaseReference.child("activities").setValue(activities);
    }
  }

  public void updateSubscriptionAutorenewal(boolean isActive) {
    if (databaseReference == null) {
      Timber.e("DatabaseReference is null while invoking updateActivities");
    } else {
      databaseReference.child("subscription").child("isSubscriptionActive").setValue(isActive);
    }
  }

  public void saveSubscriptionTransactionDetails(
      String orderId, String productId, long purchaseTime) {
    if (databaseReference == null) {
      Timber.e("DatabaseReference is null while invoking updateActivities");
    } else {
      // Three separate writes, so the subscription fields are not updated together as one change.
      databaseReference.child("subscription").child("subscriptionOrderId").setValue(orderId);
      databaseReference.child("subscription").child("subscriptionProductId").setValue(productId);
      databaseReference.child("subscription").child("subscriptionPurchaseTime").setValue(purchaseTime);
    }
  }

  public void removeEvents() {
        if (databaseReference == null) {
            Timber.e("DatabaseReference is null while invoking clearEvents");
        } else {
            // Deletes every event under "events"; the local History in Prefs is not changed here.
            databaseReference.child("events").removeValue();
        }
    }
}
