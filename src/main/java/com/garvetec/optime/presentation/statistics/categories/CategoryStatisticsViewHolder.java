/*
 * Shows one category row in the statistics list: bindView copies the category and its duration
 * from a CategoryStatisticsItem into the holder, then writes the name, a short time text and the
 * category colour into the bound views, and the two getters return the values from the last bind.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.infrastructure.utils.Util;

public class CategoryStatisticsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_view)
    public View rootView;
    @BindView(R.id.tv_category_time)
    public TextView tvTime;
    @BindView(R.id.tv_category_name)
    public TextView tvName;
    @BindView(R.id.circle)
    public CardView circle;
    public CategoryModel category;
    public long duration;

    /**
     * When bindViews is false the view fields are not set here, yet bindView writes to them, so
     * they must be assigned some other way before the first bind.
     */
    public CategoryStatisticsViewHolder(View itemView, boolean bindViews) {
        super(itemView);

        if (bindViews)
            ButterKnife.bind(this, itemView);
    }

    public void bindView(Context context, CategoryStatisticsItem item) {
        this.category = item.getCategory();
        this.duration = item.getDuration();

        tvName.setText(category.getName());
        tvTime.setText(Util.getShortTimeText(context, duration));

        circle.setCardBackgroundColor(Color.parseColor(category.getHexColor()));
    }

    public CategoryModel getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }
}
