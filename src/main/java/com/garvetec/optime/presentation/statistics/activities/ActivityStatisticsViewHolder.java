/*
 * Holds the views of one activity row in a statistics list and fills them from an
 * ActivityStatisticsItem with the formatted duration, name, icon and colored circle. The bound
 * activity and duration are kept in fields so they can be read back from the holder.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.utils.Util;

public class ActivityStatisticsViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.root_view)
    public View rootView;
    @BindView(R.id.tv_category_time)
    public TextView tvCategoryTime;
    @BindView(R.id.tv_category_name)
    public TextView tvCategoryName;
    @BindView(R.id.iv_category_icon)
    public ImageView ivCategoryIcon;
    @BindView(R.id.circle)
    public CardView circle;

    public ActivityModel activity;
    public long duration;

    /**
     * The view fields are bound only when listenable is true; otherwise they stay null, so
     * bindView must not be called on such a holder.
     */
    public ActivityStatisticsViewHolder(View itemView, boolean listenable) {
        super(itemView);
        if (listenable) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(Context context, ActivityStatisticsItem item) {
        this.activity = item.getActivity();
        this.duration = item.getDuration();
        // The duration is shown as the short text built by Util.getShortTimeText.
        tvCategoryTime.setText(Util.getShortTimeText(context, duration));
        tvCategoryName.setText(activity.getName());
        ivCategoryIcon.setImageResource(activity.getIconResourceId());
        // The circle takes the activity's color, the same value the presenter uses for its pie
        // slice.
        circle.setCardBackgroundColor(activity.getColor());
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public long getDuration() {
        return duration;
    }

}
