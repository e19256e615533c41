/*
 * Holds the views of one split-time row and fills them from a SplitTimeItem: the activity name, a
 * colour, a duration seek bar in whole minutes, and start and end timestamps. ButterKnife binds
 * the view fields in the constructor. The adapter calls bindView when a row is bound, and calls
 * updateDuration and updateEndTime as the seek bar or duration picker changes.
 */
package com.garvetec.optime.presentation.tracking;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SplitTimeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view)
    public CardView rootView;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_duration)
    public EditText tvDuration;

    @BindView(R.id.sb_duration)
    public SeekBar sbDuration;

    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;

    public Context context;

    /**
     * A fixed day-and-short-month pattern shared by all rows. The time part comes from the device
     * format instead.
     */
    public static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd MMM");

    public SplitTimeViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);

        // These starting values are set only here. bindView sets the seek bar maximum, but not the
        // progress or the duration label.
        sbDuration.setProgress(0);
        tvDuration.setText("0 min");
    }

    /**
     * Joins the date prefix to a time that follows the device's 12- or 24-hour setting. Examples:
     * "05 Mar 14:30" or "05 Mar 2:30 PM".
     */
    public final String formatDateTime(DateTime dateTime) {
        return dateTime.toString(dateFormat) + " " + android.text.format.DateFormat
                .getTimeFormat(context)
                .format(dateTime.toDate());
    }

    /**
     * The totalMinutes value is divided by 60,000, so it is treated as milliseconds. For example,
     * 5,400,000 ms gives a seek bar range of 0 to 90, and 90,500 ms rounds up to 2.
     */
    public void bindView(SplitTimeItem item, long totalMinutes) {
        tvName.setText(item.getActivity().getName());
        setItemColor(item.getActivity().getColor());

        // convert the total duration to whole minutes and use it as the seekbar max value
        int maxSeconds = Math.round(totalMinutes / 60000.0F);
        sbDuration.setMax(maxSeconds);

        tvStartTime.setText(formatDateTime(item.getStartTime()));
        tvEndTime.setText(formatDateTime(item.getEndTime()));

    }

    /**
     * Sets the item's theme color
     *
     * @param color color value to be applied to this item
     */
    public void setItemColor(int color) {
        // SRC_IN tints only the drawable's visible pixels, so the bar and thumb keep their shapes
        // and take the activity colour.
        sbDuration.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        sbDuration.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tvDuration.setTextColor(color);
    }

    /**
     * Updates the duration text
     * @param duration duration in milliseconds
     */
    public void updateDuration(long duration) {
        tvDuration.setText(Util.getTimeText(context, duration));
    }

    public void updateEndTime(DateTime endTime) {
        tvEndTime.setText(formatDateTime(endTime));
    }


}
