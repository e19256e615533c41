/*
 * Static helpers that start screens from a notification click. startActivity builds an intent from
 * the action string and falls back to HistoryActivity.start; startGooglePlay opens the store
 * listing, with a web fallback.
 */
package com.garvetec.optime.infrastructure.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvetec.optime.presentation.history.HistoryActivity;

/**
 * Opens what a push notification's "click_action" asks for.
 */
public class ClickActionUtils {

    private ClickActionUtils() {
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when no store app is there.
     */
    public static void startGooglePlay(Context context) {
        String packageName = context.getPackageName();
        try {
            // With no app handling market: links, startActivity throws ActivityNotFoundException,
            // which is caught to retry with the web address; a failure of that second start is not
            // caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The click action names an intent action of one of this app's screens; the notification's
     * extras go along. An action no screen of the app handles opens the home screen instead.
     */
    public static void startActivity(String clickAction, Bundle extras, Context context) {
        Intent intent = new Intent(clickAction);
        // Limited to this package, so the action can resolve only to this app's own activities.
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }

        // Resolving first means an action with no matching screen never reaches startActivity,
        // which would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            HistoryActivity.start(context);
        }
    }
}
