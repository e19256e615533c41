/*
 * Shows a confirmation dialog for a password reset e-mail, sends it through FirebaseAuth and
 * reports the outcome through a PromptCallback. show builds the message and the dialog, and the
 * positive button calls sendResetEmail. sendResetEmail shows progress and registers
 * onResetEmailSent for success and showResetError for failure. Both handlers hide the progress
 * dialog and show a toast.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

public class ResetPasswordDialog {

    /**
     * The text joins the prefix, the formatted e-mail part and the suffix with no separators, and
     * only the middle part is bold. A prefix of length 12 and a middle of length 25 give a bold
     * range of 12 to 37 exclusive.
     */
    public static void show(final Context context, final String email, final PromptCallback callback) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String resetPasswordFirst = ResUtils.getString(R.string.auth_reset_password_dialog_content_prefix);
        final String resetPasswordSecond = ResUtils.getString(R.string.auth_reset_password_dialog_content, email);
        final String resetPasswordThird = ResUtils.getString(R.string.auth_reset_password_dialog_content_suffix);

        ssb.append(resetPasswordFirst).
                append(resetPasswordSecond).
                append(resetPasswordThird);

        ssb.setSpan(
                new TextAppearanceSpan(context, R.style.boldFont),
                resetPasswordFirst.length(),
                resetPasswordFirst.length() + resetPasswordSecond.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the positive button has a handler, and its lambda captures the callback and the
        // e-mail.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.auth_reset_password_dialog_title)
                .customView(R.layout.text_view_dialog, true)
                .positiveText(R.string.auth_send)
                .negativeText(R.string.auth_cancel)
                .onPositive((dlg, wh) -> sendResetEmail(callback, email, dlg, wh))
                .build();

        // The custom layout must contain a TextView with id text_view. Its text is set after build
        // and before show.
        final TextView textView = dialog.getCustomView().findViewById(R.id.text_view);
        textView.setText(ssb, TextView.BufferType.SPANNABLE);

        dialog.show();
    }

    /**
     * The e-mail goes to Firebase as given. Progress is shown before the request and hidden by
     * whichever handler runs.
     */
    public static void sendResetEmail(final PromptCallback callback,
                                      final String email,
                                      final MaterialDialog dialog,
                                      final DialogAction which) {
        callback.showProgressDialog(R.string.auth_sending_email_reset);
        final FirebaseAuth auth = FirebaseAuth.getInstance();

        auth.sendPasswordResetEmail(email)
                .addOnFailureListener(e -> showResetError(callback, e))
                .addOnSuccessListener(aVoid -> onResetEmailSent(callback, email, aVoid));
    }

    public static void onResetEmailSent(PromptCallback callback, String email, Void aVoid) {
        // The e-mail is passed as a format argument so the message can name the address. The
        // progress dialog is hidden only after the toast is queued.
        callback.toast(R.string.auth_reset_password_message_sent, email);
        callback.hideProgressDialog();
    }

    /**
     * An unknown account gets a fixed message; any other error is logged and its localized message
     * shown.
     */
    public static void showResetError(PromptCallback callback, Exception e) {
        callback.hideProgressDialog();

        if (e instanceof FirebaseAuthInvalidUserException) {
            callback.toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Password reset error", e);
            callback.toast(e.getLocalizedMessage());
        }
    }
}
