/*
 * Shows one SplitTimeItem as a card with its activity name and colour, a seek bar in minutes
 * scaled to the total time, the duration as text, and start and end labels. SplitTimeAdapter calls
 * bindView on each bind and updateDuration whenever the bar moves. The holder keeps its own copy
 * of the activity id, the times and the last duration.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.model.SplitTimeItem;
import com.garvetec.optime.utils.Util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;

public class SplitTimeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view) CardView rootView;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_duration) TextView tvDuration;
    @BindView(R.id.sb_duration) SeekBar sbDuration;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    private String activityId;
    private DateTime startTime;
    private DateTime endTime;
    private Context context;
    private long duration;

    /**
     * Passing bindViews false skips ButterKnife and leaves every view field null; bindView,
     * setItemColor and updateDuration need them bound.
     */
    public SplitTimeViewHolder(Context context, View itemView, boolean bindViews) {
        super(itemView);
        this.context = context;
        startTime = DateTime.now();
        endTime = DateTime.now();
        duration = 0L;
        if(bindViews) ButterKnife.bind(this, itemView);
    }

    public void bindView(SplitTimeItem item, DateTime day, long totalTime) {
        activityId = item.getActivity().getId();
        tvName.setText(item.getActivity().getName());
        setItemColor(item.getActivity().getColor());

        // The maximum is the total in whole minutes, truncated: a total of 150 000 ms gives 2.
        int maxProgress = Math.round(totalTime / DateTimeConstants.MILLIS_PER_MINUTE);
        sbDuration.setMax(maxProgress);
        // Every bind shows the duration the item already holds, so a row scrolled back keeps it.
        sbDuration.setProgress(Math.round(item.getDuration() / DateTimeConstants.MILLIS_PER_MINUTE));
        updateDuration(item.getDuration());

        // Both times are set to the same given moment, so the start and end labels show the same
        // short time.
        startTime = day;
        endTime = day;

        String startTimeText = day.toString(DateTimeFormat.shortTime());
        tvStartTime.setText(startTimeText);
        tvEndTime.setText(startTimeText);
    }

    public String getActivityId() { return this.activityId; }

    public void setItemColor(int itemColor) {
        // SRC_IN tints the drawn pixels of the bar and its thumb with the item colour and keeps
        // their shape.
        sbDuration.getProgressDrawable().setColorFilter(itemColor, PorterDuff.Mode.SRC_IN);
        sbDuration.getThumb().setColorFilter(itemColor, PorterDuff.Mode.SRC_IN);
        tvDuration.setTextColor(itemColor);
    }

    public void updateDuration(long durationMs) {
        duration = durationMs;
        // The text is formatted from milliseconds by Util.getTimeText using the holder's context.
        tvDuration.setText(Util.getTimeText(context, durationMs));
    }
}
