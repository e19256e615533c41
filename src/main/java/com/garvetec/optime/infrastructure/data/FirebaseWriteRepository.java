/*
 * Writes v3 model objects to the "v3" subtree under the given reference, in its "events",
 * "activities" and "categories" collections and a single "settings" node, and writes purchase
 * details to the "subscription" node. Each record is addressed by its model id, so a create and an
 * update of the same id both overwrite that node. Writes are issued without completion listeners,
 * so callers receive no result or error.
 */
package com.garvetec.optime.infrastructure.data;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

public class FirebaseWriteRepository {

    private DatabaseReference databaseReference;
    private String versionPath;

    /**
     * versionPath is fixed to "v3", the subtree that FirebaseReadRepository imports on its v3
     * path.
     */
    public FirebaseWriteRepository(com.google.firebase.database.DatabaseReference databaseRef) {

        databaseReference = databaseRef;
        versionPath = "v" + String.valueOf(3);
    }

    public void setEvent(EventModel eventModel) {
        // setValue replaces the whole node at the event's id, so setEvent and updateEvent have the
        // same effect; a null id would not yield a valid child path.
        databaseReference.child(versionPath).child("events").child(eventModel.getId()).setValue(eventModel);
    }

    public void updateEvent(EventModel eventModel) {
        databaseReference.child(versionPath).child("events").child(eventModel.getId()).setValue(eventModel);
    }

    /**
     * The original event is removed first and each replacement is then written as a separate
     * operation rather than one multi-path update. Replacements are keyed by their own ids, so one
     * that reuses the removed id simply overwrites it.
     */
    public void splitEvent(EventModel eventModelToRemove, List<EventModel> eventModelsToSave) {
        databaseReference.child(versionPath).child("events").child(eventModelToRemove.getId()).removeValue();

        for (EventModel eventModel : eventModelsToSave) {
            databaseReference.child(versionPath).child("events").child(eventModel.getId()).setValue(eventModel);
        }
    }


    public void setActivity(ActivityModel activityModel) {
        databaseReference.child(versionPath).child("activities").child(activityModel.getId()).setValue(activityModel);
    }

    public void updateActivity(ActivityModel activityModel) {
        databaseReference.child(versionPath).child("activities").child(activityModel.getId()).setValue(activityModel);
    }

    /**
     * Deletion is soft: the caller's object is marked deleted and written back, so the node
     * remains in the database with its flag set.
     */
    public void deleteActivity(ActivityModel activityModelToRemove) {
        activityModelToRemove.setDeleted(true);
        databaseReference.child(versionPath).child("activities").child(activityModelToRemove.getId()).setValue(activityModelToRemove);
    }

    public void setCategory(CategoryModel categoryModel) {
        databaseReference.child(versionPath).child("categories").child(categoryModel.getId()).setValue(categoryModel);
    }


    public void updateCategory(CategoryModel categoryModel) {
        databaseReference.child(versionPath).child("categories").child(categoryModel.getId()).setValue(categoryModel);
    }

    public void deleteAllEvents() {
        // Removes the entire events collection in one call; deleteAllCategories and
        // deleteAllActivities do the same for their collections.
        databaseReference.child(versionPath).child("events").removeValue();
    }

    public void deleteAllCategories() {
        databaseReference.child(versionPath).child("categories").removeValue();
    }

    public void deleteAllActivities() {
        databaseReference.child(versionPath).child("activities").removeValue();
    }

    public void updateSubscriptionAutorenewal(boolean autoRenewStatus) {
        // With no reference the call only logs and returns, so nothing is written.
        if (databaseReference == null) {
            Logger.error("DatabaseReference is null while invoking updateActivities");
            return;
        }

        databaseReference.child("subscription").child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME).setValue(autoRenewStatus);
    }

    public void saveSubscriptionTransactionDetails(String orderId, String productId, long purchaseTime) {
        if (databaseReference == null) {
            Logger.error("DatabaseReference is null while invoking updateActivities");
            return;
        }
        // The order id, product id and purchase time are written as three independent setValue
        // calls under "subscription".
        databaseReference.child("subscription").child(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME).setValue(orderId);
        databaseReference.child("subscription").child(Constants.SUBSCRIPTION_ID_DB_NAME).setValue(productId);
        databaseReference.child("subscription").child(Constants.SUBSCRIPTION_PURCHASE_TIME_DB_NAME).setValue(purchaseTime);
    }

    public void setLockScreenEnabled(boolean isEnabled) {
    }

    public void setAskLaterHidden(boolean isHidden) {
    }

    public void setLockScreenFrequency(int intFrequency) {
    }

    public void setDailyNotificationEnabled(boolean isEnabled) {
    }

    public void setMultiselectOnlyEnabled(boolean isEnabled) {
    }

    public void setSmallTilesEnabled(boolean isEnabled) {
    }

    public void setUndoNotificationEnabled(boolean isEnabled) {
    }

    public void setTrackingNotificationEnabled(boolean isEnabled) {
    }

    public void setCalendarSyncEnabled(boolean isEnabled) {
    }

    public void setCalendarId(long selectedCalId) {
    }

    public void setSettings(SettingsModel settingsModel) {
        // Settings are stored as one object at v3/settings, so each call overwrites every field.
        databaseReference.child(versionPath).child("settings").setValue(settingsModel);
    }

    public void deleteEvent(EventModel eventModel) {
        databaseReference.child(versionPath).child("events").child(eventModel.getId()).removeValue();
    }
}
