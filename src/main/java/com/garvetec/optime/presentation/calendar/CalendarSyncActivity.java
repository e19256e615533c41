/*
 * Hosts the calendar sync screen. It builds the calendar sync component, injects itself, sets up
 * the toolbar with an up arrow, and then puts one of two fragments into the fragment container.
 * Users who are both onboarded and pro get the sync settings fragment; everyone else gets the info
 * fragment, which can later call startCalendarSyncFragment. Fragments reach the shared component
 * through getComponent.
 */
package com.garvetec.optime.presentation.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.presentation.BaseActivity;

import javax.inject.Inject;

public class CalendarSyncActivity extends BaseActivity implements WithComponent<CalendarSyncComponent> {

    @BindView(R.id.constraint_layout)     public RelativeLayout constraintLayout;
    @BindView(R.id.toolbar)                  public Toolbar toolbar;
    @Inject public Prefs prefs;

    /**
     * Assigned in onCreate and returned by getComponent; null until onCreate runs.
     */
    public CalendarSyncComponent component;
    public CalendarSyncFragment calendarSyncFragment;
    public CalendarSyncInfoFragment calendarSyncInfoFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, CalendarSyncActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before ButterKnife.bind below, which looks up the toolbar and
        // layout in the inflated view and fails if either is absent.
        setContentView(R.layout.activity_calendar_sync);

        component = BaseApplication.getAppComponent(this).getCalendarSyncComponent();
        // Injection runs before super.onCreate so prefs is already set when the base class's
        // onCreate executes.
        component.inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.navigation_calendar_sync);

        // Both conditions are required: onboarded but not pro, or pro but never onboarded, both
        // lead to the info fragment.
        if (prefs.getCalendarOnboardedStatus() && BaseApplication.getInstance().getInAppBillingManager().isPro()) {
            startCalendarSyncFragment();
        }
        else {
            startCalendarSyncInfoFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Returning false leaves every other menu item unconsumed.
        return false;
    }

    @Override
    public void trackScreen() {

        firebaseEvents.logEvent("vs_calendarSync");
    }

    public void startCalendarSyncFragment() {

        // Reuses a fragment already registered under the tag, such as one the fragment manager
        // restored, instead of adding a second instance.
        calendarSyncFragment = (CalendarSyncFragment) getSupportFragmentManager().findFragmentByTag(CalendarSyncFragment.TAG);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (calendarSyncFragment == null) {
            calendarSyncFragment = CalendarSyncFragment.newInstance();
        }

        transaction.replace(R.id.fragment_container, calendarSyncFragment, CalendarSyncFragment.TAG);
        transaction.commit();
        // Runs the commit immediately, so the fragment is in place when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void startCalendarSyncInfoFragment() {

        // Same reuse-by-tag flow as startCalendarSyncFragment, for the info fragment.
        calendarSyncInfoFragment = (CalendarSyncInfoFragment) getSupportFragmentManager().findFragmentByTag(CalendarSyncInfoFragment.TAG);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (calendarSyncInfoFragment == null) {
            calendarSyncInfoFragment = CalendarSyncInfoFragment.newInstance();
        }

        transaction.replace(R.id.fragment_container, calendarSyncInfoFragment, CalendarSyncInfoFragment.TAG);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public CalendarSyncComponent getComponent() {

        return component;
    }
}
