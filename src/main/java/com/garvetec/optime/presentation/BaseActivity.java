/*
 * Shared base for the app's screens. onCreate takes Prefs and FirebaseEvents from Dependencies,
 * builds an AuthApi with this activity as its prompt callback, then calls the subclass's
 * trackScreen. The AuthApi connects in onStart and disconnects in onStop, so the connection lasts
 * only while the activity is started. On Android 10 and above with the lock screen option on,
 * checkOverlayPermission asks for the draw-over-other-apps grant and opens the system page for it.
 * finish also replaces the exit transition with a right push.
 */
package com.garvetec.optime.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.auth.AuthActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public abstract class BaseActivity extends AuthActivity implements PromptCallback {

    public static final int READ_STATE_REQUEST_CODE = 300;

    /**
     * Also assigned from Dependencies in onCreate, so whatever injection put here is replaced at
     * that point.
     */
    @Inject
    public Prefs prefs;
    public FirebaseEvents firebaseEvents;

    public AuthApi authApi;

    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    public abstract void trackScreen();


    /**
     * Returns true only when the dialog was actually shown: API 29 or higher, lock screen enabled
     * in prefs, and overlay drawing not yet allowed. It reads prefs, so it must not run before
     * onCreate has set that field.
     */
    public boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && prefs.getLockScreenEnabled()) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.overlay_permission_title)
                        .setMessage(R.string.overlay_permission_desc)
                        .setPositiveButton(R.string.action_fix_it, this::openOverlaySettings).create().show();

                return true;
            }
        }
        return false;
    }


    /**
     * The category is fixed to "screen" and the item name is the argument; for example, "History"
     * gives ITEM_CATEGORY "screen" and ITEM_NAME "History".
     */
    public Bundle createAnalyticsScreenBundle(@NonNull String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.firebaseEvents = Dependencies.getFirebaseEvents(this);
        prefs = Dependencies.getPrefs(this);
        // The AuthApi takes firebaseEvents, so it is built after that field is set. trackScreen
        // comes last, so subclasses can use prefs and firebaseEvents inside it.
        authApi = new AuthApi(this.firebaseEvents, this);
        authApi.setPromptCallback(this);
        trackScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        authApi.connect();
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing screen uses the push_right animations instead
        // of the default transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, mirroring onStart, where connect runs after
        // super.onStart.
        authApi.disconnect();
        super.onStop();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void openOverlaySettings(DialogInterface dialog, int which) {
        // The package: URI opens the overlay setting for this app alone. The result comes back
        // under ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }
}
