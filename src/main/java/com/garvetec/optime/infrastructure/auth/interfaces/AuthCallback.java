/*
 * Contract for updating the account's email or password. Each update is overloaded to report
 * through an Activity or a Fragment, and email updates also take an optional success listener.
 */
package com.garvetec.optime.infrastructure.auth.interfaces;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

public interface AuthCallback {
    void updateEmail(String email, @Nullable OnSuccessListener<Void> onSuccessListener, Activity resultActivity);
    void updateEmail(String email, @Nullable OnSuccessListener<Void> onSuccessListener, Fragment resultFragment);
    void updatePassword(String newPassword, Activity resultActivity);
    void updatePassword(String newPassword, Fragment resultFragment);
}
