/*
 * Shows a tutorial screen with a toolbar whose up arrow closes it, a button that opens the system
 * Settings app, and a help button that starts a feedback e-mail through EmailContactUtils.
 * onCreate must inflate the layout before ButterKnife binds toolbar and the click handlers. Only
 * after that binding can the toolbar become the action bar. The up press and the screen view are
 * logged through firebaseEvents, which comes from the superclass.
 */
package com.garvetec.optime.presentation.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.EmailContactUtils;
import com.garvetec.optime.presentation.BaseActivity;

/**
 * Huawei-specific tutorial screen, opened through start(context).
 */
public class HuaweiTutorialActivity extends BaseActivity {

	/**
	 * Null until ButterKnife.bind in onCreate assigns it from the inflated layout.
	 */
	@BindView(R.id.toolbar) public Toolbar toolbar;

	public static void start(Context context) {
		// No flags are added to the intent, so the caller is expected to pass an Activity context.
		Intent intent = new Intent(context, HuaweiTutorialActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_huawei_tutorial);
		// Must follow setContentView, otherwise the toolbar view cannot be found.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		// getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
		// above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.huawei_tutorial_title);
	}

	@OnClick(R.id.btn_protect)
	public void onClickGoToProteceted() {
		// Opens the general settings screen, where the protected apps list is found.
		startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				// The event is logged after onBackPressed has already begun closing the screen.
				firebaseEvents.logEvent("cb_settings");
				// True tells the framework the up press was consumed, so it is not passed on to
				// other handlers.
				return true;
		}
		// All other menu items are left unhandled.
		return false;
	}

	@OnClick(R.id.btn_help)
	public void onClickHelp() {
		EmailContactUtils.sendFeedbackEmail();
	}

	@Override
	public void trackScreen() {
		// The event name and screen name here belong to this screen; the Xiaomi tutorial logs its
		// own pair.
		firebaseEvents.logEvent("VS_huawei_tutorial", createAnalyticsScreenBundle("Huawei Tutorial"));
	}
}
