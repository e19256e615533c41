/*
 * Checks that Google Play Services is usable on the device and, for errors the user can resolve,
 * shows the library's error dialog over the activity. Only SUCCESS yields true; every other result
 * returns false, with the dialog shown for the four resolvable codes and nothing shown otherwise.
 */
package com.garvetec.optime.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {

    /**
     * Request code under which the dialog's resolution reports back to the activity's
     * onActivityResult.
     */
    public static final int RC_UPDATE_SERVICES = 20000;

    private PlayServicesUtils() {

    }

    public static boolean checkGooglePlayServices(@NonNull Activity activity) {
        boolean playServicesAvailable = false;

        int playServicesConnectionResult = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(activity);

        switch (playServicesConnectionResult) {
            case ConnectionResult.SUCCESS:
                playServicesAvailable = true;
                break;

            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_INVALID:
                // Cancelling the error dialog closes the activity
                GoogleApiAvailability
                        .getInstance()
                        .showErrorDialogFragment(
                                activity,
                                playServicesConnectionResult,
                                RC_UPDATE_SERVICES,
                                dialogInterface -> finishActivity(activity, dialogInterface));
                break;

            default:
                break;
        }

        return playServicesAvailable;
    }

    private static void finishActivity(Activity activity, DialogInterface dialogInterface) {
        activity.finish();
    }

    /**
     * Entry point for callers that handle the dialog themselves; it finishes the activity just as
     * cancelling does.
     */
    public static void onErrorDialogDismissed(Activity activity, DialogInterface dialogInterface) {
        finishActivity(activity, dialogInterface);
    }
}
