/*
 * Models a category stored by Realm and passed between Android components as a Parcelable. It
 * holds a name, an ARGB color with a cached "#RRGGBB" string, a stats-visibility flag, a sort
 * position and a deleted flag. Static factories build five predefined categories with fixed ids,
 * localized names from ResUtils and palette colors, and new ones with a random UUID and a random
 * palette color. The hex string is derived from the color when constructed and recomputed by
 * getHexColor only when it is null or empty, so setColor alone leaves the earlier string in place.
 */
package com.garvetec.optime.domain.model.v3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Random;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class CategoryModel extends RealmObject implements Parcelable {

    //predefined categories ids
    private final static String PROFESSIONAL_ID = "98da1ade-dbf3-4075-8a99-34f4d8067fcb";
    private final static String PERSONAL_ID = "7b018de4-c56f-41f0-b585-7f5913ad3e2e";
    private final static String OTHER_ID = "844e46c7-9e7b-4943-9acd-e2278390e0e1";
    private final static String REST_ID = "b7994c52-5733-46c0-9c5c-d419c9fffec8";
    private final static String ENTERTAINMENT_ID = "a48e51a0-eb8d-45c7-b665-1bb6af534c9a";

    /**
     * Single shared instance returned by every empty() call; its random id is generated once per
     * class load, and color 0 gives the hex string "#000000".
     */
    private final static CategoryModel EMPTY = new CategoryModel(UUID.randomUUID().toString(), "", 0, false, 0);

    @PrimaryKey
    private String id;

    private String name;

    @ColorInt
    private int color;

    private String hexColor;

    private boolean hideInStats;

    private int position;

    private boolean isDeleted;

    /**
     * Masking with 0xFFFFFF drops the alpha byte before formatting, so 0xFF3366CC becomes
     * "#3366CC"; a new category always starts not deleted.
     */
    public CategoryModel(String id, String name, @ColorInt int color, boolean hideInStats, int position) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.hexColor = String.format("#%06X", 0xFFFFFF & color);
        this.hideInStats = hideInStats;
        this.position = position;
        isDeleted = false;
    }

    // Copies every field except the deleted flag
    public CategoryModel(CategoryModel m) {
        // Reads the hexColor field directly rather than through getHexColor, so a null or empty
        // value is copied as is and only filled in on a later getter call.
        this.id = m.getId();
        this.name = m.getName();
        this.color = m.getColor();
        this.hexColor = m.hexColor;
        this.hideInStats = m.isHideInStats();
        this.position = m.getPosition();
    }

    public CategoryModel() {
    }

    public static CategoryModel empty() {
        return EMPTY;
    }

    /**
     * -1 maps to personal and 1 to professional; 0 and every other value fall through to "other".
     * Each call builds a fresh instance with the fixed id.
     */
    public static CategoryModel fromType(int type) {
        if (type == -1)
            return getPersonalCategory();
        else if (type == 1)
            return getProfessionalCategory();
        return getOtherCategory();
    }

    public static CategoryModel getEntertainmentCategory() {
        return new CategoryModel(ENTERTAINMENT_ID, ResUtils.getString(R.string.entertainment), ResUtils.getColor(R.color.color3), false, 2);
    }

    public static CategoryModel getNew(int position) {
        // Reads the color palette from resources on every call.
        int[] arrayOfColors = ResUtils.getColorsArray();
        Random generator = new Random();
        // nextInt(length - 1) yields 0 to length-2, so with 10 colors idx is 0..8; a palette of
        // exactly one color makes nextInt(0) throw IllegalArgumentException.
        int idx = generator.nextInt(arrayOfColors.length - 1);

        // The name starts empty and the caller supplies the sort position.
        return new CategoryModel(UUID.randomUUID().toString(), "", arrayOfColors[idx], false, position);
    }

    public static CategoryModel getOtherCategory() {
        return new CategoryModel(OTHER_ID, ResUtils.getString(R.string.other), ResUtils.getColor(R.color.color15), false, 4);
    }

    public static CategoryModel getPersonalCategory() {
        return new CategoryModel(PERSONAL_ID, ResUtils.getString(R.string.personal), ResUtils.getColor(R.color.color1), false, 1);
    }

    public static CategoryModel getProfessionalCategory() {
        return new CategoryModel(PROFESSIONAL_ID, ResUtils.getString(R.string.professional), ResUtils.getColor(R.color.color2), false, 0);
    }

    public static CategoryModel getRestCategory() {
        return new CategoryModel(REST_ID, ResUtils.getString(R.string.rest), ResUtils.getColor(R.color.color6), false, 3);
    }

    /**
     * This overloads rather than overrides Object.equals, so collections and equals(Object) keep
     * identity comparison; it compares only name and color, ignoring id, and needs this.name
     * non-null.
     */
    public boolean equals(@NotNull CategoryModel categoryModel) {
        return name.equals(categoryModel.getName()) && color == categoryModel.getColor();
    }

    public int getColor() {
        return color;
    }

    public String getHexColor() {
        // Lazily rebuilds the string for objects whose hexColor was never set, such as those made
        // by the no-argument constructor.
        if (hexColor == null || hexColor.isEmpty()) {
            hexColor = String.format("#%06X", 0xFFFFFF & color);
        }
        return hexColor;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isHideInStats() {
        return hideInStats;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Only sets the flag; the record itself is kept.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since Parcel reads values
        // back by position.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.color);
        dest.writeString(this.hexColor);
        // Booleans are written as a single byte, 1 or 0.
        dest.writeByte(this.hideInStats ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
    }

    public CategoryModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.color = in.readInt();
        this.hexColor = in.readString();
        // Any nonzero byte reads back as true.
        this.hideInStats = in.readByte() != 0;
        this.position = in.readInt();
        this.isDeleted = in.readByte() != 0;
    }

    /**
     * Used by Android to recreate instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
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
}
