/*
 * Describes an activity that a user can pick on unlock, together with the time credited to it.
 * Identity is the numeric id alone: equals and hashCode ignore every other field, while isChanged
 * compares the contents. An option can be copied, built from an ActivityModelV1, or passed through
 * a Parcel, and it resolves its icon from the shared icon list in Dependencies.
 */
package com.garvetec.optime.model.prefs;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.model.IconId;
import com.garvetec.optime.model.v1.ActivityModelV1;

import java.io.Serializable;

public class UnlockOption implements Parcelable, Serializable {
    protected int id;
    private String name;
    private int productive;
    /**
     * Accumulated milliseconds. substractTime keeps this at zero or above, but addTime does not
     * check the sign of what it adds.
     */
    private long timeInMiliseconds;
    @IconId
    private int iconId;
    @ColorInt
    private int color;
    boolean hideInStats;

    public UnlockOption(int id, @NonNull String name, int productive, @ColorInt int color, @IconId int iconId) {
        this.id = id;
        this.name = name;
        this.productive = productive;
        this.timeInMiliseconds = 0;
        this.color = color;
        this.iconId = iconId;
        this.hideInStats = false;
    }

    /**
     * Copies every field, including accumulated time and hideInStats; DailyData resets the time on
     * its copy afterwards.
     */
    public UnlockOption(UnlockOption clone) {
        this.id = clone.getId();
        this.name = clone.getName();
        this.productive = clone.getProductive();
        this.timeInMiliseconds = clone.getTimeInMiliseconds();
        this.color = clone.getColor();
        this.iconId = clone.getIconId();
        this.hideInStats = clone.getHideInStats();
    }

    public UnlockOption(ActivityModelV1 activityModel) {
        id = activityModel.getId();
        name = activityModel.getName();
        // The activity model's type value is stored as productive.
        productive = activityModel.getType();
        timeInMiliseconds = activityModel.getTime();
        color = activityModel.getColor();
        iconId = activityModel.getIconId();
        hideInStats = activityModel.getHideInStats();
    }

    @IconId
    public int getIconId() {
        return iconId;
    }

    public void setIconId(@IconId int iconId) {
        this.iconId = iconId;
    }

    /**
     * Any failure looking up iconId, such as an index outside the list, falls back to the entry at
     * index 0.
     */
    public Drawable getIcon(){
        try {
            return Dependencies.getOptionIcons().get(iconId).getIcon();
        } catch (Exception e) {
            return Dependencies.getOptionIcons().get(0).getIcon();
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductive() {
        return productive;
    }

    public void setProductive(int productive) {
        this.productive = productive;
    }

    public long getTimeInMiliseconds() {
        return timeInMiliseconds;
    }

    public void setTimeInMiliseconds(long timeInMiliseconds) {
        this.timeInMiliseconds = timeInMiliseconds;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    public void addTime(long milis) {
        timeInMiliseconds += milis;
    }

    /**
     * Clamps at zero, e.g. 3000 minus 5000 leaves 0 rather than -2000.
     */
    public void substractTime(long milis) {
        this.timeInMiliseconds -= milis;
        if (this.timeInMiliseconds < 0) {
            this.timeInMiliseconds = 0;
        }
    }

    @Override
    public String toString() {
        return "UnlockOption{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", productive=" + productive +
                ", timeInMiliseconds=" + timeInMiliseconds +
                ", iconId=" + iconId +
                ", color=" + color +
                '}';
    }

    /**
     * Returns true if any compared field differs. hideInStats is not compared, so toggling only
     * that flag reports no change.
     */
    public boolean isChanged(UnlockOption unlockOption) {
        if (this.id == unlockOption.id &&
                this.name.equals(unlockOption.name) &&
                this.productive == unlockOption.productive &&
                this.timeInMiliseconds == unlockOption.timeInMiliseconds &&
                this.color == unlockOption.color &&
                this.iconId == unlockOption.iconId) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two options with the same id are equal even if their names or times differ, which
        // matches hashCode returning the id.
        return this == o || o instanceof UnlockOption && ((UnlockOption) o).getId() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; iconId comes before color in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.productive);
        dest.writeLong(this.timeInMiliseconds);
        dest.writeInt(this.iconId);
        dest.writeInt(this.color);
        // The boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.hideInStats ? (byte) 1 : (byte) 0);
    }

    protected UnlockOption(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.productive = in.readInt();
        this.timeInMiliseconds = in.readLong();
        this.iconId = in.readInt();
        this.color = in.readInt();
        this.hideInStats = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UnlockOption> CREATOR = new Parcelable.Creator<UnlockOption>() {
        @Override
        public UnlockOption createFromParcel(Parcel source) {return new UnlockOption(source);}

        @Override
        public UnlockOption[] newArray(int size) {return new UnlockOption[size];}
    };
}
