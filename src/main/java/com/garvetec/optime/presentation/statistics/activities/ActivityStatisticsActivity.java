/*
 * Screen showing per-activity statistics pages that the user swipes through or jumps to by date.
 * onCreate gets the statistics component from the application, injects this activity, sets the
 * layout, runs the base setup and binds views. It then hands a new ActivitySwipeStatePagerAdapter
 * to the date navigation view. The date item in the options menu opens that view's date picker,
 * and getComponent returns the component that onCreate stored.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.SaveMyTimeApplication;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.statistics.StatisticsComponent;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;

public class ActivityStatisticsActivity extends DrawerActivity implements WithComponent<StatisticsComponent> {

    public static final String SCREEN_NAME = "Activity Statistics Activities";

    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityStatisticsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_container)
    CardView toolbarContainer;
    @BindView(R.id.statistics_navigation_view)
    StatisticsDateNavigationView statisticsDateNavigationView;

    private StatisticsComponent statisticsComponent;

    /**
     * Marks the activities item as selected in the bottom navigation, then returns true so the bar
     * is shown.
     */
    @Override
    protected boolean showBottomNavigation() {
        setBottomNavigationSelectedItem(R.id.action_activities);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component is stored before anything else, so getComponent returns it from this point
        // on.
        statisticsComponent = SaveMyTimeApplication.getAppComponent(this).getStatisticsComponent();
        statisticsComponent.inject(this);

        // The layout is set before super.onCreate, so the base setup already has it.
        // ButterKnife.bind must come after both, because it looks the bound views up in that
        // layout.
        setContentView(R.layout.activity_statistics);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        statisticsDateNavigationView.initView(new ActivitySwipeStatePagerAdapter(getSupportFragmentManager()));
        setTitle(ResUtils.getString(R.string.navigation_activities));
        // Zero elevation makes the toolbar card draw no shadow.
        toolbarContainer.setCardElevation(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.statistics_menu, menu);
        return true;
    }

    /**
     * Only choose_date is handled; any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.choose_date:
                statisticsDateNavigationView.showDatePicker();
                handled = true;
                break;

        }
        return handled;
    }


    /**
     * Logs the "vs_activities" event with a screen bundle built from the class's simple name, here
     * "ActivityStatisticsActivity".
     */
    @Override
    protected void trackScreen() {
        firebaseEvents.logEvent("vs_activities", createAnalyticsScreenBundle(getClass().getSimpleName()));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Returns null until onCreate has stored the component.
     */
    @Override
    public StatisticsComponent getComponent() {
        return statisticsComponent;
    }
}
