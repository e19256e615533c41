/*
 * Mutable list row that pairs a category with the duration that StatsCategoryViewHolder.bindView
 * shows.
 */
package com.garvetec.optime.presentation.statistics.categories;

import com.garvetec.optime.domain.model.v3.CategoryModel;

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

    public Long getDuration() {
        return duration;
    }

    /**
     * null throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Only positive amounts are added: a total of 300 with -50 stays 300.
     */
    public void addTimeToDuration(long modifier) {
        if (modifier > 0) duration+=modifier;
    }
}
