/*
 * Posts the daily "yesterday's activities" notification from a list of per-activity totals, and
 * schedules the repeating alarm that triggers it. showNotification picks one of two forms: a plain
 * text notice that opens LockScreenActivity when nothing was tracked, or a summary that opens
 * HistoryActivity with a two-column custom expanded view. Both forms post under the same id
 * 100001, so a new notification replaces the previous one. scheduleNotification sets a daily
 * RTC_WAKEUP alarm aimed at DailyStatsReceiver, which gathers the totals and calls
 * showNotification.
 */
package com.garvetec.optime.presentation.dailystats;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.notifications.NotificationConstants;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.statistics.StatsActivitiesItem;

import java.util.Calendar;
import java.util.List;

public class DailyStatsNotification
{
    static void showNotification( Context context, List<StatsActivitiesItem> statsItems )
    {
        // The no-activities form is chosen both for an empty list and for a list whose durations
        // are all zero or less.
        if ( isNoActivityTime( statsItems ) ) {
            showNoActivitiesNotification( context );
        }
        else {
            showActivitiesNotification( context, statsItems );
        }
    }

    private static void showNoActivitiesNotification( Context context )
    {
        Intent intent = new Intent( context, LockScreenActivity.class );
        // The request code comes from the current time cast to int, so each call gets a fresh
        // PendingIntent rather than matching an earlier one with the same intent.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, ( int ) System.currentTimeMillis(), intent, immutableFlag() );

        Notification notification = createBuilder( context )
                .setContentTitle( context.getString( R.string.yesterdays_activities ) )
                .setContentText( context.getString( R.string.label_notification_no_activities ) )
                .setSmallIcon( R.drawable.ic_logo_white )
                .setContentIntent( pendingIntent )
                .setSound( Settings.System.DEFAULT_NOTIFICATION_URI )
                .setAutoCancel( true )
                .setStyle( new Notification.BigTextStyle().bigText( context.getString( R.string.label_notification_no_activities ) ) )
                .build();

        NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Id 100001 is shared with the summary form, so either notification replaces whichever was
        // shown before.
        notificationManager.notify( 100001, notification );
    }

    private static void showActivitiesNotification( Context context, List<StatsActivitiesItem> statsItems )
    {
        Intent intent = new Intent( context, HistoryActivity.class );
        // The old home screen read this extra to open the yesterday view from the notification.
        intent.putExtra( "START_FRAGMENT_YESTERDAY", true );
        PendingIntent pendingIntent = PendingIntent.getActivity( context, ( int ) System.currentTimeMillis(), intent, immutableFlag() );

        Notification notification = createBuilder( context )
                .setContentTitle( context.getString( R.string.yesterdays_activities ) )
                .setContentText( buildSummaryText( context, statsItems ) )
                .setSmallIcon( R.drawable.ic_logo_white )
                .setContentIntent( pendingIntent )
                .setSound( Settings.System.DEFAULT_NOTIFICATION_URI )
                .setAutoCancel( true )
                .build();
        // The expanded layout is replaced with the custom two-column view, while the collapsed
        // notification keeps the plain summary text.
        notification.bigContentView = createBigContentView( context, statsItems );

        NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.notify( 100001, notification );
    }

    /**
     * Concatenates every item as "name: short time, " in list order, so two items give "Work: …,
     * Read: …, ". Unlike the expanded view, it does not skip zero-duration items.
     */
    private static CharSequence buildSummaryText( Context context, List<StatsActivitiesItem> statsItems )
    {
        String summary = "";
        for ( StatsActivitiesItem item : statsItems ) {
            summary += item.getActivity().getName() + ": " + Util.getShortTimeText( context, item.getDuration() ) + ", ";
        }
        return summary;
    }

