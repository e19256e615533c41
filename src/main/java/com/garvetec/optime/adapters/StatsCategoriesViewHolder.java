/*
 * Shows one category's name and total time on a card coloured with the category's colour. bindView
 * keeps the category and duration it shows, so a click callback can read them back from the
 * holder. The view fields are filled only when the constructor binds them.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.model.StatsCategoriesItem;
import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.utils.Util;

public class StatsCategoriesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_view)
    CardView rootView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    private long duration;
    private CategoryModel category;

    /**
     * The header holder is built with shouldBind false, so its view fields stay null and bindView
     * must not be called on it.
     */
    public StatsCategoriesViewHolder(View itemView, boolean shouldBind) {
        super(itemView);
        if (shouldBind) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Saves the category and duration before it sets the text and colour, so the getters match the
     * card even after it has been recycled.
     */
    public void bindView(Context context, StatsCategoriesItem item) {
        category = item.getCategory();
        duration = item.getDuration();

        tvName.setText(category.getName());
        tvTime.setText(Util.getShortTimeText(context, duration));
        rootView.setCardBackgroundColor(category.getColor());
    }

    public CategoryModel getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }
}
