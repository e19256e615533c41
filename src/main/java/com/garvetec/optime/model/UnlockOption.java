/*
 * Represents one selectable activity and the time counted for it: id, name, productive code, icon
 * id, color, a hidden-from-stats flag and a millisecond total. It is built from an ActivityModel,
 * another UnlockOption or a Parcel, and DailyData keeps its own copies whose time it grows and
 * shrinks. Identity is the id alone, so equals, hashCode and hash-based collections treat two
 * options with the same id as one.
 */
package com.garvetec.optime.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.model.domain.ActivityModel;

import java.io.Serializable;

public class UnlockOption implements Parcelable, Serializable {
    protected int id;
    private @IconId int iconId;
    private int productive;
    private long timeInMiliseconds;
    private String name;
    private @ColorInt int color;
    boolean hideInStats;

    /**
     * A new option starts with zero time and is shown in stats.
     */
    public UnlockOption(int id, @NonNull String name, int productive, @ColorInt int color, @IconId int iconId) {
        this.id = id;
        this.name = name;
        this.productive = productive;
        this.timeInMiliseconds = 0L;
        this.color = color;
        this.iconId = iconId;
        this.hideInStats = false;
    }

    public UnlockOption(ActivityModel activityModel) {
        this.id = activityModel.getId();
        this.name = activityModel.getName();
        // The productive code is taken from the model's type value.
        this.productive = activityModel.getType();
        this.timeInMiliseconds = activityModel.getTime();
        this.color = activityModel.getColor();
        this.iconId = activityModel.getIconId();
        this.hideInStats = activityModel.getHideInStats();
    }

    /**
     * Copies every field, including the current time, so a copy starts with the source's total.
     */
    public UnlockOption(UnlockOption optionToCopy) {
        this.id = optionToCopy.getId();
        this.name = optionToCopy.getName();
        this.productive = optionToCopy.getProductive();
        this.timeInMiliseconds = optionToCopy.getTimeInMiliseconds();
        this.color = optionToCopy.getColor();
        this.iconId = optionToCopy.getIconId();
        this.hideInStats = optionToCopy.getHideInStats();
    }

    public @IconId int getIconId() {
        return iconId;
    }

    public void setIconId(@IconId int iconId) {
        this.iconId = iconId;
    }

    /**
     * Looks up the icon by iconId in the shared Dependencies list; any exception thrown while
     * looking it up or reading it falls back to entry 0.
     */
    public Drawable getIcon() {
        Drawable icon;
        try {
            icon = Dependencies.getOptionIcons().get(iconId).getIcon();
        } catch (Exception e) {
            icon = Dependencies.getOptionIcons().get(0).getIcon();
        }

        return icon;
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

    /**
     * Adds any amount, negatives included, with no clamp; substractTime is the method that stops
     * at zero.
     */
    public void addTime(long timeInMiliseconds) {
        this.timeInMiliseconds += timeInMiliseconds;
    }

    public void substractTime(long time) {
        timeInMiliseconds -= time;
        // Clamp: e.g. 3,000 ms minus 5,000 ms leaves 0, not -2,000.
        if (timeInMiliseconds < 0) {
            timeInMiliseconds = 0;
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
     * Compares every field except hideInStats, so toggling only that flag reports no change; a
     * null argument or a null name on this side throws.
     */
    public boolean isChanged(UnlockOption option) {
        return (this.id != option.id ||
                !this.name.equals(option.name) ||
                this.productive != option.productive ||
                this.timeInMiliseconds != option.timeInMiliseconds ||
                this.color != option.color ||
                this.iconId != option.iconId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.productive);
        dest.writeLong(this.timeInMiliseconds);
        dest.writeInt(this.iconId);
        dest.writeInt(this.color);
        dest.writeByte(this.hideInStats ? (byte) 1 : (byte) 0);
    }

    /**
     * Any nonzero byte reads back as true.
     */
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
        public UnlockOption createFromParcel(Parcel source) {
            return new UnlockOption(source);
        }

        @Override
        public UnlockOption[] newArray(int size) {
            return new UnlockOption[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Options with the same id are equal, e.g. id 4 named Work equals id 4 named Study.
        return this == obj || (obj instanceof UnlockOption && ((UnlockOption)obj).getId() == this.id);
    }

    @Override
    public int hashCode() {
        // Hashes by id, which keeps it consistent with equals.
        return id;
    }
}
