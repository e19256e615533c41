/*
 * Lets the user pick a lock-screen timeout on a circular slider that maps progress 0–100 linearly
 * onto 60,000–7,200,000 ms and shows the value as text. The timeout is read from prefs in onCreate
 * and updated live by the slider listener. It is only persisted when the done action runs
 * saveSettings. saveSettings also records a clear event placed that many milliseconds before now,
 * then opens the onboarding screen.
 */
package com.garvetec.optime.presentation.onboarding;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseActivity;
import com.triggertrap.seekarc.SeekArc;

import org.joda.time.DateTime;

public class LockScreenTimeActivity extends BaseActivity {
  private EventsRepository eventsRepository;
  /**
   * Current timeout in milliseconds; starts from prefs and follows the slider until saved.
   */
  private int timeout;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_welcome_prompt) TextView tvWelcomePrompt;
  @BindView(R.id.seekArc) SeekArc seekArc;
  @BindView(R.id.timeText) TextView timeText;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lockscreen_time);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    seekArc = (SeekArc) findViewById(R.id.seekArc);
    timeText = (TextView) findViewById(R.id.timeText);

    timeout = prefs.getLockScreenTimerTimeout();
    timeText.setText(Util.getTimeText(this, timeout));
    // Inverse of the listener's mapping; the int cast truncates, so 3,660,000 ms gives 100 ×
    // 3,600,000 / 7,140,000 ≈ 50.4, which becomes 50.
    seekArc.setProgress((int) (100.0 * (timeout - 60000) / 7140000.0));

    seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
      @Override public void onStopTrackingTouch(SeekArc seekArc) {

      }

      @Override public void onStartTrackingTouch(SeekArc seekArc) {

      }

      @Override public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Progress 0 gives 60,000 ms, 50 gives 3,630,000 ms and 100 gives 7,200,000 ms, so a
        // stored value may shift slightly after a load-and-drag round trip.
        timeout = (int) (60000 + 7140000 * (progress / 100.0));
        timeText.setText(Util.getTimeText(LockScreenTimeActivity.this, timeout));
      }
    });
    eventsRepository = new EventsRepository();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_done, menu);
    return true;
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {

      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_done:
        saveSettings();
        // finish() drops this screen, so back from onboarding does not return here.
        startActivity(new Intent(this, OnboardingActivity.class));
        finish();
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override protected void trackScreen() {
    analytics.logEvent("screen_tracking_time",
        createAnalyticsScreenBundle("Activity Tracking Time"));
  }

  private void saveSettings() {
    prefs.setLockScreenTimerTimeout(timeout);
    // With a timeout of 60,000 the clear time is one minute before now; the same value is used for
    // the event and the last tracking date so they agree.
    Long clearTime = DateTime.now().getMillis() - timeout;
    eventsRepository.createClearEvent(clearTime);
    prefs.setLastTrackingDate(clearTime);
  }
}
