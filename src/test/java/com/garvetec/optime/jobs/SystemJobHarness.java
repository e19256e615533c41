package com.garvetec.optime.jobs;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.FakePlayStore;
import com.android.billingclient.api.Purchase;
import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.DateTimeUtils;
import org.junit.After;

import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the drawer, settings and system jobs: the drawer menu as a user taps it, and a
 * purchase made in the store.
 */
public abstract class SystemJobHarness extends AppHarness {

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Taps a drawer menu item and opens the screen it starts once the drawer has closed. */
    protected <T extends Activity> T fromDrawer(DrawerActivity from, int itemId, Class<T> expected) {
        from.navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        return follow(from, expected);
    }

    /** The store now owns a yearly subscription of this device's account. */
    protected static void buyYearly() throws Exception {
        FakePlayStore.setPurchases(BillingClient.ProductType.SUBS, Collections.singletonList(new Purchase(
                "{\"productId\":\"" + Subscriptions.YEARLY_NEW_TRIAL_SUBSCRIPTION + "\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token-yearly\",\"autoRenewing\":true}", "signature")));
    }

    /** What the signed-in user's node of the remote database holds at a path below it. */
    protected static DataSnapshot remote(String path) {
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child(path).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        result[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        throw error.toException();
                    }
                });
        settle();
        return result[0];
    }

    /** Lets the clock of the app (Joda time) stand at a moment. */
    protected static void clockAt(long millis) {
        DateTimeUtils.setCurrentMillisFixed(millis);
    }
}
