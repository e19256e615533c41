/*
 * Hosts the export screen and shows one of two fragments in a single container. onCreate opens the
 * export form directly only for a user who is both onboarded and pro. Everyone else gets the info
 * fragment first, and its OK button calls startExportFragment back on this activity. Both start
 * methods reuse a fragment already attached under its tag, replace the container content and run
 * the transaction at once.
 */
package com.garvetec.optime.presentation.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.BaseActivity;

public class ExportActivity extends BaseActivity {

	@BindView(R.id.toolbar) public Toolbar toolbar;
	@BindView(R.id.constraint_layout) public RelativeLayout constraintLayout;
	public ExportFragment exportFragment;
	public ExportInfoFragment exportInfoFragment;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ExportActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_export);

		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.navigation_export_data);

		// Both conditions must hold, so a pro user who has not yet been onboarded still sees the
		// info screen once. Tapping OK or learn-more there sets the onboarded flag.
		if (this.prefs.getExportOnboardedStatus() && BaseApplication.getInstance().getInAppBillingManager().isPro()) {
			startExportFragment();
		} else {
			startExportInfoFragment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar up arrow is handled, and it acts like the back key. Any other item
		// returns false so it stays unhandled here.
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return false;
	}

	@Override
	public void trackScreen() {

	}

	/**
	 * The tag lookup lets a recreated activity reuse the fragment the manager restored instead of
	 * creating a second instance. executePendingTransactions applies the replace synchronously, so
	 * the fragment is attached when this returns, including when called from ExportInfoFragment's
	 * click handler.
	 */
	public void startExportFragment() {
		exportFragment = (ExportFragment)getSupportFragmentManager().findFragmentByTag(ExportFragment.TAG);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if(exportFragment == null){
			exportFragment = ExportFragment.newInstance();
		}
		ft.replace(R.id.fragment_container, exportFragment, ExportFragment.TAG);
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Same flow as startExportFragment, but keyed by ExportInfoFragment.TAG so each fragment is
	 * found under its own tag.
	 */
	public void startExportInfoFragment() {
		exportInfoFragment = (ExportInfoFragment) getSupportFragmentManager().findFragmentByTag(ExportInfoFragment.TAG);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (exportInfoFragment == null){
			exportInfoFragment = ExportInfoFragment.newInstance();
		}
		ft.replace(R.id.fragment_container, exportInfoFragment, ExportInfoFragment.TAG);
		ft.commit();
		fm.executePendingTransactions();
	}
}
