/*
 * Reports whether READ_PHONE_STATE can be used. Below Android 6.0 (API 23) the permission is
 * granted at install time, so the result is true. From API 23 on, the runtime permission check
 * decides.
 */
package com.garvetec.optime.infrastructure.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class Permissions {
    public static boolean isReadStatePermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
