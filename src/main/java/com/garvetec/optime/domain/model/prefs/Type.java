/*
 * A category with an id, a display name, a colour and a flag that hides it from statistics. LIFE,
 * OTHER and WORK reserve the ids -1, 0 and 1. All fields are public, and hideInStats is the only
 * one with a setter.
 */
package com.garvetec.optime.domain.model.prefs;

import androidx.annotation.ColorInt;

public class Type {
    public static final int LIFE = -1;
    public static final int OTHER = 0;
    public static final int WORK = 1;

    public int id;
    public String name;
    @ColorInt
    public int color;
    public boolean hideInStats;

    public Type(int id, String name, @ColorInt int color, boolean hideInStats) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hideInStats = hideInStats;
    }

    public int getColor() {
        return color;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }
}
