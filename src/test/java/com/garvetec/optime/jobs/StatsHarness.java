package com.garvetec.optime.jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.FakePlayStore;
import com.android.billingclient.api.Purchase;
import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.statistics.BaseStatePagerAdapter;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONException;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the statistics, goals and purchase jobs: tracked history set up through the
 * repositories at a fixed clock, the statistics screen reached by the bottom bar, a purchase made
 * in the store.
 */
abstract class StatsHarness extends AppHarness {

    /** Today at noon: the clock the statistics see once history is set up. */
    protected DateTime noon;

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Fixes the clock at today's noon, so periods and events line up whatever the hour. */
    protected void fixClockAtNoon() {
        noon = DateTime.now().withTimeAtStartOfDay().plusHours(12);
        DateTimeUtils.setCurrentMillisFixed(noon.getMillis());
    }

    protected static void track(ActivityModel activity, DateTime start, DateTime end) {
        new EventsRepository().createOrUpdate(new EventModel(UUID.randomUUID().toString(), activity, start.getMillis(), end.getMillis()));
    }

    /**
     * Opens statistics from the bottom bar. Their events are fetched in the background as on a
     * device (after the pages are laid out) and professional pages wait 100 ms.
     */
    protected StatisticsActivity openStatistics(Activity from) {
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        bottomBar(from, R.id.action_statistics);
        StatisticsActivity stats = follow(from, StatisticsActivity.class);
        later();
        return stats;
    }

    protected static void bottomBar(Activity from, int itemId) {
        ((BottomNavigationView) from.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        settle();
    }

    /** Picks an item of the drawer menu; its screen opens once the drawer has closed. */
    protected static void drawer(DrawerActivity from, int itemId) {
        from.navigationView.getMenu().performIdentifierAction(itemId, 0);
        later();
    }

    /** Adds activities (in the first one's category) until the user has the given number. */
    protected static List<ActivityModel> activitiesUpTo(int count) {
        ActivitiesRepository repository = new ActivitiesRepository();
        List<ActivityModel> activities = repository.getAll();
        ActivityModel first = activities.get(0);
        for (int i = activities.size(); i < count; i++) {
            repository.createOrUpdate(new ActivityModel(UUID.randomUUID().toString(), "Extra " + i, first.getColor(), first.getIconId(), first.getCategory(), i));
        }
        return repository.getAll();
    }

    /** Lets queued and delayed main-thread work run. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    /** The page the date navigation of a screen shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return (T) ((BaseStatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    /** "name time" of each row of a statistics list. */
    protected static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tv_category_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_category_time)).getText());
        }
        return rows;
    }

    protected static PurchaseDialogFragment purchaseDialog(FragmentActivity screen) {
        return (PurchaseDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PurchaseDialogFragment.Companion.getTAG());
    }

    /** The user buys the lifetime product in the Play Store. */
    protected static void buyInStore() {
        try {
            FakePlayStore.setPurchases(BillingClient.ProductType.INAPP, Collections.singletonList(new Purchase(
                    "{\"productId\":\"" + Subscriptions.LIFETIME + "\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"token-1\","
                            + "\"purchaseState\":0,\"acknowledged\":false}", "")));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the screen (for the store) and comes back to it. */
    protected void comeBack(Activity screen) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == screen) {
                controller.pause().resume();
                settle();
                return;
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }

    protected static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The value stored at a path of the Firebase tree (null when absent). */
    protected static Object remote(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        settle();
        return value[0];
    }

    protected static View shown(View view) {
        assertNotNull(view);
        return view;
    }
}
