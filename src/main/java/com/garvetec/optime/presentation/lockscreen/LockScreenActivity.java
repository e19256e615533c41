/*
 * Full-screen activity shown over the device lock screen. It hosts either the lock-screen fragment
 * or, when the launch intent sets EXTRA_SPLIT_TIME, the split-time fragment. onCreate injects
 * dependencies first because setupWindowFlags reads Prefs. It then leaves if no Firebase user is
 * signed in, inflates and binds the layout, shows the wallpaper behind it and cancels the
 * frequency notification. When the phone-state permission is granted, a CallStateListener finishes
 * the activity with RESULT_CANCELED on an incoming ring. The listener is removed in onPause and
 * added again in onResume, which also finishes if a call is already active. Back presses are
 * ignored and several hardware keys are consumed.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Permissions;
import com.garvetec.optime.presentation.lockscreen.split.LockScreenSplitTimeFragment;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import javax.inject.Inject;

public class LockScreenActivity extends AppCompatActivity implements WithComponent<LockScreenComponent>{


    @BindView(R.id.root_view)
    public RelativeLayout rootView;

    @BindView(R.id.background_image)
    public ImageView backgroundHolderIV;

    @Inject
    public ActivitiesRepository activitiesRepository;

    @Inject
    public Prefs prefs;

    @Inject
    public FirebaseEvents firebaseEvents;

    @Inject
    public FirebaseAuth firebaseAuth;

    @Inject
    public TelephonyManager telephonyManager;

    /**
     * Built in onCreate and handed to fragments through getComponent. It is null if asked for
     * before onCreate runs.
     */
    public LockScreenComponent component;

    /**
     * Stays null when the permission is missing, which is what the null checks in onPause and
     * onResume guard against.
     */
    private CallStateListener callStateListener;

    /**
     * With UNDO_ACTION as the intent action, getUndoTime reads the UNDO_TIME long extra.
     */
    public static final String UNDO_ACTION_ARG = "UNDO_ACTION";
    public static final String UNDO_TIME_ARG = "UNDO_TIME";

    public static Intent createIntent(Context context) {
        return new Intent(context, LockScreenActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    // Only the home key is consumed; every other key event is left unhandled.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Super is never called, so the result alone decides whether the event counts as handled:
        // false for volume and power, true only for home.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (event.getKeyCode() == KeyEvent.KEYCODE_POWER)) {
            return false;
        }
        return event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public void onBackPressed() {
        // Disable back button pressing.
        return;
    }

    /**
     * Returning true marks these keys as handled, so their default handling does not run here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_POWER
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return false;
    }

    public class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only ringing ends the screen; the idle and off-hook states reaching this listener
            // are ignored.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                finishActivityWithResult(LockScreenActivity.this, Activity.RESULT_CANCELED);
            }
        }
    }

    public static void finishActivityWithResult(LockScreenActivity activity, int resultCode) {
        activity.finishWithResult(resultCode);
    }

    /**
     * Puts the launch intent back as result data so the caller receives its own extras along with
     * the code.
     */
    public final void finishWithResult(int resultCode) {
        setResult(resultCode, getIntent());
        finish();
    }

    /**
     * A missing EXTRA_SPLIT_TIME extra reads as false, so the normal lock-screen fragment is the
     * default.
     */
    public final void showInitialFragment() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("EXTRA_SPLIT_TIME", false)) {
            showSplitTimeFragment(intent);
        } else {
            startLockScreenFragment(true);
        }
    }

    public final void cancelFrequencyNotification(){
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationConstants.FREQUENCY_NOTIFICATION_ID);
    }

    public final void listenForCallState(){
        // Registration is wrapped because the telephony call can throw even after the permission
        // check. A failure is only logged, and callStateListener may still have been set.
        try{
            if(Permissions.isReadStatePermissionGranted(this)){
                callStateListener = new CallStateListener();
                telephonyManager.listen(callStateListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            }
        }catch (Exception e){
            Logger.error("Error on reading phone state.", e);
        }
    }

    public final void unlockScreen(){
        // Gets a keyguard lock tagged "IN" and calls reenableKeyguard on it, for use when the
        // activity must close at once.
        KeyguardManager.KeyguardLock lock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("IN");
        lock.reenableKeyguard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setupWindowFlags, which dereferences the injected prefs.
        LockScreenActivity.this.component = BaseApplication.getAppComponent(LockScreenActivity.this)
                .plus(new DataAccessModule());
        LockScreenActivity.this.component.inject(this);
        // Window type and flags are applied before super.onCreate and setContentView so the first
        // frame already uses them.
        setupWindowFlags();

        super.onCreate(savedInstanceState);

        // Without a signed-in user the activity logs and finishes before any layout exists, so
        // later steps must not assume views are bound.
        if(firebaseAuth.getCurrentUser() == null){
            Logger.error(new RuntimeException("User is null when creating LockScreenActivity"));
            finish();
            return;
        }

        setContentView(R.layout.activity_lockscreen);

        // Must follow setContentView, since binding looks the views up in the inflated hierarchy.
        ButterKnife.bind(this);

        setWallpaperBackground();

        cancelFrequencyNotification();

        showInitialFragment();

        // When the intent carries kill=1, the fragment has already been shown, but the screen is
        // unlocked and closed at once and no call listener is registered.
        if(isKilledBySystem()){
            Logger.debug("Unlock screen in case of app get killed by system");
            unlockScreen();
            finishWithResult(Activity.RESULT_CANCELED);
        }else{
            listenForCallState();
        }

        Logger.debug("Lock screen created");

        trackScreen();
        try{
            // getExtras returns null when the intent has no extras. The resulting exception is
            // swallowed, so no tracking event is logged in that case.
            boolean extra = getIntent().getExtras().getBoolean("NOTIFICATION_TRACKING_EXTRA");
            if (extra) {
                firebaseEvents.logEvent("c_trackingNotification");
            }
        }catch (Exception ignored){
        }
    }

    @Override
    public void onPause() {
        if(Permissions.isReadStatePermissionGranted(this) && callStateListener != null){
            telephonyManager.listen(callStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("OnResume LockScreen");
        // Registers again the listener that onPause removed.
        if(Permissions.isReadStatePermissionGranted(this) && callStateListener != null){
            telephonyManager.listen(callStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Covers a call that began while the activity was paused, when no listener was registered.
        finishIfInCall();
        hideSystemUi();
    }

    /**
     * Example: action UNDO_ACTION with UNDO_TIME 5000 returns 5000. Any other or missing action,
     * or a missing extra, returns 0.
     */
    public final long getUndoTime() {
        long undoTime = 0;
        if (getIntent() != null && getIntent().getAction() != null
                && getIntent().getAction().equals(UNDO_ACTION_ARG)) {
            undoTime = getIntent().getLongExtra(UNDO_TIME_ARG, 0);
        }
        return undoTime;
    }

    public final void setWallpaperBackground() {
        // Throwable is caught because wallpaper access may fail on some devices. The layout's
        // default image then stays, and a null drawable is also skipped.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(LockScreenActivity.this);
            Drawable wallpaperDrawable = wallpaperManager.getFastDrawable();
            if (wallpaperDrawable != null) {
                backgroundHolderIV.setImageDrawable(wallpaperDrawable);
            }
        } catch (Throwable exp) {
            Logger.warn("Failed to get Wallpaper from device. Setting default one.", exp);
        }
    }

    /**
     * hasExtra is checked first so an intent without extras never reaches getExtras. A "kill"
     * value other than 1 means false.
     */
    public final boolean isKilledBySystem(){
        return getIntent() != null && getIntent().hasExtra("kill")
                && getIntent().getExtras().getInt("kill") == 1;
    }

    public final void finishIfInCall(){
        if(Permissions.isReadStatePermissionGranted(this)
                && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE){
            Logger.debug("Kill LockScreen");
            finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    public void startLockScreenFragment(boolean withUndoTime) {
        // Reuses a fragment already attached under the same tag, for example after recreation.
        // Then withUndoTime has no effect, because only a new instance receives the undo time.
        LockScreenFragment lockScreenFragment = (LockScreenFragment) getSupportFragmentManager()
                .findFragmentByTag("LockScreenFragment");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, lockScreenFragment == null
                        ? LockScreenFragment.newInstance(withUndoTime ? getUndoTime() : 0)
                        : lockScreenFragment
                , "LockScreenFragment");
        transaction.commit();
        // Runs the commit right away so the fragment is attached when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    public final void hideSystemUi() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // SYSTEM_UI_FLAG_IMMERSIVE exists only from KitKat, so older versions get just the hidden
        // navigation flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public final void trackScreen() {
        firebaseEvents.logEvent("vs_lockscreen");
    }

    public final void setupWindowFlags() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // When tracking after the lock screen is enabled, FLAG_SHOW_WHEN_LOCKED is left out and
        // only keyguard dismissal and fullscreen are requested.
        boolean trackingAfterLockScreenEnabled = prefs.getTrackingAfterLockScreenEnabled();
        if (!trackingAfterLockScreenEnabled) {
            flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        getWindow().addFlags(flags);
    }

    public final void showSplitTimeFragment(Intent intent) {
        // The activity list may be null if the extra is absent. A missing duration defaults to 0.
        ArrayList<String> activitiesToSplit = intent.getStringArrayListExtra
                ("EXTRA_SELECTED_ACTIVITIES");
        long currentTime = intent.getLongExtra("EXTRA_DURATION", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                LockScreenSplitTimeFragment.newInstance(currentTime, activitiesToSplit),
                "LockScreenSplitTimeFragment");
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public LockScreenComponent getComponent() {
        return component;
    }
}
