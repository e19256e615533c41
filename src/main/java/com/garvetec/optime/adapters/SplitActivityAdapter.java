/*
 * Shows a list of UnlockOptions in a RecyclerView, each with a seek bar that sets its duration in
 * minutes within a shared budget of maxTime milliseconds. onBindViewHolder resets the row through
 * bindView and attaches a DurationChangeListener. On each progress change the listener sums every
 * option's stored time and clamps any increase to the budget that is left. It then writes the new
 * duration into the shared UnlockOption, updates the row, and reports the remaining time to the
 * callback if one is set.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garvetec.optime.R;
import com.garvetec.optime.model.UnlockOption;

import java.util.List;

import org.joda.time.DateTime;

public class SplitActivityAdapter extends RecyclerView.Adapter<SplitActivityViewHolder> {

    private Context context;
    private List<UnlockOption> options;
    /**
     * The total budget in milliseconds that all options' durations together may fill. It is also
     * the seek bar's maximum.
     */
    private long maxTime;

    private OptionDurationChangedCallback durationCallback;

    public SplitActivityAdapter(Context context, List<UnlockOption> options, long maxTime) {
        this.context = context;
        this.maxTime = maxTime;
        this.options = options;
    }

    @Override
    public SplitActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_split, parent, false);
        return new SplitActivityViewHolder(context, itemView, true);
    }

    @Override
    public void onBindViewHolder(SplitActivityViewHolder holder, int position) {
        // Each bind passes the current time, which bindView shows as both start and end.
        holder.bindView(options.get(position), DateTime.now(), maxTime);
        holder.sbDuration.setOnSeekBarChangeListener(new DurationChangeListener(holder));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setOptionDurationChanged(OptionDurationChangedCallback optionDurationChanged) {
        this.durationCallback = optionDurationChanged;
    }

    class DurationChangeListener implements SeekBar.OnSeekBarChangeListener {

        private SplitActivityViewHolder holder;

        public DurationChangeListener(SplitActivityViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            UnlockOption currentOption = options.get(holder.getAdapterPosition());
            // The sum includes the current option's old duration, so remaining is the budget still
            // free before this change.
            long totalTime = getTotalTime();
            long remainingTime = maxTime > totalTime ? maxTime - totalTime : 0L;
            long currentDuration = currentOption.getTimeInMiliseconds();
            // The seek bar works in whole minutes, so progress is converted to milliseconds.
            long newDuration = progress * 60 * 1000;
            long timeDiff = newDuration - currentDuration;
            // Example: maxTime 60 min, total 50 min, this option 10 min, slid to 30. Then timeDiff
            // is 20 min and remaining is 10 min. Since 10 <= 20, the increase is cut to 10,
            // newDuration becomes 20 min and the bar is set back to 20.
            if(toMinutes(remainingTime) <= toMinutes(timeDiff)) {
                timeDiff = remainingTime;
                newDuration = currentDuration + timeDiff;
                seekBar.setProgress(toMinutes(newDuration));
            }
            currentOption.setTimeInMiliseconds(newDuration);
            holder.updateDuration(newDuration);
            if(durationCallback != null) {
                // Reports the budget left after this change: in the example, 10 - 10 = 0.
                durationCallback.onOptionDurationChanged(holder, remainingTime - timeDiff);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        private long getTotalTime() {
            long result = 0;
            for (UnlockOption o : options) {
                result += o.getTimeInMiliseconds();
            }
            return result;
        }

        private int toMinutes(long milis) {
            // The long division truncates before Math.round sees it, so 119,999 ms gives 1.
            return Math.round(milis / 60000L);
        }
    }

    public interface OptionDurationChangedCallback {
        void onOptionDurationChanged(SplitActivityViewHolder viewHolder, long remainingTime);
    }
}
