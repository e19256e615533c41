/*
 * A full-screen window, shown over the keyguard, that asks which activity the user has been doing
 * and stores the answer as an EventModel. onCreate sets the window type and flags, loads the
 * wallpaper as background and shows a LockScreenFragment listing every activity from
 * ActivitiesRepository. The buttons switch between single choice and multiselect, and in
 * multiselect mode a LockScreenSplitTimeFragment replaces the list. The multiselectActive flag
 * decides which fragment the submit and cancel buttons address. saveActivity stores the event and
 * finishes with RESULT_OK. Skipping, a ringing phone, a non-idle call state on resume, or a "kill"
 * extra of 1 finish with RESULT_CANCELED.
 */
package com.garvetec.optime.ui.activities;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.piasy.safelyandroid.component.support.SafelyAppCompatActivity;
import com.garvetec.optime.BaseApplication;
import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.inappbilling.DowngradeActivitiesActivity;
import com.garvetec.optime.lockscreen.LockScreenFragment;
import com.garvetec.optime.lockscreen.LockScreenSplitTimeFragment;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Permissions;
import com.garvetec.optime.utils.Prefs;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class LockScreenActivity extends SafelyAppCompatActivity {

    private Prefs prefs;
    private EventsRepository eventsRepository;
    private ActivitiesRepository activitiesRepository;
    /**
     * Guards saveActivity so that a repeated call does not store a second event.
     */
    private boolean activitySaved;
    private FirebaseAnalytics analytics;
    /**
     * Registered only when the phone-state permission is granted, and unregistered in onDestroy.
     */
    private CallStateListener callStateListener;

    private LockScreenFragment lockScreenFragment;
    private LockScreenSplitTimeFragment splitTimeFragment;

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.button_dismiss)
    Button btnDismiss;
    @BindView(R.id.button_multiple)
    Button btnMultiple;
    @BindView(R.id.button_submit)
    Button btnSubmit;
    @BindView(R.id.button_cancel)
    Button btnCancel;

    @BindView(R.id.background_image)
    ImageView backgroundHolderIV;

    /**
     * Set to true by startMultiselectFragment and to false by showLockScreenFragment. The submit
     * and cancel handlers use it to pick their target.
     */
    private boolean multiselectActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("LockScreenActivity onCreate()");
        // The window type and the show-when-locked and dismiss-keyguard flags are applied before
        // super.onCreate and setContentView, so the window is configured before any content
        // exists.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The analytics user id is attached only when someone is signed in.
        if(firebaseUser != null) {
            analytics.setUserId(firebaseUser.getUid());
            analytics.setUserProperty("UserId", firebaseUser.getUid());
        }
        activitySaved = false;
        eventsRepository = new EventsRepository();
        activitiesRepository = new ActivitiesRepository();
        prefs = Dependencies.getPrefs(this);
        // Must run before setWallpaperBackground, which writes to the bound image view.
        ButterKnife.bind(this);
        setWallpaperBackground();

        // The fragment is shown even on the kill path that follows, which then closes the screen
        // straight away.
        showLockScreenFragment();

        // A "kill" extra of exactly 1 re-enables the keyguard and cancels. Any other value, or no
        // extra, continues normally.
        if (getIntent() != null  && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
            // app got killed by system for some reason
            Logger.debug("Unlock screen in case of app get killed by system");
            enableKeyguard();
            finishWithResult(RESULT_CANCELED);
        } else {
            try {
                // Failures while registering the call listener are only logged, so the lock screen
                // still appears.
                if (Permissions.isReadStatePermissionGranted(this)) {
                    callStateListener = new CallStateListener();
                    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    manager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (Exception e) {
                Logger.error("Error on reading phone state.", e);
            }
        }
        Logger.debug("Lock screen created");
        trackScreenView();
    }

    @Override
    protected void onDestroy() {
        if (callStateListener != null) {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE detaches the listener from TelephonyManager.
            manager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroy();
        // The repositories are closed after super.onDestroy, so fragments can still query them
        // during teardown.
        eventsRepository.close();
        activitiesRepository.close();
    }

    /**
     * Cancels the screen when the phone starts ringing and ignores every other call state.
     */
    class CallStateListener extends PhoneStateListener {
        private CallStateListener() {}

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    finishWithResult(RESULT_CANCELED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the fragment held under the tag, or creates one from a fresh getOptions() list. It
     * also resets multiselectActive to false.
     */
    void showLockScreenFragment() {
        multiselectActive = false;
        lockScreenFragment = (LockScreenFragment) getSupportFragmentManager().findFragmentByTag("LockScreenFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(lockScreenFragment == null) {
            lockScreenFragment = LockScreenFragment.newInstance(getOptions());
        }
        transaction.replace(R.id.fragment_container, lockScreenFragment, "LockScreenFragment");
        safeCommit(transaction);
        // Executes the commit at once, so lockScreenFragment is attached before any button handler
        // uses it.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Always creates a new split-time fragment, with no tag lookup. unlockEventTime is passed
     * through unchanged.
     */
    public void startMultiselectFragment(ArrayList<ActivityModel> activityModels, long unlockEventTime) {
        multiselectActive = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        splitTimeFragment = LockScreenSplitTimeFragment.newInstance(activityModels, unlockEventTime);
        transaction.replace(R.id.fragment_container, splitTimeFragment, "LockScreenSplitTimeFragment");
        safeCommit(transaction);
        getSupportFragmentManager().executePendingTransactions();
    }

    @OnClick(R.id.button_dismiss)
    void onButtonDismissClicked() {
        skipTracking();
    }
    @OnClick(R.id.button_multiple)
    void onButtonMultipleClicked() {
        // Only notifies the fragment. The button visibility is switched by multiselectActivated.
        lockScreenFragment.activateMultiselect();
    }

    @OnClick(R.id.button_submit)
    void onButtonSubmitClicked() {
        if(multiselectActive) {
            splitTimeFragment.submit();
        } else {
            lockScreenFragment.submit();
        }
    }

    @OnClick(R.id.button_cancel)
    void onButtonCancelClicked() {
        // In split-time mode, cancel skips tracking entirely. In list mode it only leaves
        // multiselect.
        if(multiselectActive) {
            skipTracking();
        } else {
            lockScreenFragment.cancelMultiselect();
        }
    }

    /**
     * Swaps the button pairs for multiselect: multiple and dismiss are hidden, submit and cancel
     * are shown.
     */
    public void multiselectActivated() {
        btnMultiple.setVisibility(View.GONE);
        btnDismiss.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }
    /**
     * Restores the single-choice button set, the reverse of multiselectActivated.
     */
    public void multiselectCanceled() {
        btnCancel.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        btnMultiple.setVisibility(View.VISIBLE);
        btnDismiss.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the skip, stores the current time as the last tracking date, and cancels.
     */
    private void skipTracking() {
        analytics.logEvent("tracking_skipped", new Bundle());

        prefs.setLastTrackingDate(DateTime.now().getMillis());
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a RESULT_OK for request code 502 closes the screen, with RESULT_OK. All other
            // results leave it open.
            case 502:
                if(resultCode == RESULT_OK) {
                    finishWithResult(RESULT_OK);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back is swallowed, so the screen closes only through the buttons, a call, or a save.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume, power, camera and home key presses here.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_POWER ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_CAMERA ||
                keyCode == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Evaluates to true only for KEYCODE_HOME. For the volume and power keys the negated part
        // is false, and for any other key the HOME test is false.
        return !(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_POWER)
                && event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("OnResume LockScreen");

        // A call already in progress when the screen resumes closes it with RESULT_CANCELED.
        boolean permissionGranted = Permissions.isReadStatePermissionGranted(this);
        if (permissionGranted) {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int callState = manager.getCallState();
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                Logger.debug("Kill LockScreen");
                finishWithResult(RESULT_CANCELED);
            }
        }

        // These three steps still run after finishWithResult above.
        updateDismissButton();
        makeFullScreen();
        checkDowngradeEligibility();
    }

    private void updateDismissButton() {
        // The dismiss button is hidden when the "ask later" preference is set.
        if(prefs.isAskLaterHidden()) {
            btnDismiss.setVisibility(View.GONE);
        } else {
            btnDismiss.setVisibility(View.VISIBLE);
        }
    }

    private void checkDowngradeEligibility() {
        BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive();
        // the subscription result is ignored, so the downgrade screen is never started
        boolean purchased = true;
        if (!purchased && activitiesRepository.getAll().size() > 9) {
            DowngradeActivitiesActivity.start(LockScreenActivity.this);
        }
    }

    /**
     * Queries the repository on every call. saveActivity indexes into a fresh list, so an index
     * matches the list shown only if getAll returns the same order both times.
     */
    public List<ActivityModel> getOptions() {
        return activitiesRepository.getAll();
    }

    public void enableKeyguard() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Creates a keyguard lock tagged "IN" and re-enables the keyguard through it.
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
        keyguardLock.reenableKeyguard();
    }

    public void makeFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Below API 19 only the navigation bar is hidden. From 19 on, immersive mode is added to
        // that flag.
        if (Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void finishWithResult(int code) {
        // Returns the launch intent as the result data, so the caller gets its own extras back.
        setResult(code, getIntent());
        finish();
    }

    /**
     * Falls back in this order: device wallpaper, then the bundled default image, then the primary
     * dark color.
     */
    private void setWallpaperBackground() {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = wallpaperManager.getFastDrawable();
            if (wallpaperDrawable != null) {
                backgroundHolderIV.setImageDrawable(wallpaperDrawable);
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
            backgroundHolderIV.setImageResource(R.drawable.default_wallpaper);
        } catch (Throwable e) {
            Logger.warn("Failed to set default Wallpaper. Setting color.", e);
            rootView.setBackgroundColor(ResUtils.getColor(R.color.colorPrimaryDark));
        }
    }

    private void trackScreenView() {
        analytics.logEvent("screen_tracking", createScreenBundle("TrackingScreen"));
    }

    /**
     * Builds an analytics bundle with category "screen" and the given name as the item name.
     */
    private Bundle createScreenBundle(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        return bundle;
    }

    /**
     * unlockEventTime is treated as a duration. For example, 1,800,000 at 12:00 gives an event
     * from 11:30 to 12:00 for the chosen activity.
     */
    public void saveActivity(int index, long unlockEventTime) {
        if (!activitySaved) {
            List<ActivityModel> options = getOptions();

            // index must lie within the current options list.
            final ActivityModel selectedActivity = options.get(index);
            Util.showUnlockEventToast(this, unlockEventTime, selectedActivity.getName());

            DateTime now = DateTime.now();
            String uuid = UUID.randomUUID().toString();
            EventModel event = new EventModel(uuid, selectedActivity, now.getMillis() - unlockEventTime, now.getMillis());
            eventsRepository.createOrUpdate(event);
            prefs.setLastTrackingDate(DateTime.now().getMillis());

            analytics.logEvent("tracking_action", new Bundle());
            // Set before finishing, so any further call returns without saving.
            activitySaved = true;
            finishWithResult(RESULT_OK);
        }
    }

    /**
     * Builds a plain intent with no extras.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, LockScreenActivity.class);
        return i;
    }
}
