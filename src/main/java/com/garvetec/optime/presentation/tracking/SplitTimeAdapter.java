package com.garvetec.optime.presentation.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;

import java.util.List;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialog;

/**
 * A RecyclerView Adapter that splits a total duration between several items
 */
public class SplitTimeAdapter extends RecyclerView.Adapter<SplitTimeViewHolder> {

    public List<SplitTimeItem> items;
    public Context context;
    /**
     * Total to split, in milliseconds. bindView turns it into whole minutes for the seek bar
     * maximum.
     */
    public long duration;
    public OptionDurationChangedCallback callback;


    /**
     * Constructor for SplitTimeAdapter
     *
     * @param context      Context to be used in this adapter
     * @param items        items to be shown by this adapter
     * @param totalMinutes total duration in milliseconds to be split between the items
     */
    public SplitTimeAdapter(Context context, List<SplitTimeItem> items, long totalMinutes) {
        this.context = context;
        this.duration = totalMinutes;
        this.items = items;
    }

    @Override
    public SplitTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_split, parent, false);
        return new SplitTimeViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final SplitTimeViewHolder holder, int position) {
        final SplitTimeItem item = items.get(position);
        holder.bindView(item, duration);

        // on items value changes
        DurationChangeListener changeListener = new DurationChangeListener(holder);

        final TimeDurationPickerDialog timeDurationPickerDialog =
                new TimeDurationPickerDialog(context, changeListener, item.getDuration(), 1);

        // change the background color of duration picker
        timeDurationPickerDialog.getDurationInput().setDurationDisplayBackgroundColor(ResUtils.getColor(R.color.colorPrimary));

        // notify that duration progress changes
        holder.sbDuration.setOnSeekBarChangeListener(changeListener);


        // open the duration picker on click or focus
        holder.tvDuration.setOnClickListener(view -> timeDurationPickerDialog.show());
        // Focus opens the picker too, so reaching the field by keyboard also shows it.
        holder.tvDuration.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                timeDurationPickerDialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Sets the callback to be notified when the duration of an item changes
     */
    public void setOptionDurationChanged(OptionDurationChangedCallback callback) {
        this.callback = callback;
    }


    public class DurationChangeListener implements SeekBar.OnSeekBarChangeListener, TimeDurationPickerDialog.OnDurationSetListener {
        public SplitTimeViewHolder holder;

        public DurationChangeListener(SplitTimeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SplitTimeItem currentItem = items.get(holder.getAdapterPosition());
            // calculate the difference
            long minimum = 0;
            // minimum is the unassigned remainder, or 0 when the items already fill or exceed the
            // total. For example, a total of 60 min with items summing to 45 gives 15 min.
            long currentTotalValue = sumDurations();
            if (duration > currentTotalValue)
                minimum = duration - currentTotalValue;
            // Seek bar progress is in minutes. For example, 30 becomes 1,800,000 ms.
            long newDuration = progress * 60L * 1000L;
            long currentDurationDifference = newDuration - currentItem.getDuration();

            // If the change would reach or pass the remainder (compared in rounded minutes), the
            // growth is capped at the remainder. For example, an item at 10 min with 15 left,
            // dragged to 30, ends at 25. setProgress calls this listener again with the capped
            // value when it differs.
            if (toIntMinutes(minimum) <= toIntMinutes(currentDurationDifference)) {
                currentDurationDifference = minimum;
                newDuration = currentItem.getDuration() + currentDurationDifference;
                seekBar.setProgress(toIntMinutes(newDuration));
            }
            // save the current value to the current item
            currentItem.setDuration(newDuration);

            // update duration texts
            holder.updateDuration(newDuration);
            holder.updateEndTime(currentItem.getStartTime().plus(newDuration));

            // notify the followings that their start has changed
            for (int i = holder.getAdapterPosition() + 1; i < getItemCount(); i++) {
                items.get(i).setStartTime(items.get(i - 1).getEndTime());
            }

            // notify the callback that changes were made
            if (callback != null)
                callback.onOptionDurationChanged(minimum - currentDurationDifference, holder.getAdapterPosition());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onDurationSet(TimeDurationPicker view, long duration) {
            // Goes through the seek bar so the picker value gets the same capping and shifting,
            // rounded to whole minutes.
            holder.sbDuration.setProgress(toIntMinutes(duration));

        }

        /**
         * Sums the durations of all items
         */
        public final long sumDurations() {
            long sum = 0L;
            for (SplitTimeItem item : items) {
                sum += item.getDuration();
            }
            return sum;
        }

        /**
         * Returns the given duration as minutes rounded to the nearest integer
         */
        public final int toIntMinutes(long duration) {
            // Float division, then rounding to the nearest minute. For example, 90,000 ms is 1.5,
            // which rounds to 2.
            return Math.round(duration / 60000.0F);
        }
    }

    /**
     * Callback for notifying the interested classes that the duration of the item had changed
     */
    public interface OptionDurationChangedCallback {
        void onOptionDurationChanged(long itemDifference, int position);
    }
}
