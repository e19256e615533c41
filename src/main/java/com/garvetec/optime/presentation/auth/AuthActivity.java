/*
 * Base activity for the sign-in screens that holds at most one progress dialog in progressDialog
 * and offers short toasts and a way to close with a result. Both show methods hide the current
 * dialog before building a new one, and onDestroy hides it, so a dialog is not left attached to a
 * finished activity.
 */
package com.garvetec.optime.presentation.auth;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.infrastructure.utils.ResUtils;

public abstract class AuthActivity extends AppCompatActivity {

    /**
     * Null when no dialog is held; set by the show methods and cleared by hideProgressDialog once
     * a showing dialog is dismissed.
     */
    public MaterialDialog progressDialog;

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog(@StringRes int message) {
        hideProgressDialog();
        // The progress is indeterminate and cancelable(false), so back or an outside tap cannot
        // dismiss it; hideProgressDialog removes it.
        progressDialog = new MaterialDialog.Builder(this).content(message)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progressDialog.show();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int message) {
        Toast.makeText(this, ResUtils.getString(message), Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int message, Object... params) {
        Toast.makeText(this, ResUtils.getString(message, params), Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(@StringRes int title, @StringRes int message) {
        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(this).title(title)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progressDialog.show();
    }

}
