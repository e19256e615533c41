package com.garvetec.optime;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.FakePlayStore;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.StartActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.garvetec.optime.host.HostRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program as its host does: the Application from the manifest with the real Dagger graph,
 * activities started from the launcher and followed as they start each other. Before each test the
 * data the stand-ins keep per process (Realm, Firebase) is wiped, as on a new device.
 */
@RunWith(HostRunner.class)
public abstract class AppHarness {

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
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        FirebaseDatabase.getInstance().getReference("users").removeValue();
        FirebaseAuth.getInstance().signOut();
        FakePlayStore.clear();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        Dependencies.prefs = null;
        settle();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main thread until nothing is left. */
    protected static void settle() {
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
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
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
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Follows started activities from the given one until the expected screen opens. */
    protected <T extends Activity> T followTo(Activity from, Class<T> expected) {
        Activity current = from;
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
        if (next == null) next = shadowOf((Application) app()).getNextStartedActivity();
        return next;
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    protected static void returnResult(Activity child, Activity parent, Intent started) {
        ShadowActivity shadowChild = shadowOf(child);
        shadowOf(parent).receiveResult(started, shadowChild.getResultCode(), shadowChild.getResultIntent());
        settle();
    }

    /** Signs a new user up by e-mail from the launcher; returns the screen the data load leads to. */
    protected Activity signUp(String email) {
        SignActivity sign = follow(launch(), SignActivity.class);
        click(sign, R.id.cb_terms_consent);
        click(sign, R.id.radio_email_consent_yes);
        click(sign, R.id.btn_email);
        Intent hintIntent = shadowOf(sign).peekNextStartedActivityForResult().intent;
        EmailHintActivity hint = follow(sign, EmailHintActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.getCustomView().findViewById(R.id.et_email)).setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Intent emailIntent = shadowOf(hint).peekNextStartedActivityForResult().intent;
        SignEmailActivity signEmail = follow(hint, SignEmailActivity.class);
        type(signEmail, R.id.et_full_name, "Ann Example");
        type(signEmail, R.id.et_password, PASSWORD);
        click(signEmail, R.id.btn_sign);
        returnResult(signEmail, hint, emailIntent);
        returnResult(hint, sign, hintIntent);
        Intent next = nextStarted(sign);
        assertNotNull("the data load started nothing", next);
        return followTo(open(next), Activity.class);
    }

    /** A new user signed up and through onboarding and the first tracking, on the home screen. */
    protected HistoryActivity newUserAtHome(String email) {
        Activity onboarding = signUp(email);
        FirstTrackActivity firstTrack = followTo(onboarding, FirstTrackActivity.class);
        runStartedServices();
        LockScreenActivity lockScreen = lockDevice();
        tapTile(lockScreen, 0);
        return followTo(lockScreen, HistoryActivity.class);
    }

    /** Creates each service the program started, as the system would. */
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf((Application) app()).getNextStartedService()) != null) {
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
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Intent next = shadowOf((Application) app()).getNextStartedActivity();
        assertNotNull("the lock screen did not open", next);
        return open(next);
    }

    /** Taps the activity tile at a position of the lock screen's grid. */
    protected static void tapTile(Activity lockScreen, int position) {
        RecyclerView grid = lockScreen.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** What the signed-in user's node of the Firebase stand-in holds at a path below it. */
    protected static Object remote(String path) {
        Object[] value = new Object[1];
        Dependencies.getDatabaseReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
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

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        settle();
    }
}
