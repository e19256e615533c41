package com.garvetec.optime.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.infrastructure.Dependencies;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.FakePlayStore;
import com.android.billingclient.api.Purchase;
import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation and purchase steps shared by the screen jobs' tests. */
abstract class ScreenJobs extends AppHarness {

    /** Taps an item of the drawer menu; its screen opens once the drawer has closed. */
    static void drawer(DrawerActivity from, int itemId) {
        from.navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    /** Moves the clock the app reads (Joda's now) forward. */
    static void later(Duration time) {
        DateTimeUtils.setCurrentMillisOffset(DateTimeUtils.currentTimeMillis() - System.currentTimeMillis() + time.toMillis());
    }

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Tracks the time since the last tracking from the bottom bar's Track button. */
    void track(DrawerActivity home, int tile) {
        bottomBar(home, R.id.action_track);
        LockScreenActivity lockScreen = follow(home, LockScreenActivity.class);
        tapTile(lockScreen, tile);
        assertTrue(lockScreen.isFinishing());
        awayAndBack(home);
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    /** Taps an item of the bottom bar. */
    static void bottomBar(DrawerActivity from, int itemId) {
        from.bottomBar.findViewById(itemId).performClick();
        settle();
    }

    /** The user leaves the screen for another app and comes back. */
    void awayAndBack(Activity shown) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == shown) c.pause().resume();
        }
        settle();
    }

    /** Presses a button of the dialog shown last. */
    static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        settle();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The list item at a position, laid out as on a phone screen. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static PurchaseDialogFragment purchaseDialog(FragmentActivity activity) {
        return (PurchaseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PurchaseDialogFragment.Companion.getTAG());
    }

    /**
     * The user buys the lifetime product in the store and comes back: the purchase dialog asks
     * the store again on resume, then its close button dismisses it.
     */
    void buyInStore(Activity shown) throws Exception {
        FakePlayStore.setPurchases(BillingClient.ProductType.INAPP, Collections.singletonList(new Purchase(
                "{\"productId\":\"" + Subscriptions.LIFETIME + "\",\"purchaseToken\":\"t-" + shown.hashCode()
                        + "\",\"purchaseState\":0}", "sig")));
        awayAndBack(shown);
        purchaseDialog((FragmentActivity) shown).getView().findViewById(R.id.thanksButton).performClick();
        settle();
    }
}
