/*
 * Asks the user to confirm a password-reset e-mail, then sends it through FirebaseAuth and reports
 * progress and outcome through the PromptCallback. show builds the message with the e-mail part
 * styled bold. The send button calls sendResetEmail, which opens the callback's progress dialog
 * and registers success and failure listeners. Each listener hides that progress dialog and shows
 * a toast. Cancel only closes the dialog.
 */
package com.garvetec.optime.ui.dialogs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

public class ResetPasswordDialog {

    private ResetPasswordDialog() {

    }

    public static void show(Context context, String email, PromptCallback callback) {
        // The message is prefix + formatted e-mail part + suffix, and the span covers exactly the
        // middle part.
        SpannableStringBuilder content = new SpannableStringBuilder();
        String prefix = ResUtils.getString(R.string.auth_reset_password_dialog_content_prefix);
        String bold = ResUtils.getString(R.string.auth_reset_password_dialog_content, email);
        String suffix = ResUtils.getString(R.string.auth_reset_password_dialog_content_suffix);
        content.append(prefix).append(bold).append(suffix);
        TextAppearanceSpan boldTextStyle = new TextAppearanceSpan(context, R.style.boldFont);
        // For example, a 10-character prefix and a 25-character bold part style characters 10 to
        // 34, because the end offset 35 is exclusive. EXCLUSIVE_EXCLUSIVE keeps the style from
        // spreading to text inserted at either edge.
        content.setSpan(boldTextStyle, prefix.length(), prefix.length() + bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.auth_reset_password_dialog_title)
                .customView(R.layout.text_view_dialog, true)
                .positiveText(R.string.auth_send)
                .negativeText(R.string.auth_cancel)
                .onPositive((materialDialog, which) -> sendResetEmail(callback, email, materialDialog, which))
                .build();

        TextView textView = (TextView) dialog.getCustomView().findViewById(R.id.text_view);
        // BufferType.SPANNABLE keeps the span on the text so the bold part is rendered.
        textView.setText(content, TextView.BufferType.SPANNABLE);

        dialog.show();
    }

    private static void sendResetEmail(PromptCallback callback, String email, MaterialDialog dialog, DialogAction which) {
        // Progress is shown before the request starts. Whichever listener fires when the task
        // completes hides it again.
        callback.showProgressDialog(R.string.auth_sending_email_reset);
        FirebaseAuth.getInstance()
                .sendPasswordResetEmail(email)
                .addOnFailureListener(e -> reportResetFailure(callback, e))
                .addOnSuccessListener(aVoid -> reportResetSuccess(callback, email, aVoid));
    }

    private static void reportResetFailure(PromptCallback callback, Exception e) {
        callback.hideProgressDialog();
        // An invalid-user error gets a fixed no-account message. Any other error is logged, and
        // its localized message is shown as is.
        if (e instanceof FirebaseAuthInvalidUserException) {
            callback.toast(R.string.auth_error_no_account);
        } else {
            Logger.error("Password reset error", e);
            callback.toast(e.getLocalizedMessage());
        }
    }

    private static void reportResetSuccess(PromptCallback callback, String email, Void aVoid) {
        // The toast is formatted with the address the mail was sent to. The progress dialog is
        // hidden afterwards.
        callback.toast(R.string.auth_reset_password_message_sent, email);
        callback.hideProgressDialog();
    }


}
