/*
 * Stores a category as a Realm object keyed by a string id and makes it Parcelable. Three built-in
 * categories have fixed ids; typeToCategoryId and fromType translate the older int types from
 * CategoryModelV1 into those ids or into full objects, and the three factory methods fill in a
 * localized name and color through ResUtils. The V1 conversion constructor keeps the V1 name and
 * color and only remaps the id.
 */
package com.garvetec.optime.model.v3;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;

import com.garvetec.optime.R;
import com.garvetec.optime.model.v1.CategoryModelV1;
import com.garvetec.optime.utils.ResUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Represents Category like "Productive", "Not productive"
 */
public class CategoryModel extends RealmObject implements Parcelable {
    /**
     * Fixed ids of the built-in categories; every object built for the same type shares one
     * primary key.
     */
    public static final String LIFE_ID = "b81178bf-d372-4349-96dc-6fcaaabf0b61";
    public static final String WORK_ID = "b8094e93-c3a5-4f4c-b0a6-438bdf562479";
    public static final String OTHER_ID = "532288c6-867c-4ab6-aca5-88aea7ce9a46";

    @PrimaryKey
    private String id;
    private String name;
    @ColorInt
    private int color;
    private boolean hideInStats;

    public CategoryModel(String id, String name, @ColorInt int color, boolean hideInStats) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hideInStats = hideInStats;
    }

    /**
     * No-argument constructor needed by Realm.
     */
    public CategoryModel() {
    }

    public CategoryModel(CategoryModelV1 categoryModelV1) {
        // The V1 id holds a type constant, so it is mapped to a fixed string id, e.g. 1 becomes
        // WORK_ID.
        this.id = typeToCategoryId(categoryModelV1.getId());
        this.name = categoryModelV1.getName();
        this.color = categoryModelV1.getColor();
        this.hideInStats = categoryModelV1.getHideInStats();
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

    public boolean isHideInStats() {
        return hideInStats;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id, name, color and hideInStats in this same order;
        // changing one side requires changing the other.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.color);
        dest.writeByte(this.hideInStats ? (byte) 1 : (byte) 0);
    }

    public CategoryModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.color = in.readInt();
        this.hideInStats = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    /**
     * Mapping: -1 (LIFE) gives LIFE_ID, 1 (WORK) gives WORK_ID, and 0 or any other value such as 7
     * falls through to OTHER_ID.
     */
    public static String typeToCategoryId(int categoryType) {
        if (categoryType == CategoryModelV1.LIFE) {
            return LIFE_ID;
        } else if (categoryType == CategoryModelV1.WORK) {
            return WORK_ID;
        } else {
            return OTHER_ID;
        }
    }

    /**
     * Same type mapping as typeToCategoryId, but each call builds a new instance whose name and
     * color are looked up at call time.
     */
    public static CategoryModel fromType(int categoryType) {
        if (categoryType == CategoryModelV1.LIFE) {
            return getLifeCategory();
        } else if (categoryType == CategoryModelV1.WORK) {
            return getWorkCategory();
        } else {
            return getOtherCategory();
        }
    }

    /**
     * Returns a new object on each call; hideInStats is false for all three built-in categories.
     */
    public static CategoryModel getWorkCategory() {
        return new CategoryModel(
                WORK_ID,
                ResUtils.getString(R.string.productive),
                ResUtils.getColor(R.color.productivityPositive),
                false);
    }

    public static CategoryModel getLifeCategory() {
        return new CategoryModel(
                LIFE_ID,
                ResUtils.getString(R.string.not_productive),
                ResUtils.getColor(R.color.productivityNegative),
                false);
    }

    public static CategoryModel getOtherCategory() {
        return new CategoryModel(
                OTHER_ID,
                ResUtils.getString(R.string.neutral),
                ResUtils.getColor(R.color.grey),
                false);
    }
}
