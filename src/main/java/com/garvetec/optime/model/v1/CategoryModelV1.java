/*
 * Holds a category in the older form, keyed by an int type (OTHER, LIFE or WORK) rather than a
 * string id; CategoryModel reads it through the getters when converting it.
 */
package com.garvetec.optime.model.v1;

import android.support.annotation.ColorInt;

public class CategoryModelV1 {
    /**
     * Any int other than LIFE or WORK is later mapped to OTHER.
     */
    public static final int OTHER = 0;
    public static final int LIFE = -1;
    public static final int WORK = 1;

    public int id;
    @ColorInt
    private int color;
    String name;
    boolean hideInStats;

    public CategoryModelV1() {
    }

    public CategoryModelV1(int id, String name, @ColorInt int color, boolean hideInStats) {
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

    public int getColor() {
        return color;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }
}
