/*
 * Records a subscription purchase in both Firebase and local Prefs. Each remote field is its own
 * setValue on a child of the subscription category node, reported to the inherited
 * completeListener. Those writes run only when checkFirebase() returns true, while the Prefs
 * updates run regardless. syncToRemote writes only remotely and leaves Prefs untouched. The
 * getters read back only what Prefs holds.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.Constants;
import com.google.firebase.database.DatabaseReference;

import io.realm.RealmObject;

import javax.inject.Inject;

public class SubscriptionsRepository extends AbstractRepository {

    public Prefs prefs;

    @Inject
    public SubscriptionsRepository(Prefs prefs,
                                   DatabaseReference firebase) {
        super(null, firebase);
        this.prefs = prefs;
    }

    /**
     * Method for storing in Firebase remote DB and locally
     *
     * @param orderId
     * @param subscriptionId
     * @param purchaseTime
     */
    public void saveSubscriptionTransactionDetails(String orderId, String subscriptionId, long purchaseTime) {
        // The three fields are separate writes with their own completions, so each can land or
        // fail independently of the others.
        if (checkFirebase()) {
            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME)
                    .setValue(orderId, completeListener);

            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_ID_DB_NAME)
                    .setValue(subscriptionId, completeListener);

            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_PURCHASE_TIME_DB_NAME)
                    .setValue(purchaseTime, completeListener);
        }
        // Stored locally even when the remote is skipped. The purchase time goes only to Firebase
        // and is not kept in Prefs.
        prefs.setSubscriptionId(subscriptionId);
        prefs.setSubscriptionOrderId(orderId);
    }

    /**
     * Differs from saveSubscriptionTransactionDetails in two ways: it writes the autorenew flag in
     * place of the purchase time, and it leaves Prefs unchanged.
     */
    public void syncToRemote(String orderId, String subscriptionId, boolean autoRenewing) {
        if (checkFirebase()) {
            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_ORDER_ID_DB_NAME)
                    .setValue(orderId, completeListener);

            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_ID_DB_NAME)
                    .setValue(subscriptionId, completeListener);

            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME)
                    .setValue(autoRenewing, completeListener);
        }
    }

    @Override
    public <T extends RealmObject> void uploadToFirebase(T resource, boolean overwriteRemoteRealm) {
    }


    public void updateSubscriptionAutorenewal(boolean autoRenewing) {
        if (checkFirebase()) {
            firebase
                    .child(Constants.FIREBASE_CATEGORY_SUBSCRIPTION)
                    .child(Constants.SUBSCRIPTION_AUTORENEW_DB_NAME)
                    .setValue(autoRenewing, completeListener);
        }
        // Updated even when checkFirebase() fails, so getSubscriptionAutorenewStatus returns the
        // new value at once.
        prefs.setSubscriptionAutorenewStatus(autoRenewing);

    }

    public boolean getSubscriptionAutorenewStatus() {
        return prefs.getSubscriptionAutorenewStatus();
    }

    public String getSubscriptionId() {
        return prefs.getSubscriptionId();
    }
}
