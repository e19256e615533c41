/*
 * Static shortcuts that turn resource ids into strings, numbers, colours, animations, dimensions
 * and drawables by resolving them against the application singleton, so callers need no Context of
 * their own. Each call goes through SaveMyTimeApplication.getInstance(), so the application must
 * exist before any of these methods run.
 */
package com.garvetec.optime.infrastructure.utils;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.garvetec.optime.R;
import com.garvetec.optime.application.SaveMyTimeApplication;

public class ResUtils {
    /**
     * Private so the class is only used through its static methods.
     */
    private ResUtils() {

    }

    public static String getString(@StringRes int res) {
        return SaveMyTimeApplication.getInstance().getString(res);
    }

    public static String getString(@StringRes int res, Object... args) {
        // Formats with String.format in the default locale, so a template "%1$d items" with
        // argument 3 gives "3 items".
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
        // Rounds the dimension to whole pixels, keeping any nonzero size at least one pixel.
        return SaveMyTimeApplication.getInstance().getResources().getDimensionPixelSize(res);
    }

    public static Drawable getDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(SaveMyTimeApplication.getInstance(), res);
    }

    /**
     * Formats the string like getString(res, args) and reads the result as HTML, so tags in the
     * text come out as styling.
     */
    public static CharSequence getText(@StringRes int res, Object... args) {
        return Util.fromHtml(getString(res, args));
    }

    /**
     * The standard colour palette (R.array.color_array).
     */
    public static int[] getColorsArray() {
        return SaveMyTimeApplication.getInstance().getResources().getIntArray(R.array.color_array);
    }
}
