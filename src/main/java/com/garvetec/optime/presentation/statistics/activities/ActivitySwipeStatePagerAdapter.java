/*
 * Pager adapter that supplies one activity statistics fragment per position. It keeps a
 * position-to-fragment map of the pages currently alive, so getFragment can reach them. Entries
 * are added when getItem creates a fragment or when instantiateItem returns one. destroyItem
 * removes them.
 */
package com.garvetec.optime.presentation.statistics.activities;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsFragmentStatePagerAdapter;

import java.util.HashMap;

public class ActivitySwipeStatePagerAdapter extends StatisticsFragmentStatePagerAdapter {

    /**
     * Fixed page count: positions 0 to 19999, each passed to the fragment's newInstance.
     */
    public static final int MAX_PAGES_NUMBER = 20000;

    private HashMap<Integer, BaseStatisticsFragment> fragments = new HashMap<>();

    public ActivitySwipeStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return MAX_PAGES_NUMBER;
    }

    @Override
    public BaseStatisticsFragment getItem(int position) {

        ActivityStatisticsFragment fragment = ActivityStatisticsFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return an existing or restored fragment without calling getItem, so
        // recording it here keeps the map in step.
        Object item = super.instantiateItem(container, position);
        fragments.put(position, (BaseStatisticsFragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public BaseStatisticsFragment getFragment(int position) {
        // On a miss, getItem builds a new fragment and records it, but this call does not add it
        // to the pager.
        return fragments.get(position) != null ? fragments.get(position) : getItem(position);
    }
}
