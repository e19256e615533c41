/*
 * Feedback hooks the providers use: toasts from text or string resources, and a progress dialog.
 */
package com.garvetec.optime.infrastructure.auth.interfaces;

import androidx.annotation.StringRes;

public interface PromptCallback {
    void toast(String msg);
    void toast(@StringRes int resId);
    void toast(@StringRes int resId, Object... formatArgs);
    void showProgressDialog(@StringRes int msgId);
    void hideProgressDialog();
}
