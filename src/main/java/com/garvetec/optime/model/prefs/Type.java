/*
 * Holds a category's id, display name, color and whether it is hidden in statistics; only
 * hideInStats can change after construction.
 */
package com.garvetec.optime.model.prefs;

import android.support.annotation.ColorInt;

public class Type {
    public static final int OTHER = 0;
    public static final int WORK = 1;
    public static final int LIFE = -1;
    int id;
    String name;
    @ColorInt
    int color;
    boolean hideInStats;

    public Type(int id, String name, @ColorInt int color, boolean hideInStats) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hideInStats = hideInStats;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }

    public int getColor() {
        return color;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }
}
