/*
 * Statistics screen in the drawer: onCreate injects from a subcomponent taken from the app
 * component, binds views, then initView picks one of two states. Until the overall tracked time
 * reaches one day it shows a progress placeholder; after that it sets up the date navigation view
 * from intent extras written by the start methods. The isUnderDay flag set by initView also hides
 * the date-picker menu item, and the same subcomponent is handed out through getComponent.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.activites.UntouchableSeekBar;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsSwipeStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

public class StatisticsActivity extends DrawerActivity implements WithComponent<StatisticsComponent>
{
    public static final String SCREEN_NAME = "Activity Statistics Activities";
    @BindView(R.id.statistics_navigation_view) public StatisticsDateNavigationView statisticsDateNavigationView;

    @BindView(R.id.placeholder_container) public LinearLayout placeholderContainer;
    @BindView(R.id.progress_title) public TextView progressTitleView;
    @BindView(R.id.progress_view) public UntouchableSeekBar progressView;
    @BindView(R.id.track_time_label) public TextView trackTimeLabelView;

    /**
     * Intent extra keys written by both start methods and read back, with the same defaults, in
     * initNavigationView.
     */
    public static final String RESTORE_STATE_TYPE_ACTIVITY = "RESTORE_STATE_TYPE_ACTIVITY";
    public static final String RESTORE_STATE_TYPE_CATEGORY = "RESTORE_STATE_TYPE_CATEGORY";
    public static final String RESTORE_STATE_TAB_POSITION = "RESTORE_STATE_TAB_POSITION";
    public static final String RESTORE_STATE_SWIPE_POSITION = "RESTORE_STATE_SWIPE_POSITION";
    /**
     * Built in onCreate; kept so initView can create a presenter and getComponent can return it.
     */
    public StatisticsComponent component;
    /**
     * True while total tracked time is under one day; set by initView and read by
     * onPrepareOptionsMenu.
     */
    public boolean isUnderDay;


    /**
     * Opens the screen in the default state, the same values initNavigationView falls back to when
     * an extra is missing.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra(RESTORE_STATE_TYPE_ACTIVITY, true);
        intent.putExtra(RESTORE_STATE_TYPE_CATEGORY, false);
        intent.putExtra(RESTORE_STATE_TAB_POSITION, 0);
        intent.putExtra(RESTORE_STATE_SWIPE_POSITION, 19999);
        context.startActivity(intent);
    }   public static void start(@NotNull Context context, boolean typeActivity, boolean typeCategory, int tabPosition, int swipePosition)
    {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra(RESTORE_STATE_TYPE_ACTIVITY, typeActivity);
        intent.putExtra(RESTORE_STATE_TYPE_CATEGORY, typeCategory);
        intent.putExtra(RESTORE_STATE_TAB_POSITION, tabPosition);
        intent.putExtra(RESTORE_STATE_SWIPE_POSITION, swipePosition);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection runs before setContentView and super.onCreate, so injected fields are in place
        // before the base class's onCreate runs.
        component = BaseApplication.getAppComponent(this).getStatisticsComponent();
        component.inject(this);

        setContentView(R.layout.activity_statistics);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; initView below relies on them.
        ButterKnife.bind(this);


        setTitle(ResUtils.getString(R.string.navigation_statisctics));

        initView();

    }
    @Override
    public boolean showBottomNavigation()
    {
        // Marks the statistics entry as selected and returns true so the bottom navigation is
        // shown.
        setBottomNavigationSelectedItem(R.id.action_statistics);
        return true;
    }


    @OnClick(R.id.homeButton)
    public void onHomeButtonClicked()
    {
        HistoryActivity.start(this);
    }

    public final void initNavigationView()
    {

        // Defaults match the no-argument start, so a missing extra gives the Activities type, tab
        // 0 and swipe position 19999.
        boolean typeActivity = getIntent().getExtras().getBoolean(RESTORE_STATE_TYPE_ACTIVITY, true);
        boolean typeCategory = getIntent().getExtras().getBoolean(RESTORE_STATE_TYPE_CATEGORY, false);
        int tabPosition = getIntent().getExtras().getInt(RESTORE_STATE_TAB_POSITION, 0);
        int swipePosition = getIntent().getExtras().getInt(RESTORE_STATE_SWIPE_POSITION, 19999);
        // The adapter is always built for Activities; the type chosen below is set on the view
        // afterwards.
        statisticsDateNavigationView.initView(new StatisticsSwipeStatePagerAdapter(getSupportFragmentManager(), StatsDataType.Activities), swipePosition, tabPosition);

        // typeActivity takes priority; if both flags are false neither setStatsDataType call runs.
        if (typeActivity)
        {
            statisticsDateNavigationView.setStatsDataType(StatsDataType.Activities);
        }
        else if (typeCategory)
            statisticsDateNavigationView.setStatsDataType(StatsDataType.Categories);

    }

    @Override
    public void trackScreen()
    {
        // Logs a screen view under a fixed event name with a bundle built from this class's simple
        // name.
        firebaseEvents.logEvent("vs_activities",
                createAnalyticsScreenBundle(getClass().getSimpleName()));
    }
    // Shows a progress placeholder until a full day (24 hours) has been tracked
    public final void initView()
    {
        int totalTrackedViewModel = component.createStatisticsPresenter().getOverallTrackedTime();
        // Times are in milliseconds, so the threshold is 86,400,000 ms.
        isUnderDay = totalTrackedViewModel < 1000 * 60 * 60 * 24;
        statisticsDateNavigationView.setVisibility(isUnderDay ? View.GONE : View.VISIBLE);
        placeholderContainer.setVisibility(isUnderDay ? View.VISIBLE : View.GONE);
        if (isUnderDay)
        {
            trackTimeLabelView.setText(Html.fromHtml(getString(R.string.track_24_hours)));
            // The 100L widens the product to long, since an int near the threshold times 100 would
            // overflow; for example 43,200,000 ms gives 50 percent and 43,200,000 ms left to show.
            int percent = (int) (totalTrackedViewModel * 100L / (1000*60*60*24));
            String timeUnderOneDay = Util.getTimeText(getApplicationContext(), (1000 * 60 * 60 * 24) - totalTrackedViewModel);
            progressTitleView.setText(getString(R.string.statistics_progress_title, percent, timeUnderOneDay));
            progressView.setProgressDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.progress_statistics));
            // Max and progress share the millisecond scale, so the bar fills in step with the
            // percent above.
            progressView.setMax(1000 * 60 * 60 * 24);
            progressView.setProgress(totalTrackedViewModel);
        }
        else
        {
            // The navigation view is only initialized once a full day is tracked; under a day it
            // stays hidden and is not set up.
            initNavigationView();
        }
    }

    public void setStatsDataType(StatsDataType dataType)
    {
        statisticsDateNavigationView.setStatsDataType(dataType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.statistics_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.choose_date:
                statisticsDateNavigationView.showDatePicker();
                return true;
            default:
                // Returning false lets other handlers process items this menu does not know.
                return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The date picker belongs to the navigation view, which is hidden and not set up while
        // under a day.
        menu.findItem(R.id.choose_date).setVisible(!isUnderDay);
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public StatisticsComponent getComponent()
    {
        return component;
    }
}
