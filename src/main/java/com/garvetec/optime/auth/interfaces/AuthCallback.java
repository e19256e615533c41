/*
 * Declares account updates for email and password, each with an Activity and a Fragment variant.
 * The email update takes a success listener that may be null.
 */
package com.garvetec.optime.auth.interfaces;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

public interface AuthCallback {
    void updateEmail(String newEmail, @Nullable OnSuccessListener<Void> successListener, Activity activity);

    void updateEmail(String newEmail, @Nullable OnSuccessListener<Void> successListener, Fragment fragment);

    void updatePassword(String newPassword, Activity activity);

    void updatePassword(String newPassword, Fragment fragment);
}
