/*
 * An activity the user can pick on unlock, holding its display data and an accumulated time in
 * milliseconds. DailyData keeps a copy per id per day and adds or subtracts time on it, and Event
 * carries one through Parcels. Identity is the id alone: equals and hashCode ignore the other
 * fields, while isChanged compares the fields to detect edits.
 */
package com.garvetec.optime.domain.model.prefs;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.garvetec.optime.domain.model.IconId;
import com.garvetec.optime.domain.model.OptionIcon;
import com.garvetec.optime.domain.model.v1.ActivityModelV1;
import com.garvetec.optime.infrastructure.Dependencies;

import java.io.Serializable;

public class UnlockOption implements Parcelable, Serializable {
    public int id;
    private String name;
    private int productive;
    private long timeInMiliseconds;
    @IconId
    private int iconId;
    @ColorInt
    private int color;
    public boolean hideInStats;

    /**
     * Starts with zero accumulated time and visible in statistics.
     */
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
     * Copies every field, including the accumulated time and hideInStats. The result is a separate
     * object with the same id, so it still equals the source.
     */
    public UnlockOption(UnlockOption option) {
        this.id = option.getId();
        this.name = option.getName();
        this.productive = option.getProductive();
        this.timeInMiliseconds = option.getTimeInMiliseconds();
        this.color = option.getColor();
        this.iconId = option.getIconId();
        this.hideInStats = option.getHideInStats();
    }

    /**
     * productive is filled from the model's type value.
     */
    public UnlockOption(ActivityModelV1 model) {
        this.id = model.getId();
        this.name = model.getName();
        this.productive = model.getType();
        this.timeInMiliseconds = model.getTime();
        this.color = model.getColor();
        this.iconId = model.getIconId();
        this.hideInStats = model.getHideInStats();
    }

    public UnlockOption(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.productive = in.readInt();
        this.timeInMiliseconds = in.readLong();
        this.iconId = in.readInt();
        this.color = in.readInt();
        this.hideInStats = in.readByte() != 0;
    }

    /**
     * No bound is applied here, unlike substractTime, so a negative argument lowers the total.
     */
    public void addTime(long miliseconds) {
        timeInMiliseconds += miliseconds;
    }

    /**
     * Two options with id 3 are equal even if their names or times differ, so list lookups and
     * sets match by id only. hashCode returning id keeps that consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof UnlockOption) {
            UnlockOption comparedOption = (UnlockOption) obj;
            if (comparedOption.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public boolean getHideInStats() {
        return hideInStats;
    }

    /**
     * Looks up the icon by its IconId code through Dependencies on each call.
     */
    public Drawable getIcon() {
        OptionIcon optionIcon = Dependencies.getIconById(iconId);
        return optionIcon.getIcon();
    }

    @IconId
    public int getIconId() {
        return iconId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProductive() {
        return productive;
    }

    public long getTimeInMiliseconds() {
        return timeInMiliseconds;
    }

    /**
     * Calls name.equals, so this option's name must be non-null. hideInStats is not compared, so
     * toggling only that flag does not count as a change.
     */
    public boolean isChanged(UnlockOption newUnlockOption) {
        return this.id != newUnlockOption.id
                || !this.name.equals(newUnlockOption.name)
                || this.productive != newUnlockOption.productive
                || this.timeInMiliseconds != newUnlockOption.timeInMiliseconds
                || this.color != newUnlockOption.color
                || this.iconId != newUnlockOption.iconId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    public void setIconId(@IconId int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductive(int productive) {
        this.productive = productive;
    }

    public void setTimeInMiliseconds(long timeInMiliseconds) {
        this.timeInMiliseconds = timeInMiliseconds;
    }

    /**
     * Clamps at zero: 2000 minus 5000 leaves 0, not -3000.
     */
    public void substractTime(long time) {
        timeInMiliseconds -= time;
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
        dest.writeByte((byte) (this.hideInStats ? 1 : 0));
    }

    public static final Creator<UnlockOption> CREATOR = new Creator<UnlockOption>() {
        @Override
        public UnlockOption createFromParcel(Parcel source) {
            return new UnlockOption(source);
        }

        @Override
        public UnlockOption[] newArray(int size) {
            return new UnlockOption[size];
        }
    };
}
