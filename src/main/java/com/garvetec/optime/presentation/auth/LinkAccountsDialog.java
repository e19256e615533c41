/*
 * Static helpers for account linking: a modal notice naming the provider to link to, plus
 * conversions from provider id strings to provider codes and from codes to display names.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.utils.ResUtils;

public class LinkAccountsDialog {

    /**
     * The provider name is formatted into the content string, which fills the custom text view;
     * with cancelable(false), back or an outside tap does not close the notice.
     */
    public static void show(Context context, @AuthApi.Provider int toProvider) {
        String content = ResUtils.getString(R.string.auth_link_account_dialog_content, getProviderName(toProvider));

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.auth_link_account_dialog_title)
                .customView(R.layout.text_view_dialog, true)
                .positiveText(R.string.auth_got_it)
                .cancelable(false)
                .build();

        View customView = dialog.getCustomView();
        ((TextView) customView.findViewById(R.id.text_view)).setText(content);

        dialog.show();
    }

    // Provider codes: 0 = Facebook, 1 = Google, 2 = email
    public static String getProviderName(@AuthApi.Provider int toProvider) {
        switch (toProvider) {
            case 0:
                return ResUtils.getString(R.string.auth_name_facebook);
            case 1:
                return ResUtils.getString(R.string.auth_name_google);
            case 2:
                return ResUtils.getString(R.string.auth_name_email);
        }
        // Any code other than 0, 1 or 2 gives null.
        return null;
    }

    @AuthApi.Provider
    public static int stringToProvider(String providerId) {
        switch (providerId) {
            case "google.com":
                return 1;
            case "facebook.com":
                return 0;
            default:
                return 2;
        }
    }

}
