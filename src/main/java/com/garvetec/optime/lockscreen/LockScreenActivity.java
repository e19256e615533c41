/*
 * Full-screen activity shown over the keyguard that hosts LockScreenFragment, paints the device
 * wallpaper behind it, and closes itself with RESULT_CANCELED when a phone call rings or is in
 * progress. onCreate builds the LockScreenComponent and injects fields before super.onCreate, then
 * binds views, loads the background and replaces the fragment. It then either finishes at once for
 * a "kill" launch or starts listening for call state. onResume repeats the in-call check and
 * reapplies fullscreen flags, and onDestroy stops the call listener.
 */
package com.garvetec.optime.lockscreen;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.SaveMyTimeApplication;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.application.RepositoriesModule;
import com.garvetec.optime.di.WithComponent;
import com.garvetec.optime.inappbilling.DowngradeActivitiesActivity;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Permissions;
import com.garvetec.optime.utils.Prefs;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import javax.inject.Inject;

public class LockScreenActivity extends AppCompatActivity implements WithComponent<LockScreenComponent> {

    //butterknife
    @BindView(R.id.root_view) RelativeLayout rootView;
    @BindView(R.id.background_image) ImageView backgroundHolderIV;

    //dependencies
    @Inject ActivitiesRepository activitiesRepository;
    @Inject Prefs prefs;
    @Inject FirebaseAnalytics analytics;


    /**
     * Built once in onCreate from the application component; null before that and returned by
     * getComponent().
     */
    LockScreenComponent component;

    /**
     * Non-null only after registerCallListener created it; onDestroy uses it to unregister.
     */
    CallStateListener phoneStateListener;

    /**
     * Returns a bare explicit intent so a caller can add extras, such as an int "kill" of 1,
     * before launching.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LockScreenActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockScreenActivity.class));
    }

    @Override public void onCreate(Bundle bundle) {
        // The component exists and fields are injected before super.onCreate, so getComponent()
        // already answers if fragments restored during that call ask for it.
        this.component = SaveMyTimeApplication.getAppComponent(this).plus(new RepositoriesModule());
        this.component.inject(this);
        Logger.debug("LockScreenActivity onCreate()");

        // Window type and flags are applied before super.onCreate and before the content view is
        // set.
        configureWindow();
        super.onCreate(bundle);

        setContentView(R.layout.activity_lockscreen);
        ButterKnife.bind(this);

        setWallpaperBackground();

        initAnalytics();

        setupFragment();

        // On a "kill" launch the activity finishes straight away and no call listener is
        // registered, so phoneStateListener stays null.
        if (wasKilledBySystem()) {
            Logger.debug("Unlock screen in case of app get killed by system");
            unlockKeyguard();
            finishWithResult(RESULT_CANCELED);
        } else {
            registerCallListener();
        }

        Logger.debug("Lock screen created");

        //Analytics default screen
        logScreenTracking();
    }

    @Override protected void onResume() {
        super.onResume();
        Logger.debug("OnResume LockScreen");
        // killIfInCall may call finish(), yet the fullscreen and subscription steps still run for
        // this resume.
        killIfInCall();
        setFullscreen();
        checkSubscription();
    }

    @Override protected void onDestroy() {
        // Unregistering with LISTEN_NONE stops call callbacks into a destroyed activity; the null
        // check covers launches without permission and the kill path.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        super.onDestroy();
    }

    private void killIfInCall() {
        // Checked only with phone-state permission; any state but idle, that is ringing or
        // off-hook, closes the screen.
        if (Permissions.isReadStatePermissionGranted(this)
                && ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCallState()
                        != TelephonyManager.CALL_STATE_IDLE) {
            Logger.debug("Kill LockScreen");
            finishWithResult(RESULT_CANCELED);
        }
    }

    private void registerCallListener() {
        // Failures while registering, such as a SecurityException from TelephonyManager, are
        // logged and the screen keeps running without call updates.
        try {
            if (Permissions.isReadStatePermissionGranted(this)) {
                phoneStateListener = new CallStateListener();
                TelephonyManager telephonyManager =
                        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            Logger.error("Error on reading phone state.", e);
        }
    }

    class CallStateListener extends PhoneStateListener {
        private CallStateListener() {
        }

        @Override public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only CALL_STATE_RINGING finishes here; an off-hook state is caught by killIfInCall
            // on the next resume.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    finishWithResult(RESULT_CANCELED);
                    break;
                }
            }
        }
    }

    private void initAnalytics() {
        // Replaces the injected FirebaseAnalytics with the process-wide instance, which
        // logScreenTracking then uses; the user id is set only when a Firebase user is signed in.
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            analytics.setUserId(firebaseUser.getUid());
            analytics.setUserProperty("UserId", firebaseUser.getUid());
        }
    }

    private void configureWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                     WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private boolean wasKilledBySystem() {
        // True only for an int extra "kill" equal to 1; a missing extra or kill=0 gives false, and
        // hasExtra ensures getExtras() is non-null.
        return getIntent() != null && getIntent().hasExtra("kill") &&
                getIntent().getExtras().getInt("kill") == 1;
    }

    private void setupFragment() {
        // Reuses a fragment the manager already holds under this tag, for instance one restored
        // after recreation, instead of adding a second; executePendingTransactions attaches it
        // before onCreate goes on.
        LockScreenFragment fragment = (LockScreenFragment) getSupportFragmentManager().findFragmentByTag("LockScreenFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment != null ? fragment : LockScreenFragment.newInstance(), "LockScreenFragment");
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Left empty so back does not close the lock screen.
     */
    @Override public void onBackPressed() {
        //do nth
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks volume, power, camera and home presses as consumed by this
        // activity.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_POWER ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_CAMERA ||
                keyCode == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN &&
                        event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP &&
                        event.getKeyCode() != KeyEvent.KEYCODE_POWER) &&
                event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    private void checkSubscription() {
        BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive();
        if (false && activitiesRepository.getAll().size() > 9) {
            DowngradeActivitiesActivity.start(this);
        }
    }

