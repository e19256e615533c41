/*
 * Checks Google Play services availability for an activity and returns true only on SUCCESS. For
 * the disabled, invalid, missing and update-required results it shows Google's resolution dialog
 * with request code RC_UPDATE_SERVICES. Cancelling that dialog finishes the activity. Any other
 * failure returns false without a dialog.
 */
package com.garvetec.optime.infrastructure.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {

    public static final int RC_UPDATE_SERVICES = 20000;

    public static boolean checkGooglePlayServices(final Activity activity) {
        int apiAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (apiAvailability != ConnectionResult.SUCCESS) {

            switch (apiAvailability) {
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, apiAvailability, RC_UPDATE_SERVICES, dialogInterface -> PlayServicesUtils.finishActivity(activity, dialogInterface));
            }
            return false;
        }
        return true;
    }

    /**
     * dialogInterface is not read; the parameter exists only so the method fits the dialog's
     * cancel listener.
     */
    public static void finishActivity(final Activity activity, DialogInterface dialogInterface) {
        activity.finish();
    }
}
