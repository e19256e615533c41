/*
 * Runs the app's BillingManagerImpl against FakePlayStore. Each case sets the purchases the store
 * owns for a product type, then calls initBilling so the manager queries the store again before
 * the Pro flags and activity limits are read. The dialog case calls onPurchasesUpdated directly,
 * as the store's purchase flow does, and uses a Recorder to capture the BillingCallback calls in
 * order.
 */
package com.garvetec.optime.presentation.inappbilling.billingmanager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.FakePlayStore;
import com.android.billingclient.api.Purchase;
import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.Recorder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;
import com.garvetec.optime.presentation.inappbilling.billingcallback.BillingCallback;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unpaid unless the store reports a Pro purchase; Pro lifts the free limit of 9 activities. */
public class BillingManagerImplTest extends AppHarness {

    /**
     * The application's shared instance, cast to the implementation to reach initBilling and
     * onPurchasesUpdated.
     */
    private BillingManagerImpl billing;

    /**
     * Signs up and then signs in so the manager runs for a signed-in user; settle waits for both
     * tasks.
     */
    @Before
    public void signedIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("billing@example.org", PASSWORD);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("billing@example.org", PASSWORD);
        settle();
        billing = (BillingManagerImpl) BaseApplication.getInstance().getInAppBillingManager();
    }

    @Test
    public void unpaidByDefaultKeepsTheFreeLimit() {
        // A lifetime purchase in state 4 and an unrelated "coins" product in state 0 are the only
        // things owned, and neither makes the user Pro.
        storeOwns(BillingClient.ProductType.INAPP, purchase(Subscriptions.LIFETIME, 4, false), purchase("coins", 0, false));

        assertFalse(billing.isPro());
        assertFalse(billing.isProAndAutorenewing());
        // The limit is checked at both edges. 8 activities may grow, 9 may not, and downgrading
        // starts only above the limit, at 10.
        assertTrue(billing.isMoreActivitiesAllowed(activities(8)));
        assertFalse(billing.isMoreActivitiesAllowed(activities(9)));
        assertFalse(billing.shouldDowngradeActivities(activities(9)));
        assertTrue(billing.shouldDowngradeActivities(activities(10)));
    }

    @Test
    public void ownedPurchaseMakesProAndLiftsTheLimit() {
        // A trial subscription in state 0 gives Pro, but with autoRenewing false it does not count
        // as Pro and autorenewing.
        storeOwns(BillingClient.ProductType.SUBS, purchase(Subscriptions.MONTHLY_NEW_TRIAL_SUBSCRIPTION, 0, false));
        assertTrue(billing.isPro());
        assertFalse(billing.isProAndAutorenewing());
        assertTrue(billing.isMoreActivitiesAllowed(activities(20)));
        assertFalse(billing.shouldDowngradeActivities(activities(20)));

        // Subscriptions are emptied first so only the lifetime purchase remains. It makes
        // isProAndAutorenewing true even though its autoRenewing field is false.
        storeOwns(BillingClient.ProductType.SUBS);
        storeOwns(BillingClient.ProductType.INAPP, purchase(Subscriptions.LIFETIME, 0, false));
        assertTrue(billing.isProAndAutorenewing());
    }

    @Test
    public void purchaseFromTheDialogCountsOnlyOncePaid() {
        // No owned subscriptions, so the user starts out unpaid.
        storeOwns(BillingClient.ProductType.SUBS);
        Recorder dialog = new Recorder();
        billing.setBillingCallback(dialog.view(BillingCallback.class));

        // An update in state 4 does not give Pro, and the call log below shows it triggers no
        // callback either.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(Subscriptions.YEARLY_NEW_TRIAL_SUBSCRIPTION, 4, true)));
        assertFalse(billing.isPro());
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(Subscriptions.YEARLY_NEW_TRIAL_SUBSCRIPTION, 0, true)));
        assertTrue(billing.isProAndAutorenewing());
        // The callback receives the string resource id of the thanks message.
        assertEquals(R.string.purchase_thanks_message, dialog.last("onPurchaseSuccess")[0]);
        // ITEM_ALREADY_OWNED arrives with a null purchase list and still reaches
        // onItemAlreadyOwned.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals("[onPurchaseSuccess, onItemAlreadyOwned]", dialog.calls.toString());
    }

    /** The store owns these purchases of a type; the app asks it again. */
    private void storeOwns(String type, Purchase... purchases) {
        // Replaces what the store owns for this type only; the other type keeps its last list.
        FakePlayStore.setPurchases(type, Arrays.asList(purchases));
        // The response-code callback ignores the code and returns Unit.
        billing.initBilling(code -> Unit.INSTANCE);
    }

    private static Purchase purchase(String productId, int state, boolean autoRenewing) {
        try {
            // Builds purchase JSON whose order id and token come from the product id, so every
            // product's purchase is different; the signature is empty.
            return new Purchase("{\"productId\":\"" + productId + "\",\"orderId\":\"GPA." + productId + "\",\"purchaseToken\":\"token-" + productId
                    + "\",\"purchaseState\":" + state + ",\"autoRenewing\":" + autoRenewing + "}", "");
        } catch (JSONException e) {
            // Malformed JSON fails the test instead of being passed on to the caller.
            throw new AssertionError(e);
        }
    }

    /** A store answer as the store's purchase screen sends it (the stand-in builds them itself). */
    private static BillingResult result(int code) {
        try {
            // Uses reflection to reach the non-public constructor that takes a response code and a
            // debug message.
            Constructor<BillingResult> answer = BillingResult.class.getDeclaredConstructor(int.class, String.class);
            answer.setAccessible(true);
            return answer.newInstance(code, "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the size of the list matters to the limit checks, so blank models are enough.
     */
    private static List<ActivityModel> activities(int count) {
        List<ActivityModel> activities = new ArrayList<>();
        for (int i = 0; i < count; i++) activities.add(new ActivityModel());
        return activities;
    }
}
