/*
 * Gives activities one managed progress dialog, short toasts and a finish-with-result helper. Both
 * showProgressDialog overloads first hide any dialog already showing, so at most one dialog is
 * held in progressDialog. onDestroy hides it before the activity goes away.
 */
package com.garvetec.optime.ui.activities.base;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.utils.ResUtils;

public abstract class AuthActivity extends AppCompatActivity {

    /**
     * Holds the dialog that showProgressDialog created, or null once hideProgressDialog has
     * released it.
     */
    protected MaterialDialog progressDialog;

    public void hideProgressDialog() {
        // Only a showing dialog is dismissed and released; a dialog that exists but is not showing
        // stays assigned.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgressDialog(@StringRes int message) {
        hideProgressDialog();
        // Indeterminate spinner (progress true, max 0) that the user cannot cancel, so it stays
        // until hideProgressDialog runs.
        progressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progressDialog.show();
    }

    public void showProgressDialog(@StringRes int title, @StringRes int message) {
        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progressDialog.show();
    }

    /**
     * The result is set before finishing so the caller's onActivityResult receives resultCode and
     * intent.
     */
    public void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int message) {
        Toast.makeText(this, ResUtils.getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the string resource with args through ResUtils before showing it.
     */
    public void toast(@StringRes int message, Object... args) {
        Toast.makeText(this, ResUtils.getString(message, args), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Dismisses before super.onDestroy so a showing dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
    }

}
