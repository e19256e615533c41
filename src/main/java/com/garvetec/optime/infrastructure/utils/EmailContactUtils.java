/*
 * Opens the user's mail app with a prefilled feedback message. ACTION_SENDTO with a mailto URI
 * limits the choice to email handlers. The body starts with user and device details from Util,
 * followed by a greeting line. If no app handles mailto, startActivity throws
 * ActivityNotFoundException.
 */
package com.garvetec.optime.infrastructure.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;

public class EmailContactUtils {

    /**
     * Open email activity so user can send feedback
     */
    public static void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Context context = BaseApplication.getInstance();
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, Util.getInfosAboutUserAndDevice() + "\n\n" + context.getString(R.string.email_hello) + ",\n");
        emailIntent.setData(Uri.parse("mailto:" + context.getString(R.string.email_adress)));
        // Required because the context is the application, not an activity; starting an activity
        // from it without NEW_TASK throws.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(emailIntent);
    }
}
