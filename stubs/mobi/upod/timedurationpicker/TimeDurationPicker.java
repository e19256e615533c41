// Stand-in for mobi.upod.timedurationpicker's TimeDurationPicker (not served here): hour and minute wheels under a display of the chosen duration.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds its display and two NumberPicker wheels in code, for 0 to 99 hours and 0 to 59 minutes.
 * Each wheel change and each setDuration call redraws the display; for example,
 * setDuration(5_430_000) sets 1 hour and 30 minutes and shows "1:30".
 */
public class TimeDurationPicker extends LinearLayout {
    private final TextView mDisplay;
    private final NumberPicker mHours;
    private final NumberPicker mMinutes;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mDisplay = new TextView(context);
        mDisplay.setGravity(Gravity.CENTER);
        mDisplay.setTextColor(Color.WHITE);
        mDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mDisplay.setPadding(padding, padding, padding, padding);
        addView(mDisplay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mHours = addWheel(wheels, 99);
        TextView separator = new TextView(context);
        separator.setText(":");
        separator.setPadding(padding, 0, padding, 0);
        wheels.addView(separator);
        mMinutes = addWheel(wheels, 59);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateDisplay();
    }

    private NumberPicker addWheel(LinearLayout parent, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDisplay());
        parent.addView(wheel);
        return wheel;
    }

    private void updateDisplay() {
        mDisplay.setText(String.format(Locale.getDefault(), "%d:%02d", mHours.getValue(), mMinutes.getValue()));
    }

    /** The duration in milliseconds, in whole minutes. */
    public long getDuration() {
        return (mHours.getValue() * 60L + mMinutes.getValue()) * 60_000L;
    }

    /** Seconds are dropped; durations beyond 99 hours show as 99 hours. */
    public void setDuration(long millis) {
        mHours.setValue((int) Math.min(99, millis / 3_600_000L));
        mMinutes.setValue((int) (millis / 60_000L % 60));
        updateDisplay();
    }

    public void setDurationDisplayBackgroundColor(int color) {
        mDisplay.setBackgroundColor(color);
    }
}
