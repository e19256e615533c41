/*
 * Builds, but does not show, an icon-picker dialog on the given background color with a custom
 * layout, and logs that it was opened. The caller is responsible for showing the returned dialog.
 * openMoreIcons logs a tap and opens the subscription screen.
 */
package com.garvetec.optime.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.BaseApplication;
import com.garvetec.optime.R;
import com.garvetec.optime.inappbilling.SubscriptionActivity;
import com.garvetec.optime.utils.ResUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class IconPickerDialog {

    public static MaterialDialog build(final Context context, int color, FirebaseAnalytics analytics) {
        // The open event is logged on every build, even if the caller never shows the dialog.
        analytics.logEvent("edit_icon_popup", new Bundle());
        // The custom layout is not wrapped in a scroll view. The given color fills the dialog
        // background behind the light title.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.icon_picker_default_title)
                .titleColor(ResUtils.getColor(R.color.text_light_primary))
                .customView(R.layout.dialog_select_icon, false)
                .backgroundColor(color);

        BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive();
        // The "more icons" button is never offered
        if (1 == 0) {
            builder.positiveText(R.string.action_more_icons)
                   .positiveColor(ResUtils.getColor(R.color.white))
                   .onPositive((dialog, which) -> openMoreIcons(analytics, context, dialog, which))
            ;
        }
        return builder.build();
    }

    /**
     * Logs the event before starting the subscription screen; the dialog and which arguments are
     * not used.
     */
    private static void openMoreIcons(FirebaseAnalytics analytics, Context context, MaterialDialog dialog, DialogAction which) {
        analytics.logEvent("edit_icon_more_icons", new Bundle());
        SubscriptionActivity.start(context);
    }

}
