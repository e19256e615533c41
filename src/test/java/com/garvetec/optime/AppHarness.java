/*
 * Base class for Robolectric tests that drive the whole program through its screens. Before each
 * test it makes RxJava and AsyncTask work run synchronously and clears Realm, the Firebase users
 * node, the auth session, FakePlayStore, the Remote Config defaults and the cached Prefs. It then
 * drains the main looper. Tests move through screens with open, follow and followTo, which build
 * the activities Robolectric recorded as started and keep their controllers in started. submit and
 * awayAndBack depend on that list. The other helpers tap views, menus and dialogs, move a fixed
 * Joda clock, and read alarms, notifications and store purchases.
 */
package com.garvetec.optime;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.FakePlayStore;
import com.android.billingclient.api.Purchase;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.garvetec.optime.host.HostRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.presentation.auth.EmailHintActivity;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.auth.SignEmailActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity;
import android.app.Service;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program as its host does: the Application from the manifest with the real Dagger graph,
 * activities started from the launcher and followed as they start each other. Before each test the
 * data the stand-ins keep per process (Realm, Firebase) is wiped, as on a new device.
 */
@RunWith(HostRunner.class)
public abstract class AppHarness {

    /**
     * Every account these helpers create or sign into uses this one password, so signUp and a
     * later signIn match.
     */
    protected static final String PASSWORD = "secret123";

    /** Activities this test has created, newest last. */
    protected final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void newDevice() {
        // Background work runs at once on the calling thread, so a test sees its result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // AsyncTask work is also run inline on the calling thread, for the same reason.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Realm realm = Realm.getDefaultInstance();
        // Deletes every Realm object in one transaction, so events from an earlier test are gone.
        realm.executeTransaction(Realm::deleteAll);
        // Removing the users node drops every user's remote data at once.
        FirebaseDatabase.getInstance().getReference("users").removeValue();
        FirebaseAuth.getInstance().signOut();
        FakePlayStore.clear();
        // An empty map replaces any Remote Config defaults an earlier test set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        // Clears the Prefs held in Dependencies' static field, so an instance from an earlier test
        // is not kept there.
        Dependencies.prefs = null;
        // Lets the work posted by the sign-out and the deletions run before the test starts.
        settle();
    }

