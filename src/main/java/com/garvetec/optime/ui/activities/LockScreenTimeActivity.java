/*
 * A settings screen where the user picks the lock-screen timer timeout on a SeekArc. onCreate
 * converts the stored timeout into arc progress, and the change listener converts progress back
 * into milliseconds and updates the label. The done action saves the timeout, writes a clear event
 * and the last tracking date at the same moment, the timeout before now, then opens
 * OnboardingActivity and finishes. The home action behaves like Back.
 */
package com.garvetec.optime.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.base.BaseActivity;
import com.garvetec.optime.utils.Util;
import com.triggertrap.seekarc.SeekArc;

import org.joda.time.DateTime;

public class LockScreenTimeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_welcome_prompt)
    TextView tvWelcomePrompt;
    @BindView(R.id.seekArc)
    SeekArc seekArc;
    @BindView(R.id.timeText)
    TextView timeText;

    /**
     * Timeout in milliseconds. The largest value, 7,200,000, fits in an int.
     */
    private int timeoutMillis;
    private EventsRepository eventsRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_time);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Looks up the same two views again after ButterKnife has bound them.
        seekArc = (SeekArc) findViewById(R.id.seekArc);
        timeText = (TextView) findViewById(R.id.timeText);

        timeoutMillis = prefs.getLockScreenTimerTimeout();
        timeText.setText(Util.getTimeText(this, timeoutMillis));
        // progress 0..100 maps to a timeout from one minute up to two hours
        seekArc.setProgress((int)(100d * (timeoutMillis - 60000) / 7.14E06));

        // The listener is attached after setProgress, so the initial progress does not overwrite
        // timeoutMillis.
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Progress 24 gives 60,000 + 7,140,000 × 0.24 = 1,773,600. Moving the arc
                // therefore snaps the timeout to 1% steps of 71,400 ms.
                timeoutMillis = (int)(60000d + 7.14E06 * ((double)progress / 100d));
                timeText.setText(Util.getTimeText(LockScreenTimeActivity.this, timeoutMillis));
            }
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
        });
        eventsRepository = new EventsRepository();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            // The toolbar home item goes through onBackPressed.
            case android.R.id.home:
                onBackPressed();
                processed = true;
                break;
            case R.id.action_done:
                // The timeout is saved before the next screen starts.
                saveTimeout();
                startActivity(new Intent(this, OnboardingActivity.class));
                finish();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    protected void trackScreen() {
        // Logs "screen_tracking_time" with the bundle built by the base class's helper.
        analytics.logEvent("screen_tracking_time", createAnalyticsScreenBundle("Activity Tracking Time"));
    }

    private void saveTimeout() {
        prefs.setLockScreenTimerTimeout(timeoutMillis);
        // A single "now" is used, so the clear event and the last tracking date match. With a
        // 1,800,000 timeout both are now minus 30 minutes.
        Long now = DateTime.now().getMillis();
        eventsRepository.createClearEvent(now - timeoutMillis);
        prefs.setLastTrackingDate(now - timeoutMillis);
    }
}
