/*
 * Holds one activity category's id, name, colour and a flag for leaving it out of statistics. It
 * is built empty, by copying each value from a Type's getters, or from the four values directly.
 */
package com.garvetec.optime.model.domain;

import android.support.annotation.ColorInt;

import com.garvetec.optime.model.Type;

public class ActivityTypeModel {
    public static final int LIFE = -1;
    public static final int OTHER = 0;
    public static final int WORK = 1;

    public int id;
    String name;
    @ColorInt
    private int color;
    boolean hideInStats;


    public ActivityTypeModel() {
    }

    public ActivityTypeModel(Type type) {
        this.id = type.getId();
        this.name = type.getName();
        this.color = type.getColor();
        this.hideInStats = type.getHideInStats();
    }

    public ActivityTypeModel(int id, String name, @ColorInt int color, boolean hideInStats) {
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
