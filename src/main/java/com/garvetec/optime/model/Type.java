/*
 * Describes an activity category: an id, a display name, a packed ARGB color and whether its time
 * is left out of stats. It is built either directly or from an ActivityTypeModel, and only
 * hideInStats can change after construction.
 */
package com.garvetec.optime.model;

import android.support.annotation.ColorInt;

import com.garvetec.optime.model.domain.ActivityTypeModel;

public class Type {
    /**
     * Named id values to compare against getId.
     */
    public final static int OTHER = 0;
    public final static int WORK = 1;
    public final static int LIFE = -1;

    int id;
    String name;
    @ColorInt int color;
    boolean hideInStats;

    public Type(int id, String name, @ColorInt int color, boolean hideInStats) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hideInStats = hideInStats;
    }

    public Type(ActivityTypeModel typeModel) {
        this.id = typeModel.getId();
        this.name = typeModel.getName();
        this.color = typeModel.getColor();
        this.hideInStats = typeModel.getHideInStats();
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
