/*
 * Shows one activity's total time as a coloured card in a statistics list. The holder stores the
 * activity and duration it last displayed, so a click handler or other caller can read them back
 * through the getters. Its three view fields are filled only when the constructor is asked to bind
 * them, and bindView needs those fields to be filled.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.model.StatsActivitiesItem;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.utils.Util;

public class StatsActivityViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_view)
    CardView rootView;
    @BindView(R.id.tv_category_time)
    TextView tvCategoryTime;
    @BindView(R.id.iv_category_icon)
    ImageView ivCategoryIcon;
    private long duration;
    private ActivityModel activity;

    public ActivityModel getActivity() {
        return activity;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * With shouldBind false the view fields stay null, so bindView must not be called on such a
     * holder.
     */
    public StatsActivityViewHolder(View itemView, boolean shouldBind) {
        super(itemView);
        if (shouldBind) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the item's activity and duration before updating the views, so that getActivity and
     * getDuration match what the recycled card now shows.
     */
    public void bindView(Context context, StatsActivitiesItem item) {
        activity = item.getActivity();
        duration = item.getDuration();

        tvCategoryTime.setText(Util.getShortTimeText(context, duration));
        ivCategoryIcon.setImageDrawable(activity.getIcon());
        ivCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        rootView.setCardBackgroundColor(activity.getColor());
    }
}
