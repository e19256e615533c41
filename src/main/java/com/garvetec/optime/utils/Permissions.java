/*
 * Reports whether the app may read phone state.
 */
package com.garvetec.optime.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class Permissions {
    public static boolean isReadStatePermissionGranted(@NonNull Context context) {
        // Below Android 6.0 (API 23) permissions are granted at install, so the check
        // short-circuits to true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
