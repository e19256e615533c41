/*
 * Holds a category with its accumulated duration for statistics. Time is added only in positive
 * amounts, so zero and negative values are ignored.
 */
package com.garvetec.optime.model;

import com.garvetec.optime.model.v3.CategoryModel;

public class StatsCategoriesItem {
    private CategoryModel category;
    private long duration;

    public StatsCategoriesItem(CategoryModel category, long duration) {
        this.category = category;
        this.duration = duration;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    /**
     * Returns the primitive field boxed. setDuration unboxes its argument, so a null argument
     * throws a NullPointerException.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void addTimeToDuration(long extraDuration) {
        if (extraDuration > 0) {
            // For example, a duration of 1000 plus 300 becomes 1300, while adding 0 leaves it at
            // 1000.
            this.duration += extraDuration;
        }
    }
}