    /**
     * Returns false as soon as any positive duration is found, so the loop stops early on the
     * first tracked activity.
     */
    private static boolean isNoActivityTime( List<StatsActivitiesItem> statsItems )
    {
        if ( statsItems.size() == 0 ) {
            return true;
        }
        for ( StatsActivitiesItem statsItem : statsItems ) {
            if ( statsItem.getDuration() > 0 ) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private static RemoteViews createBigContentView( Context context, List<StatsActivitiesItem> statsItems )
    {
        RemoteViews notificationLayout = new RemoteViews( context.getPackageName(), R.layout.notification_layout );
        // Threads the column choice through each call so that items alternate between columns. For
        // example, durations 5, 0, 3, 2 go left, skipped, right, left.
        boolean isLeftPartNext = true;
        for ( StatsActivitiesItem item : statsItems ) {
            isLeftPartNext = addItemToLayout( context, isLeftPartNext, notificationLayout, item );
        }
        return notificationLayout;
    }

    /**
     * Args: if (isLeftPartNext - true then adding to the left part)
     * Return: boolean isLeftPartNext
     */
    private static boolean addItemToLayout( Context context, boolean isLeftPartNext, RemoteViews notificationLayout, StatsActivitiesItem item )
    {
        // Zero-duration items are skipped and the column flag is returned unchanged, so the next
        // shown item takes the column this one would have used.
        if ( item.getDuration() != 0 ) {
            RemoteViews notificationItem = new RemoteViews( context.getPackageName(), R.layout.notification_content_item );
            notificationItem.setTextViewText( R.id.item_text, item.getActivity().getName() + ": " + Util.getShortTimeText( context, item.getDuration() ) );
            Drawable drawable = item.getActivity().getIcon();
            // MULTIPLY tints the icon with the activity colour before it is rasterised.
            drawable.setColorFilter( item.getActivity().getColor(), PorterDuff.Mode.MULTIPLY );
            // RemoteViews cannot take a Drawable, so the icon is turned into a Bitmap first.
            notificationItem.setImageViewBitmap( R.id.item_icon, toBitmap( drawable ) );
            if ( isLeftPartNext ) {
                notificationLayout.addView( R.id.notification_content_left, notificationItem );
            }
            else {
                notificationLayout.addView( R.id.notification_content_right, notificationItem );
            }
            isLeftPartNext = !isLeftPartNext;
        }
        return isLeftPartNext;
    }
    /**
     * Android 8 (API 26) and later show a notification only on a channel.
     */
    @SuppressWarnings("deprecation")
    private static Notification.Builder createBuilder( Context context )
    {
        // Below Android 8 the builder is made without a channel.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
            return new Notification.Builder( context );
        }
        // Creating a channel again with the same id does not make a duplicate, so this can run on
        // every notification.
        NotificationChannel channel = new NotificationChannel( NotificationConstants.STATS_NOTIFICATION_CHANNEL_ID,
                context.getString( R.string.yesterdays_activities ), NotificationManager.IMPORTANCE_DEFAULT );
        NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.createNotificationChannel( channel );
        return new Notification.Builder( context, NotificationConstants.STATS_NOTIFICATION_CHANNEL_ID );
    }

    /**
     * API 31 and later require a PendingIntent to state its mutability.
     */
    private static int immutableFlag()
    {
        // Below API 31 no mutability flag is passed.
        return Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Util methods
     */
    private static Bitmap toBitmap( Drawable drawable )
    {
        // A BitmapDrawable that already holds a bitmap is returned as is, without redrawing.
        if ( drawable instanceof BitmapDrawable ) {
            BitmapDrawable bitmapDrawable = ( BitmapDrawable ) drawable;
            if ( bitmapDrawable.getBitmap() != null ) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, such as plain colours, report -1, so a 1x1 bitmap
        // is used instead.
        if ( drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ) {
            bitmap = Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 ); // Single color bitmap will be created of 1x1 pixel
        }
        else {
            bitmap = Bitmap.createBitmap( drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888 );
        }

        Canvas canvas = new Canvas( bitmap );
        // Setting the bounds to the whole canvas makes the drawable scale to fill the bitmap.
        drawable.setBounds( 0, 0, canvas.getWidth(), canvas.getHeight() );
        drawable.draw( canvas );
        return bitmap;
    }

    public static void scheduleNotification( Context context )
    {
        // Sets the time to 08:00 today and then moves it forward one day, so the first alarm is
        // always tomorrow at 08:00. For example, a call at 07:00 Monday first fires Tuesday at
        // 08:00, not an hour later.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( System.currentTimeMillis() );
        calendar.set( Calendar.HOUR_OF_DAY, 8 );
        calendar.set( Calendar.MINUTE, 0 );

        Intent notifyIntent = new Intent( context, DailyStatsReceiver.class );
        // The fixed request code 111000 and the same target make the PendingIntent equal on every
        // call, so rescheduling replaces the existing alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 111000, notifyIntent, immutableFlag() );
        AlarmManager alarmManager = ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE );
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Repeats every day from the first trigger and wakes the device. From API 19 repeating
        // alarms are inexact, so delivery can drift from 08:00.
        alarmManager.setRepeating( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent );
    }
}
