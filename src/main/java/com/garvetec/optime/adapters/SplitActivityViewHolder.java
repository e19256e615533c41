/*
 * One row of the split list. When the constructor's flag is true, ButterKnife fills the card,
 * labels and seek bar. bindView resets the row to zero minutes, scales the seek bar to maxTime in
 * whole minutes, and shows one time as both start and end. updateDuration stores and shows a new
 * length. setItemColor tints the bar, its thumb and the duration text. The adapter reads
 * sbDuration directly to attach its listener.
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
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.utils.Util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SplitActivityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view)
    CardView rootView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.sb_duration)
    SeekBar sbDuration;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Start, end and duration are kept per row. bindView resets start and end, and updateDuration
     * sets duration.
     */
    private DateTime startTime;
    private DateTime endTime;
    private long duration;
    private int optionId;
    private Context context;

    public SplitActivityViewHolder(Context context, View itemView, boolean butterknife) {
        super(itemView);
        this.context = context;
        this.startTime = DateTime.now();
        this.endTime = DateTime.now();
        this.duration = 0;
        // With false, the @BindView fields stay null, and bindView throws NullPointerException on
        // its first view access.
        if (butterknife) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(UnlockOption option, DateTime time, long maxTime) {
        optionId = option.getId();
        tvName.setText(option.getName());
        setItemColor(option.getColor());
        // The maximum is maxTime in whole minutes, truncated: 90 min 30 s gives 90.
        sbDuration.setMax(Math.round(maxTime / 60000L));
        sbDuration.setProgress(0);
        tvDuration.setText("0 min");
        startTime = time;
        endTime = time;
        String timeStr = time.toString(DateTimeFormat.shortTime());
        tvStartTime.setText(timeStr);
        tvEndTime.setText(timeStr);
    }

    public int getId() {
        return optionId;
    }

    public void setItemColor(int color) {
        // SRC_IN keeps each drawable's shape and replaces its colors with the given color.
        sbDuration.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        sbDuration.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tvDuration.setTextColor(color);
    }

    public void updateDuration(long duration) {
        this.duration = duration;
        // Only the duration text changes. The start and end labels keep the values bindView wrote.
        tvDuration.setText(Util.getTimeText(context, duration));
    }

}