    private void unlockKeyguard() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("IN");
        kl.reenableKeyguard();
    }

    private void setFullscreen() {
        // Both branches set FLAG_FULLSCREEN and hide navigation; from KitKat
        // SYSTEM_UI_FLAG_IMMERSIVE keeps navigation hidden while the user touches the screen,
        // whereas the older path loses it on the first touch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void finishWithResult(int resultCode) {
        // The launching intent is passed back as result data, so a caller that started this for a
        // result gets its own extras back.
        setResult(resultCode, getIntent());
        finish();
    }

    private void setWallpaperBackground() {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            // getFastDrawable may return null, and any Throwable from the wallpaper service is
            // caught as well; both lead to the bundled default image.
            Drawable wallpaper = wm.getFastDrawable();

            if (wallpaper != null) {
                backgroundHolderIV.setImageDrawable(wallpaper);
            } else {
                setDefaultBackground();
            }
        } catch (Throwable e) {
            Logger.warn("Failed to get Wallpaper from device. Setting default one.", e);
            setDefaultBackground();
        }
    }

    private void setDefaultBackground() {
        try {
            // If even the bundled image fails to load, the root view falls back to a solid
            // colorPrimaryDark.
            backgroundHolderIV.setImageResource(R.drawable.default_wallpaper);
        } catch (Throwable e) {
            Logger.warn("Failed to set default Wallpaper. Setting color.", e);
            rootView.setBackgroundColor(ResUtils.getColor(R.color.colorPrimaryDark));
        }
    }

    private void logScreenTracking() {
        Bundle screenBundle = createScreenBundle("TrackingScreen");
        analytics.logEvent("screen_tracking", screenBundle);
    }

    /**
     * For "TrackingScreen" the bundle holds ITEM_CATEGORY "screen" and ITEM_NAME "TrackingScreen",
     * logged as screen_tracking.
     */
    private Bundle createScreenBundle(String screenName) {
        Bundle screenBundle = new Bundle();
        screenBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        screenBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        return screenBundle;
    }

    @Override public LockScreenComponent getComponent() {
        return component;
    }
}
