/*
 * RecyclerView row that shows a category's name and duration on a card coloured from the
 * category's hex string. bindView keeps the category and duration so the getters report what the
 * row last showed.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.infrastructure.utils.Util;

public class StatsCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view) public CardView rootView;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_name) TextView tvName;

    private CategoryModel category;
    private long duration;

    /**
     * With bindViews false the view fields stay null, and bindView would then fail on them.
     */
    public StatsCategoryViewHolder(View itemView, boolean bindViews) {
        super(itemView);
        if (bindViews) ButterKnife.bind(this, itemView);
    }

    public void bindView(Context context, StatsCategoriesItem item) {
        category = item.getCategory();
        duration = item.getDuration();
        tvName.setText(category.getName());
        tvTime.setText(Util.getShortTimeText(context, duration));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#' or of the wrong length, so a bad colour makes the bind fail.
        rootView.setCardBackgroundColor(Color.parseColor(category.getHexColor()));
    }

    public CategoryModel getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }
}
