/*
 * Hosts the statistics screen: a toolbar, tabs and a ViewPager with two pages, activities and
 * categories, which share one date range. The range comes from the KEY_RANGE argument in
 * onCreateView and is stored by setSelectedRange, which retitles the toolbar and asks every
 * currently instantiated page to recalculate. Pages created later get the range through their
 * arguments instead. The floating button opens a screen whose RESULT_OK refreshes the pages again,
 * and the inner pager adapter keeps the live page instances in a SparseArray so these refreshes
 * can reach them.
 */
package com.garvetec.optime.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.LockScreenActivity;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.ui.fragments.base.StatsSubFragment;
import com.garvetec.optime.utils.ResUtils;

public class StatsFragment extends MainActivityFragment {

    /**
     * Argument key for the range; it is read here and passed on to each page.
     */
    public static final String KEY_RANGE = "KEY_RANGE";
    public final static int RQ_ADD_ACTIVITY = 501;
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int LAST_WEEK = 2;
    public static final int LAST_MONTH = 3;
    public static final int LAST_YEAR = 4;

    /**
     * Holds one of the Range constants, or -1 when the argument is absent, which none of the
     * switches below match.
     */
    private @Range int range;

    private StatsPagerAdapter pagerAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return ResUtils.getDrawable(R.drawable.ic_add_activity);
    }

    @Override
    public boolean shouldShowFabButton() {
        return true;
    }

    @Override
    public void onFabClicked() {
        logManualTrackingEvent();
        // The result arrives in onActivityResult, where only RESULT_OK triggers a refresh.
        startActivityForResult(LockScreenActivity.createIntent(getActivity()), RQ_ADD_ACTIVITY);
    }

    private void logManualTrackingEvent() {
        analytics.logEvent("manual_tracking", new Bundle());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_stats, container, false);
        ButterKnife.bind(this, view);
        activityCallback.initToolbar(toolbar);

        pagerAdapter = new StatsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // getArguments() must have been set by the creator; a missing key yields -1, which
        // translateRange passes through unchanged.
        int todayRange = translateRange(getArguments().getInt(KEY_RANGE, -1));
        // If no page has been instantiated yet, the refresh reaches none; pages created later read
        // the range from their arguments.
        setSelectedRange(todayRange);

        return view;
    }

    @Override
    protected void trackScreen() {
        final String name = rangeName();

        final String screenName = "Fragment Statistics " + name;

        // The event name uses the lowercased range name, so LAST_WEEK gives
        // screen_stats_fragment_last_week and an unknown range logs as none.
        analytics.logEvent("screen_stats_fragment_" + name.toLowerCase(), createAnalyticsScreenBundle(screenName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RQ_ADD_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    refreshSubFragments();
                }
                break;
            default:
                break;
        }
    }

    public void setSelectedRange(final @Range int range) {
        this.range = range;
        updateToolbarTitle();
        refreshSubFragments();
    }

    private void refreshSubFragments() {
        // Only pages held in the SparseArray are refreshed; pages removed in destroyItem are
        // skipped and get the range from their arguments when rebuilt.
        for (int i = 0; i < pagerAdapter.subFragments.size(); i++) {
            int key = pagerAdapter.subFragments.keyAt(i);
            StatsSubFragment subFragment = pagerAdapter.subFragments.get(key);
            subFragment.calculateTime(range);
        }
    }

    @IntDef({TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_YEAR})
    public @interface Range {
    }

    private void updateToolbarTitle() {
        // An unknown range leaves the title as it was.
        switch (range) {
            case TODAY:
                activityCallback.setToolbarTitle(R.string.navigation_today);
                break;
            case YESTERDAY:
                activityCallback.setToolbarTitle(R.string.navigation_yesterday);
                break;
            case LAST_WEEK:
                activityCallback.setToolbarTitle(R.string.navigation_last_week);
                break;
            case LAST_MONTH:
                activityCallback.setToolbarTitle(R.string.navigation_last_month);
                break;
            case LAST_YEAR:
                activityCallback.setToolbarTitle(R.string.navigation_last_year);
                break;
            default:
                break;
        }
    }

    private String rangeName() {
        String name = "NONE";
        switch (range) {
            case TODAY:
                name = "TODAY";
                break;
            case YESTERDAY:
                name = "YESTERDAY";
                break;
            case LAST_WEEK:
                name = "LAST_WEEK";
                break;
            case LAST_MONTH:
                name = "LAST_MONTH";
                break;
            case LAST_YEAR:
                name = "LAST_YEAR";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Returns its argument unchanged.
     */
    public @Range static int translateRange(final @Range int range) {
        return range;
    }

    class StatsPagerAdapter extends FragmentStatePagerAdapter {
        private final int pageCount = 2;
        /**
         * Titles are read once, when the adapter is built, in page order.
         */
        private final String titles[] = { ResUtils.getString(R.string.stats_activities_title),
                ResUtils.getString(R.string.stats_categories_title) };
        // util array to keep the references of the visible subFragments
        private SparseArray<StatsSubFragment> subFragments = new SparseArray<>();

        public StatsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;

            Bundle args = new Bundle();
            // Each new page starts with the range that is current when it is created.
            args.putInt(KEY_RANGE, range);

            switch (position) {
                case 0:
                    fragment = new StatsActivitiesFragment();
                    break;
                case 1:
                    fragment = new StatsCategoriesFragment();
                    break;
            }

            // Only positions 0 and 1 exist, matching pageCount; any other position yields null.
            if (fragment == null) return null;

            fragment.setArguments(args);
            return fragment;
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
            // Records the instance for its position so refreshSubFragments can reach it; the cast
            // requires every page to be a StatsSubFragment.
            StatsSubFragment fragment = (StatsSubFragment) super.instantiateItem(container, position);
            subFragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the base class destroys the page, so later refreshes never reach it.
            subFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }
}
