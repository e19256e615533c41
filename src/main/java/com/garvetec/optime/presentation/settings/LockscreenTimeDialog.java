/*
 * Dialog for picking a time between minTime and maxTime on a circular SeekArc, showing the value
 * as text and reporting it to a Listener only when OK is pressed.
 */
package com.garvetec.optime.presentation.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Util;
import com.triggertrap.seekarc.SeekArc;

public class LockscreenTimeDialog extends Dialog {
    /**
     * Updated live while the arc is dragged, so it holds the latest pick before confirmation.
     */
    public int currentTime;
    public int minTime;
    public int maxTime;
    public Listener listener;

    public SeekArc seekArc;
    public TextView timeText;
    public Button cancelButton;
    public Button okButton;

    public LockscreenTimeDialog(Context context, int currentTime, int minTime, int maxTime,
                                Listener listener) {
        super(context);
        this.currentTime = currentTime;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.listener = listener;
    }

    /**
     * Closes without calling the listener, so the dragged value is dropped.
     */
    private void cancel(View view) {
        dismiss();
    }

    private void confirm(View view) {
        listener.onTimeSet(currentTime);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lockscreen_time);

        seekArc = findViewById(R.id.seekArc);
        timeText = findViewById(R.id.timeText);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);

        timeText.setText(Util.getTimeText(getContext(), currentTime));
        // Maps the time onto a 0–100 percentage, e.g. min 10, max 60, current 35 gives 25 * 100.0
        // / 50 = 50.
        seekArc.setProgress((int) ((currentTime - minTime) * 100.0 / (maxTime - minTime)));

        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Inverse of the mapping above, done in double so maxTime - minTime cannot
                // overflow int; the cast truncates, e.g. progress 33 on 10–60 gives 26.5, stored
                // as 26.
                currentTime = (int) (minTime + ((double) maxTime - minTime) * (progress / 100.0));
                timeText.setText(Util.getTimeText(getContext(), currentTime));
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
        });

        cancelButton.setOnClickListener(this::cancel);
        okButton.setOnClickListener(this::confirm);
    }

    /**
     * Receives the confirmed time from confirm, just before the dialog dismisses.
     */
    public interface Listener {
        void onTimeSet(int time);
    }
}
