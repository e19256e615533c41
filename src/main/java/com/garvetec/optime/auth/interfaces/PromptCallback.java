/*
 * Lets auth code show or hide a progress dialog and show toasts from raw text or from formatted
 * string resources.
 */
package com.garvetec.optime.auth.interfaces;

import android.support.annotation.StringRes;

public interface PromptCallback {
    void showProgressDialog(@StringRes int message);

    void hideProgressDialog();

    void toast(String message);

    void toast(@StringRes int message);

    void toast(@StringRes int message, Object... args);
}
