/*
 * Theme choices for settings, each pairing a label string resource with an AppCompatDelegate night
 * mode constant.
 */
package com.garvetec.optime.presentation.settings;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;

import com.garvetec.optime.R;

public enum SettingTheme {

    LIGHT(R.string.theme_light, AppCompatDelegate.MODE_NIGHT_NO),
    DARK(R.string.theme_dark, AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM_DEFAULT(R.string.theme_system_default, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    private final int textRes;
    private final int value;

    SettingTheme(@StringRes int textRes, int value) {
        this.textRes = textRes;
        this.value = value;
    }

    public final int getTextRes() {
        return textRes;
    }

    /**
     * Returns the MODE_NIGHT_* value, in the form AppCompatDelegate.setDefaultNightMode takes.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static final SettingTheme[] getAll() {
        return new SettingTheme[]{LIGHT, DARK, SYSTEM_DEFAULT};
    }

}
