/*
 * Lists SplitTimeItem rows, each with a seek bar that sets that item's duration in whole minutes
 * within a shared total. On bind the row's old listener is detached, the holder shows the stored
 * duration, and a new DurationSeekListener is attached. On each progress change the listener sums
 * every item's duration and caps the change to the time left in totalTime. It then writes the new
 * duration into the item and the holder and reports the remaining time to an
 * OptionDurationChangedCallback, if one is set.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garvetec.optime.R;
import com.garvetec.optime.model.SplitTimeItem;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class SplitTimeAdapter extends RecyclerView.Adapter<SplitTimeViewHolder> {

    /**
     * Budget in milliseconds for all item durations together; it also sets each seek bar's
     * maximum.
     */
    private long totalTime;
    private List<SplitTimeItem> items;
    private Context context;
    private OptionDurationChangedCallback durationCallback;

    public SplitTimeAdapter(Context context, List<SplitTimeItem> items, long totalTime) {
        super();
        this.context = context;
        this.totalTime = totalTime;
        this.items = items;
    }

    @Override
    public SplitTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_split, parent, false);
        return new SplitTimeViewHolder(context, itemView, true);
    }

    @Override
    public void onBindViewHolder(SplitTimeViewHolder holder, int position) {
        // The listener of the row's last bind would write bindView's progress into this item.
        holder.sbDuration.setOnSeekBarChangeListener(null);
        // The current time is passed as the day, so a row's start and end labels show the moment
        // of binding.
        holder.bindView(items.get(position), DateTime.now(), totalTime);
        holder.sbDuration.setOnSeekBarChangeListener(new DurationSeekListener(holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOptionDurationChanged(OptionDurationChangedCallback durationCallback) {
        this.durationCallback = durationCallback;
    }

    public interface OptionDurationChangedCallback {
        void onOptionDurationChanged(SplitTimeViewHolder holder, long remainingTime);
    }

    class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

        private SplitTimeViewHolder holder;

        public DurationSeekListener(SplitTimeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the holder's current adapter position rather than a position captured at bind
            // time.
            SplitTimeItem item = items.get(holder.getAdapterPosition());

            // The sum still includes this item's old duration, so remainingTime is what was free
            // before this change.
            long spentTime = sumDurations();
            long remainingTime = 0;
            if (totalTime > spentTime) remainingTime = totalTime - spentTime;

            long oldDuration = item.getDuration();
            long newDuration = progress * 60 * 1000; // to ms
            long diffDuration = newDuration - oldDuration;

            int remainingTimeMinutes = toMinutes(remainingTime);
            int diffDurationMinutes = toMinutes(diffDuration);

            // Example: a total of 60 min with items at 30 and 20 (this one) leaves 10 free;
            // dragging to 45 asks for +25, which is at least 10, so the duration becomes 30, the
            // bar goes back to 30 and 0 is reported. Lowering a bar gives a negative change and is
            // never capped.
            if (remainingTimeMinutes <= diffDurationMinutes) {
                // set duration to max. available time
                newDuration = oldDuration + remainingTime;
                // setProgress calls this listener again with the capped value, and that pass
                // stores the same duration and remainder.
                seekBar.setProgress(toMinutes(newDuration));
                diffDuration = remainingTime;
            }
            item.setDuration(newDuration);
            holder.updateDuration(newDuration);

            // set remaining time
            if (durationCallback != null) {
                // Remainder after the applied change: 10 - 10 = 0 in the example above; shrinking
                // a bar reports more.
                durationCallback.onOptionDurationChanged(holder, remainingTime - diffDuration);
            }
        }

        private long sumDurations() {
            long sum = 0;
            for (SplitTimeItem item : items) {
                sum += item.getDuration();
            }
            return sum;
        }

        private int toMinutes(long ms) {
            // Long division truncates toward zero before the rounding, so 90 000 ms gives 1 and a
            // negative change of 90 000 ms gives -1.
            return Math.round(ms / DateTimeConstants.MILLIS_PER_MINUTE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
