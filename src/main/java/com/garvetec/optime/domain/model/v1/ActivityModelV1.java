/*
 * Bean shaped for the database's class mapping: the public no-argument constructor creates it, and
 * each stored key is set through the setter of the same property. A key missing from a node leaves
 * its field at the Java default (0, false or null).
 */
package com.garvetec.optime.domain.model.v1;

import androidx.annotation.ColorInt;

/**
 * An activity as the v1 data model stored it remotely. It is only read, through
 * DataSnapshot.getValue, to migrate v1 data; type is the v1 category code of CategoryModelV1
 * (LIFE -1, OTHER 0, WORK 1) and time the tracked total in milliseconds.
 */
public class ActivityModelV1 {

    private int id;
    private String name;
    private int type;
    /**
     * Long because a total in milliseconds passes the int range after about 24.8 days (2^31 ms).
     */
    private long time;
    /**
     * ARGB colour int, so any colour with full alpha is a negative number.
     */
    @ColorInt
    private int color;
    private int iconId;
    private boolean hideInStats;
    private int position;

    public ActivityModelV1() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
