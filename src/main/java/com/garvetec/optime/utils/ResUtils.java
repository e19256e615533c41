package com.garvetec.optime.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvetec.optime.SaveMyTimeApplication;

/**
 * Resource lookups through the application instance, so callers need no Context. Values are
 * resolved against the application context, not an activity.
 */
public class ResUtils {
    private ResUtils() {

    }

    public static String getString(@StringRes int res) {
        return SaveMyTimeApplication.getInstance().getString(res);
    }

    public static String getString(@StringRes int res, Object... args) {
        // Uses the default locale. Arguments must match the resource's placeholders, or
        // String.format throws.
        return String.format(getString(res), args);
    }

    public static int getInt(@IntegerRes int res) {
        return SaveMyTimeApplication.getInstance().getResources().getInteger(res);
    }

    public static int getColor(@ColorRes int res) {
        return ContextCompat.getColor(SaveMyTimeApplication.getInstance(), res);
    }

    public static Animation getAnimation(@AnimRes int res) {
        return AnimationUtils.loadAnimation(SaveMyTimeApplication.getInstance(), res);
    }

    public static int getDimensionPixelSize(@DimenRes int res) {
        // Rounds to whole pixels, with at least 1 pixel for any non-zero size.
        return SaveMyTimeApplication.getInstance().getResources().getDimensionPixelSize(res);
    }

    public static Drawable getDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(SaveMyTimeApplication.getInstance(), res);
    }
}
