/*
 * Writes events, activities and categories to Firebase Realtime Database under a versioned branch
 * of the given reference, and subscription details under a separate branch. Each entity lands at
 * "v3/<collection>/<id>", where the collection is events, activities or categories, and each
 * entity write replaces the whole node with the serialized model. The subscription methods write
 * straight under "subscription" on the same reference, outside the version branch.
 */
package com.garvetec.optime.utils;

import android.support.annotation.NonNull;

import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.model.v3.EventModel;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

public class FirebaseWriteRepository {

    private DatabaseReference databaseReference;
    private String versionPath;

    public FirebaseWriteRepository(@NonNull DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
        // Evaluates to "v3"; every entity path starts with it.
        versionPath = "v" + String.valueOf(3);
    }

    public void setEvent(@NonNull EventModel event) {
        databaseReference.child(versionPath).child("events").child(event.getId()).setValue(event);
    }

    public void updateEvent(@NonNull EventModel event) {
        // Works exactly like setEvent: setValue overwrites the stored event completely, so fields
        // absent from the model are dropped.
        databaseReference.child(versionPath).child("events").child(event.getId()).setValue(event);
    }

    public void splitEvent(@NonNull EventModel eventModel, List<EventModel> newEventModels) {
        // The old node is removed first and each part is then written by its own call, so the
        // split is not one atomic update.
        databaseReference.child(versionPath).child("events").child(eventModel.getId()).removeValue();

        for (EventModel newEventModel : newEventModels) {
            // Each part is stored under its own id, so a part that reuses the original id is
            // written back after the removal.
            databaseReference.child(versionPath).child("events").child(newEventModel.getId()).setValue(newEventModel);
        }
    }

    public void setActivity(@NonNull ActivityModel activity) {
        databaseReference.child(versionPath).child("activities").child(activity.getId()).setValue(activity);
    }

    public void updateActivity(@NonNull ActivityModel activity) {
        databaseReference.child(versionPath).child("activities").child(activity.getId()).setValue(activity);
    }

    public void deleteActivity(@NonNull ActivityModel activity) {
        // Soft delete: the flag is set on the caller's own object, and the node stays in the
        // database with deleted set.
        activity.setDeleted(true);
        databaseReference.child(versionPath).child("activities").child(activity.getId()).setValue(activity);
    }

    public void setCategory(@NonNull CategoryModel category) {
        databaseReference.child(versionPath).child("categories").child(category.getId()).setValue(category);
    }

    public void updateCategory(@NonNull CategoryModel category) {
        databaseReference.child(versionPath).child("categories").child(category.getId()).setValue(category);
    }

    public void deleteAllEvents() {
        databaseReference.child(versionPath).child("events").removeValue();
    }

    public void deleteAllCategories() {
        databaseReference.child(versionPath).child("categories").removeValue();
    }

    public void deleteAllActivities() {
        databaseReference.child(versionPath).child("activities").removeValue();
    }

    public void updateSubscriptionAutorenewal(boolean isActive) {
        if (databaseReference == null) {
            Logger.error("DatabaseReference is null while invoking updateActivities");
        } else {
            // Stored outside the version branch, at "subscription/isSubscriptionActive".
            databaseReference.child("subscription").child("isSubscriptionActive").setValue(isActive);
        }
    }

    public void saveSubscriptionTransactionDetails(String orderId, String productId, long purchaseTime) {
        if (databaseReference == null) {
            Logger.error("DatabaseReference is null while invoking updateActivities");
        } else {
            // Three separate writes, so a failure part-way can leave the stored order, product and
            // time out of step.
            databaseReference.child("subscription").child("subscriptionOrderId").setValue(orderId);
            databaseReference.child("subscription").child("subscriptionProductId").setValue(productId);
            databaseReference.child("subscription").child("subscriptionPurchaseTime").setValue(purchaseTime);
        }
    }
}
