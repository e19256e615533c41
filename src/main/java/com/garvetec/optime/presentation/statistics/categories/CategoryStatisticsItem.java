/*
 * Holds one category and the time counted for it. The presenter grows the duration per event, and
 * the view reads it for slice labels and tiles. It is Parcelable, writing the category then the
 * duration, and reading them back in the same order.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.presentation.statistics.StatisticsItem;

public class CategoryStatisticsItem extends StatisticsItem {
    public CategoryModel  category;
    public long  duration;

    public CategoryStatisticsItem(CategoryModel category, long duration) {
        this.category = category;
        this.duration = duration;
    }

    /**
     * Zero or negative amounts are ignored, so the duration never shrinks here; adding 600 and
     * then -50 adds only 600.
     */
    public void addTimeToDuration(long value) {
        if (value<=0) {
            return;
        }
        this.duration += value;
    }

    public CategoryModel getCategory() {
        return category;
    }

    /**
     * Boxed as Long, which the presenter's comparators use through compareTo.
     */
    public Long getDuration() {
        return duration;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below.
        dest.writeParcelable(category, flags);
        dest.writeLong(duration);
    }

    public CategoryStatisticsItem(Parcel in) {
        category = in.readParcelable(CategoryModel.class.getClassLoader());
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryStatisticsItem> CREATOR = new Parcelable.Creator<CategoryStatisticsItem>() {
        @Override
        public CategoryStatisticsItem createFromParcel(Parcel in) {
            return new CategoryStatisticsItem(in);
        }

        @Override
        public CategoryStatisticsItem[] newArray(int size) {
            return new CategoryStatisticsItem[size];
        }
    };
}
