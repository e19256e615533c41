/*
 * Holds a v1 category's id, name, color and stats-hiding flag, and the getters read back whatever
 * the constructors or direct field writes set.
 */
package com.garvetec.optime.domain.model.v1;

import androidx.annotation.ColorInt;

public class CategoryModelV1 {

    public static final int LIFE = -1;
    public static final int OTHER = 0;
    public static final int WORK = 1;

    public String name;
    public int id;
    /**
     * Color is private and has no setter, so only the four-argument constructor sets it; the
     * no-argument constructor leaves it 0.
     */
    @ColorInt
    private int color;
    public boolean hideInStats;

    public CategoryModelV1() {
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

    public CategoryModelV1(int id, String name, @ColorInt int color, boolean hideInStats) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hideInStats = hideInStats;
    }
}
