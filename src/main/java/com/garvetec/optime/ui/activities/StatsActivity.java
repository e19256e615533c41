/*
 * Shows statistics on two tabs, activities and categories, which share one selected date range.
 * setSelectedRange stores the range, updates the title and the checked drawer item, and pushes the
 * range into every live page fragment; a page created later gets the range through its arguments
 * instead. The pager adapter keeps a SparseArray of the fragments it currently holds, so those
 * pushes reach only live pages. The floating button opens LockScreenActivity for a manual entry,
 * and a RESULT_OK reply makes the live pages recalculate.
 */
package com.garvetec.optime.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.lockscreen.LockScreenActivity;
import com.garvetec.optime.ui.activities.base.DrawerActivity;
import com.garvetec.optime.ui.fragments.StatsActivitiesFragment;
import com.garvetec.optime.ui.fragments.StatsCategoriesFragment;
import com.garvetec.optime.ui.fragments.base.StatsSubFragment;
import com.garvetec.optime.utils.ResUtils;

public class StatsActivity extends DrawerActivity {
    /**
     * One key serves both as the intent extra read in onCreate and as the fragment argument set in
     * getItem.
     */
    public static final String KEY_RANGE = "KEY_RANGE";

    /**
     * Starts at 0, which is TODAY, until onCreate calls setSelectedRange.
     */
    @Range
    private int selectedRange;

    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int LAST_WEEK = 2;
    public static final int LAST_MONTH = 3;
    public static final int LAST_YEAR = 4;
    /**
     * Request code for the manual-tracking screen opened by the floating button.
     */
    public static final int RQ_ADD_ACTIVITY = 501;

    private StatsPagerAdapter pagerAdapter;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fab_track)
    FloatingActionButton fabTrack;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static void start(Context caller, int range) {
        Intent i = new Intent(caller, StatsActivity.class);
        i.putExtra(KEY_RANGE, range);
        caller.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before setSelectedRange runs, because setupNavigationView iterates
        // pagerAdapter.fragments.
        pagerAdapter = new StatsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The button shrinks to scale 0 over 150 ms, and showFab then tints it and grows it back
        // over another 150 ms; this runs on every creation.
        fabTrack
                .animate()
                .scaleY(0)
                .scaleX(0)
                .setDuration(150L)
                .withEndAction(this::showFab)
                .start();

        // A missing extra yields -1, which translateRange passes through unchanged. -1 matches no
        // case, so the title and drawer item stay as they were, the analytics period reads "NONE",
        // and the fragments get -1 through calculateTime.
        setSelectedRange(translateRange(getIntent().getIntExtra(KEY_RANGE, -1)));

    }

    private void showFab() {
        fabTrack.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
        fabTrack.setVisibility(View.VISIBLE);
        fabTrack
                .animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(150L)
                .start();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_stats;
    }

    @OnClick(R.id.fab_track)
    public void onClick() {
        updateSubscriptionVisibility();
        startActivityForResult(LockScreenActivity.createIntent(this), RQ_ADD_ACTIVITY);
    }

    private void updateSubscriptionVisibility() {
        analytics.logEvent("manual_tracking", new Bundle());
    }

    @Override
    protected void trackScreen() {
        // Example: LAST_WEEK gives the screen name "Statistics LAST_WEEK" and the event
        // "screen_stats_fragment_last_week".
        String selectedPeriod = setupShareButton();

        // Analytics Screen Name
        final String screenName = "Statistics " + selectedPeriod;
        analytics.logEvent("screen_stats_fragment_" + selectedPeriod.toLowerCase(), createAnalyticsScreenBundle(screenName));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for RQ_ADD_ACTIVITY triggers a recalculation; every other result is
        // ignored.
        switch (requestCode) {
            case RQ_ADD_ACTIVITY: {
                if (resultCode == RESULT_OK) {
                    setupNavigationView();
                }
                break;
            }
        }
    }

    public void setSelectedRange(@Range int selectedRange) {
        // The field is set first because both the title switch and the fragment push read it.
        this.selectedRange = selectedRange;
        showExportUpsellDialog();
        setupNavigationView();
    }

    private void setupNavigationView() {
        // The loop walks by index and keyAt because the keys are page positions, and a destroyed
        // page leaves a gap in them.
        for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
            int key = pagerAdapter.fragments.keyAt(i);
            StatsSubFragment subFragment = pagerAdapter.fragments.get(key);
            subFragment.calculateTime(selectedRange);
        }
    }

    private void showExportUpsellDialog() {

        // A value outside the five ranges matches no case and leaves both the title and the drawer
        // selection unchanged.
        switch (selectedRange) {
            case TODAY:
                setTitle(R.string.navigation_today);
                setDrawerItemChecked(R.id.navigation_today);
                break;
            case YESTERDAY:
                setTitle(R.string.navigation_yesterday);
                setDrawerItemChecked(R.id.navigation_yesterday);
                break;
            case LAST_WEEK:
                setTitle(R.string.navigation_last_week);
                setDrawerItemChecked(R.id.navigation_week);
                break;
            case LAST_MONTH:
                setTitle(R.string.navigation_last_month);
                setDrawerItemChecked(R.id.navigation_month);
                break;
            case LAST_YEAR:
                setTitle(R.string.navigation_last_year);
                setDrawerItemChecked(R.id.navigation_year);
                break;
        }

    }

    private String setupShareButton() {
        // "NONE" remains for any value outside the five ranges.
        String selectedPeriod = "NONE";
        switch (selectedRange) {
            case TODAY:
                selectedPeriod = "TODAY";
                break;
            case YESTERDAY:
                selectedPeriod = "YESTERDAY";
                break;
            case LAST_WEEK:
                selectedPeriod = "LAST_WEEK";
                break;
            case LAST_MONTH:
                selectedPeriod = "LAST_MONTH";
                break;
            case LAST_YEAR:
                selectedPeriod = "LAST_YEAR";
                break;
        }
        return selectedPeriod;
    }


    @Range
    public static int translateRange(int range) {
        return range;
    }

    /**
     * Limits callers to the five constants through lint only; nothing checks the value at run
     * time.
     */
    @IntDef({TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_YEAR})
    public @interface Range {
    }

    class StatsPagerAdapter extends FragmentStatePagerAdapter {

        private final int pageCount = 2;
        /**
         * Both titles are resolved once, when the adapter is built, and are indexed by page
         * position 0 or 1.
         */
        private final String[] titles = new String[]{ResUtils.getString(R.string.stats_activities_title), ResUtils.getString(R.string.stats_categories_title)};
        private SparseArray<StatsSubFragment> fragments;

        public StatsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>();
        }


        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt(KEY_RANGE, selectedRange);
            StatsSubFragment f;
            switch (position) {
                case 0:
                    f = new StatsActivitiesFragment();
                    break;
                case 1:
                    f = new StatsCategoriesFragment();
                    break;
                // Positions beyond 1 return null, while getCount keeps the pager at positions 0
                // and 1.
                default:
                    return null;
            }
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast assumes every page is a StatsSubFragment, which holds for both pages that
            // getItem builds.
            StatsSubFragment fragment = (StatsSubFragment) super.instantiateItem(container, position);
            // Records each live page under its position so setupNavigationView can reach it.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is dropped from the map before the superclass destroys it, so the map never
            // points at a destroyed page.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

    }
}