    @After
    public void resetSchedulersAndClock() {
        // Puts RxJava's default schedulers back for whatever runs after this test.
        RxJavaPlugins.reset();
        // Undoes clockAt and minutesPass, so the next test starts with the system clock.
        DateTimeUtils.setCurrentMillisSystem();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main thread until nothing is left. */
    protected static void settle() {
        // A fixed 20 rounds, since each idle can post more work; anything still posted after the
        // 20th round stays queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    protected Activity launch() {
        return open(new Intent(app(), StartActivity.class));
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            // Works only for explicit intents: an intent with no component makes getComponent
            // return null, and this throws NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup creates, starts, post-creates, resumes and makes the activity visible, with no
            // saved state.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            // Recorded so that awayAndBack can find the controller and submit can reach earlier
            // screens by their place in the list.
            started.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the given one (or the application) started, opened. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertNotNull("no activity started after " + from.getClass().getSimpleName(), next);
        // Fails the test unless the started screen is exactly the expected class; a subclass does
        // not match.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Follows started activities from the given one until the expected screen opens. */
    protected <T extends Activity> T followTo(Activity from, Class<T> expected) {
        Activity current = from;
        // At most ten hops; each opened screen becomes the source of the next intent, and the
        // first one that is an instance of expected is returned.
        for (int i = 0; i < 10; i++) {
            Intent next = nextStarted(current);
            assertNotNull("no activity started after " + current.getClass().getSimpleName(), next);
            current = open(next);
            if (expected.isInstance(current)) return expected.cast(current);
        }
        throw new AssertionError("never reached " + expected.getSimpleName());
    }

    protected static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The activity's own queue is checked first; starts made through the application context
        // are recorded on the application instead.
        if (next == null) next = shadowOf(app()).getNextStartedActivity();
        return next;
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    protected static void returnResult(Activity child, Activity parent, Intent started) {
        ShadowActivity shadowChild = shadowOf(child);
        // Delivers the child's recorded result code and data to the parent's onActivityResult;
        // started must be the very intent the parent started for a result, so that the request
        // code can be found.
        shadowOf(parent).receiveResult(started, shadowChild.getResultCode(), shadowChild.getResultIntent());
        settle();
    }

    /** Signs a new user up by e-mail from the launcher; returns the screen the data load leads to. */
    protected Activity signUp(String email) {
        SignEmailActivity signEmail = openEmailSignIn(email);
        type(signEmail, R.id.et_full_name, "Ann Example");
        // After submit, the sign screen has started the first screen of the data load.
        Intent next = nextStarted(submit(signEmail));
        assertNotNull("the data load started nothing", next);
        // With Activity.class as the target, followTo returns the first screen that the opened one
        // starts, whatever its type.
        return followTo(open(next), Activity.class);
    }

    /** Opens the e-mail sign-in screen from the launcher for an account's e-mail. */
    protected SignEmailActivity openEmailSignIn(String email) {
        SignActivity sign = follow(launch(), SignActivity.class);
        click(sign, R.id.cb_terms_consent);
        click(sign, R.id.radio_email_consent_yes);
        // Both consent controls are tapped before the e-mail button, in the order a user would tap
        // them.
        click(sign, R.id.btn_email);
        EmailHintActivity hint = follow(sign, EmailHintActivity.class);
        // The hint screen's e-mail input is read from the latest dialog, so the cast fails if some
        // other kind of dialog was shown last.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.getCustomView().findViewById(R.id.et_email)).setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        return follow(hint, SignEmailActivity.class);
    }

    /** Signs in with the account's password; returns the sign screen once the data load has run. */
    protected SignActivity signIn(String email) {
        return submit(openEmailSignIn(email));
    }

    /** Types the password and signs; the results go back through the e-mail hint to the sign screen. */
    private SignActivity submit(SignEmailActivity signEmail) {
        type(signEmail, R.id.et_password, PASSWORD);
        click(signEmail, R.id.btn_sign);
        // Relies on the order openEmailSignIn opened them: sign screen, hint, then sign-email as
        // the newest; any other open in between shifts these indexes.
        EmailHintActivity hint = (EmailHintActivity) started.get(started.size() - 2).get();
        SignActivity sign = (SignActivity) started.get(started.size() - 3).get();
        // Results are handed back from the innermost screen outwards, as finishing each screen in
        // turn would do.
        returnResult(signEmail, hint, signEmail.getIntent());
        returnResult(hint, sign, hint.getIntent());
        return sign;
    }

    /** A new user signed up and through onboarding and the first tracking, on the home screen. */
    protected HistoryActivity newUserAtHome(String email) {
        Activity onboarding = signUp(email);
        FirstTrackActivity firstTrack = followTo(onboarding, FirstTrackActivity.class);
        // Services started during onboarding are created first, so the lock screen service's
        // receiver exists when the screen turns off.
        runStartedServices();
        LockScreenActivity lockScreen = lockDevice();
        tapTile(lockScreen, 0);
        return followTo(lockScreen, HistoryActivity.class);
    }

    /** Creates each service the program started, as the system would. */
    protected static void runStartedServices() {
        Intent intent;
        // Empties the application's queue of started services; each one is created and given one
        // start command with flags 0 and start id 1.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    /** Turns the screen off: the lock-screen service's receiver opens the tracking screen. */
    protected LockScreenActivity lockDevice() {
        // The broadcast goes to receivers registered in this process; the lock screen is started
        // from the application context, so its intent is read from the application's queue.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the lock screen did not open", next);
        return open(next);
    }

    /** Taps the activity tile at a position of the lock screen's grid. */
    protected static void tapTile(Activity lockScreen, int position) {
        item(lockScreen.findViewById(R.id.recycler_view), position).performClick();
        settle();
    }

    /** What the signed-in user's node of the Firebase stand-in holds at a path below it (null when absent). */
    protected static Object remote(String path) {
        // Firebase's getValue gives null for an absent node and a Map for a branch.
        return snapshot(path).getValue();
    }

    /** The signed-in user's node of the Firebase stand-in at a path below it, as the program reads it now. */
    protected static DataSnapshot snapshot(String path) {
        // A one-element array lets the anonymous listener write the result into a local.
        DataSnapshot[] value = new DataSnapshot[1];
        Dependencies.getDatabaseReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read fails the test rather than returning null.
                throw new AssertionError(error.getMessage());
            }
        });
        settle();
        // Null if the listener was not called by the time the looper was drained.
        return value[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message names the missing view by its resource entry name.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        settle();
    }

    // Steps shared by the job and rule tests.

    protected static final long MINUTE = 60_000L, HOUR = 3_600_000L;

    /** Stops the clock the program reads (Joda's now) at a moment; it runs again after the test. */
    protected static void clockAt(long millis) {
        // Fixes Joda's current time for all code that reads it through DateTime.now or
        // DateTimeUtils.
        DateTimeUtils.setCurrentMillisFixed(millis);
    }

    /** Moves the clock the program reads on by whole minutes and stops it there. */
    protected static void minutesPass(int minutes) {
        // Starts from the current clock, fixed or not: clockAt(0) and then minutesPass(90) fixes
        // it at 5,400,000 ms. The int is widened to long by the multiplication with MINUTE, so it
        // cannot overflow int.
        clockAt(DateTimeUtils.currentTimeMillis() + minutes * MINUTE);
    }

    /** Lets queued and delayed main-thread work run. */
    protected static void later() {
        // Advances the main looper's clock by 300 ms so delayed posts due within that span run,
        // then drains what they posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    /** Stored events with an activity, newest first. */
    protected static List<EventModel> events() {
        return new EventsRepository().getAll();
    }

    protected static EventModel lastEvent() {
        return new EventsRepository().getLast();
    }

    /** Taps an item of the drawer menu; its screen opens once the drawer has closed. */
    protected static void drawer(DrawerActivity from, int itemId) {
        // Runs the item's action as if it had been selected; later is used instead of settle, so
        // that delayed work posted by the selection also runs.
        from.navigationView.getMenu().performIdentifierAction(itemId, 0);
        later();
    }

    /** Taps an item of the screen's toolbar menu. */
    protected static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    /** Tracks the time since the last tracking from the bottom bar's Track button. */
    protected void track(DrawerActivity home, int tile) {
        click(home, R.id.action_track);
        LockScreenActivity lockScreen = follow(home, LockScreenActivity.class);
        tapTile(lockScreen, tile);
        // The lock screen must finish right after the tap; the home screen is then paused and
        // resumed as on returning to it.
        assertTrue(lockScreen.isFinishing());
        awayAndBack(home);
    }

    /** The user leaves the screen (for another app or the store) and comes back to it. */
    protected void awayAndBack(Activity screen) {
        for (ActivityController<? extends Activity> controller : started) {
            // Matched by identity, so an activity not opened through open has no controller here
            // and ends in the error below.
            if (controller.get() == screen) {
                controller.pause().resume();
                settle();
                return;
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }

    /** The list item at a position, laid out as on a phone screen. */
    protected static View item(RecyclerView list, int position) {
        // A RecyclerView creates no holders until it is measured and laid out; exact 1080 by 1920
        // specs give it room for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a row outside the laid out area, and
        // reading itemView then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Presses a button of the dialog shown last. */
    protected static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        settle();
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks a day in the date picker the screen's "choose date" menu item opens. */
    protected static void pickDate(Activity screen, DateTime day) {
        menu(screen, R.id.choose_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run from 1 to 12 while the picker's run from 0 to 11, so March (3) becomes
        // 2.
        picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    /** The alarm set for a receiver, or null. */
    protected static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Matches the class name in the saved intent of each alarm's PendingIntent and returns
            // the first match.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        return null;
    }

    protected static PurchaseDialogFragment purchaseDialog(FragmentActivity screen) {
        return (PurchaseDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PurchaseDialogFragment.Companion.getTAG());
    }

    /**
     * The user buys the lifetime product in the store and comes back: the purchase dialog asks
     * the store again on resume, then its close button dismisses it.
     */
    protected void buyInStore(FragmentActivity shown) {
        // The purchase is set before awayAndBack, so the store query made on resume finds it.
        storeOwns(BillingClient.ProductType.INAPP, Subscriptions.LIFETIME);
        awayAndBack(shown);
        purchaseDialog(shown).getView().findViewById(R.id.thanksButton).performClick();
        settle();
    }

    /** The store now owns a yearly subscription of this device's account. */
    protected static void buyYearly() {
        storeOwns(BillingClient.ProductType.SUBS, Subscriptions.YEARLY_NEW_TRIAL_SUBSCRIPTION);
    }

    private static void storeOwns(String type, String productId) {
        try {
            // The JSON holds the product id, a purchase token built from it ("token-" followed by
            // the id), purchaseState and autoRenewing.
            FakePlayStore.setPurchases(type, Collections.singletonList(new Purchase("{\"productId\":\"" + productId
                    + "\",\"purchaseToken\":\"token-" + productId + "\",\"purchaseState\":0,\"autoRenewing\":true}", "")));
        } catch (JSONException e) {
            // Purchase's constructor declares JSONException; here it becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
