// Stand-in for mobi.upod.timedurationpicker's TimeDurationPickerDialog (not served here): an AlertDialog around a TimeDurationPicker that reports the duration on OK.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TimeDurationPickerDialog extends AlertDialog {
    private final TimeDurationPicker mDurationInput;

    public interface OnDurationSetListener {
        void onDurationSet(TimeDurationPicker view, long duration);
    }

    /**
     * timeUnits picks the fields the real picker shows; the app always asks for hours and minutes
     * (1), the only layout this stand-in has.
     */
    public TimeDurationPickerDialog(Context context, OnDurationSetListener listener, long duration, int timeUnits) {
        super(context);
        mDurationInput = new TimeDurationPicker(context);
        mDurationInput.setDuration(duration);
        setView(mDurationInput);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok),
                (dialog, which) -> listener.onDurationSet(mDurationInput, mDurationInput.getDuration()));
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public TimeDurationPicker getDurationInput() {
        return mDurationInput;
    }
}
