/*
 * Shows a non-cancelable dialog with a single acknowledge button whose message is built from a
 * provider's display name. It also maps provider id strings to AuthApi provider constants. show
 * formats the name into the content string and sets it on the text view inside the custom layout.
 */
package com.garvetec.optime.ui.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.auth.AuthApi;
import com.garvetec.optime.utils.ResUtils;

public class LinkAccountsDialog {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LinkAccountsDialog() {

    }

    public static void show(Context context, @AuthApi.Provider int provider) {

        // A provider outside the three handled values gets null from providerName, and that null
        // is passed on as the format argument.
        String content = ResUtils.getString(R.string.auth_link_account_dialog_content,
                providerName(provider));

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.auth_link_account_dialog_title)
                .customView(R.layout.text_view_dialog, true)
                .positiveText(R.string.auth_got_it)
                .cancelable(false)
                .build();

        // The custom view exists only after build, so the text is set between build and show.
        TextView textView = (TextView) dialog.getCustomView().findViewById(R.id.text_view);
        textView.setText(content);

        dialog.show();
    }

    // Providers: 0 = Facebook, 1 = Google, 2 = e-mail
    public static @AuthApi.Provider
    int stringToProvider(String providerString) {
        // Any unrecognized string falls back to 2, the same value as "password". A null string
        // throws NullPointerException from the switch.
        switch (providerString) {
            case "facebook.com":
                return 0;
            case "google.com":
                return 1;
            case "password":
                return 2;
            default:
                return 2;
        }
    }

    /**
     * Looks up the display string for each handled constant; any other value returns null.
     */
    private static String providerName(@AuthApi.Provider int provider) {
        switch (provider) {
            case 2:
                return ResUtils.getString(R.string.auth_name_email);
            case 0:
                return ResUtils.getString(R.string.auth_name_facebook);
            case 1:
                return ResUtils.getString(R.string.auth_name_google);
            default:
                return null;
        }
    }


}
