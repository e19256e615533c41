/*
 * Stores one trackable activity as a Realm object keyed by a string id, linked to a CategoryModel,
 * and passes it between Android components as a Parcelable. Three constructors build it: directly,
 * from an ActivityModelV1, or from a preferences UnlockOption; the last two assign a fresh random
 * UUID and resolve the category through CategoryModel.fromType. writeToParcel and the Parcel
 * constructor must write and read fields in the same order. isChanged compares two instances on
 * the fields that identify and display an activity.
 */
package com.garvetec.optime.model.v3;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.model.IconId;
import com.garvetec.optime.model.prefs.UnlockOption;
import com.garvetec.optime.model.v1.ActivityModelV1;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Represents activity.
 */
public class ActivityModel extends RealmObject implements Parcelable {

    /**
     * Primary key; the converting constructors make a new random UUID on each call, so converting
     * the same source twice yields two distinct keys.
     */
    @PrimaryKey
    private String id;
    private String name;
    @ColorInt
    private int color;
    @IconId
    private int iconId;
    private boolean hideInStats;
    private int position;

    private CategoryModel category;

    private boolean isDeleted;

    /**
     * New activities start not deleted and shown in statistics.
     */
    public ActivityModel(String id, String name, @ColorInt int color, @IconId int iconId,
                         CategoryModel category, int position) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.iconId = iconId;
        this.category = category;
        this.position = position;
        this.isDeleted = false;
        this.hideInStats = false;
    }

    public ActivityModel(ActivityModelV1 activityModelV1, boolean isDeleted) {
        this.id = UUID.randomUUID().toString();
        this.name = activityModelV1.getName();
        this.color = activityModelV1.getColor();
        this.iconId = activityModelV1.getIconId();
        this.position = activityModelV1.getPosition();
        this.hideInStats = activityModelV1.getHideInStats();
        this.isDeleted = isDeleted;
        // The V1 int type becomes a CategoryModel via fromType, e.g. -1 gives the not-productive
        // category, 1 the productive one, and anything else the neutral one.
        this.category = CategoryModel.fromType(activityModelV1.getType());
    }

    public ActivityModel(UnlockOption option, int positionOnPhone, boolean isDeleted) {
        this.id = UUID.randomUUID().toString();
        this.name = option.getName();
        this.color = option.getColor();
        this.iconId = option.getIconId();
        // Position comes from the caller, not from the option.
        this.position = positionOnPhone;
        this.hideInStats = option.getHideInStats();
        this.isDeleted = isDeleted;
        // The option's productive value is treated here as a V1 category type.
        this.category = CategoryModel.fromType(option.getProductive());
    }

    /**
     * No-argument constructor needed by Realm to instantiate managed objects.
     */
    public ActivityModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHideInStats() {
        return hideInStats;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Exclude //do not persist
    public Drawable getIcon() {
        // If fetching the icon at iconId throws anything, the icon at index 0 is returned instead.
        try {
            return Dependencies.getOptionIcons().get(iconId).getIcon();
        } catch (Throwable e) {
            return Dependencies.getOptionIcons().get(0).getIcon();
        }
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // position is not written, so an instance read back from a Parcel has position 0; the read
        // order in ActivityModel(Parcel) must mirror this sequence.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.iconId);
        dest.writeInt(this.color);
        dest.writeByte(this.hideInStats ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
    }

    public ActivityModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.category = in.readParcelable(CategoryModel.class.getClassLoader());
        this.iconId = in.readInt();
        this.color = in.readInt();
        this.hideInStats = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ActivityModel> CREATOR = new Parcelable.Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel source) {
            return new ActivityModel(source);
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };

    public boolean isChanged(ActivityModel activityModel) {
        // Only id, name, category id, color and icon are compared; hideInStats, position and
        // isDeleted are ignored. This instance's name and both categories must be non-null, since
        // they are dereferenced directly.
        return !TextUtils.equals(this.id, activityModel.id) || !this.name.equals(activityModel.name) ||
                !TextUtils.equals(this.category.getId(), activityModel.category.getId()) ||
                this.color != activityModel.color || this.iconId != activityModel.iconId;
    }
}
