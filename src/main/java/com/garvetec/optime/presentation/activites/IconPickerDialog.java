/*
 * Builds the icon picker dialog and handles its upsell button. build logs a view event, then sets
 * the title, the title colour, the dialog_select_icon custom view and the given background. Only
 * for users who are not pro does it add a positive "more icons" button. Tapping that button logs a
 * click event and opens the purchase dialog on its NO_LIMITS page. The dialog is returned unshown,
 * so the caller must show it.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;

public class IconPickerDialog {
    /**
     * The parameters match the onPositive callback, so the lambda can pass its arguments straight
     * through.
     */
    public static void onMoreIconsClicked(FirebaseEvents firebaseEvents, FragmentManager manager, MaterialDialog dialog, DialogAction which) {
        firebaseEvents.logEvent("c_addActivity_moreicons");

        PurchaseDialogFragment.show(manager, PurchaseDialogPagerItemViewType.NO_LIMITS);
    }

    public static MaterialDialog build(Context context, FragmentManager manager, @ColorInt int backgroundColor, FirebaseEvents firebaseEvents) {
        firebaseEvents.logEvent("vs_addactivity_moreicons_popup");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.icon_picker_default_title)
                .titleColor(ResUtils.getColor(R.color.text_light_primary))
                .customView(R.layout.dialog_select_icon, false)
                .backgroundColor(backgroundColor);
        // Pro status is read once, at build time. If it changes while the dialog is open, the
        // button stays as it was.
        boolean isPro = BaseApplication.getInstance().getInAppBillingManager().isPro();

        // When this check fails, the dialog has no positive button at all.
        if (!isPro) {
            builder.positiveText(R.string.action_more_icons)
                    .positiveColor(ResUtils.getColor(R.color.white))
                    .onPositive((dialog, which) -> onMoreIconsClicked(firebaseEvents, manager, dialog, which));
        }

        MaterialDialog md = builder.build();

        return md;
    }
}
