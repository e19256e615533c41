/*
 * RecyclerView row for one activity. bindView copies the item's activity and duration into the
 * holder, shows the duration as short time text and styles the row with the activity's icon and
 * colour. The stored fields let code holding the row ask which activity and duration it last
 * showed.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.utils.Util;

public class StatsActivityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view) public View rootView;
    @BindView(R.id.tv_category_time) TextView tvCategoryTime;
    @BindView(R.id.iv_category_icon) ImageView ivCategoryIcon;

    private ActivityModel activity;
    private long duration;

    public ActivityModel getActivity() {
        return activity;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * With bindViews false the annotated view fields stay null, and bindView would then fail on
     * them.
     */
    public StatsActivityViewHolder(View itemView, boolean bindViews) {
        super(itemView);
        if (bindViews) ButterKnife.bind(this, itemView);
    }

    /**
     * Needs bound views and an item whose activity is not null.
     */
    public void bindView(Context context, StatsActivitiesItem item) {
        activity = item.getActivity();
        duration = item.getDuration();

        tvCategoryTime.setText(Util.getShortTimeText(context, duration));

        ivCategoryIcon.setImageDrawable(activity.getIcon());
        // Multiplying by white keeps the icon's own colours, and it replaces any filter left on
        // this recycled ImageView.
        ivCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        rootView.setBackgroundColor(activity.getColor());
    }
}
