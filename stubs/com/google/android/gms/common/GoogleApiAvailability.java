// Stand-in for Play services' GoogleApiAvailability (play-services-base, not served here): services always answer available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    @NonNull
    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(@NonNull Context context) {
        // Always SUCCESS here, where Play services checks the device's installed services.
        return ConnectionResult.SUCCESS;
    }

    /** Services never need repair here, so there is no dialog to show. */
    public boolean showErrorDialogFragment(@NonNull Activity activity, int errorCode, int requestCode,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        return false;
    }
}
