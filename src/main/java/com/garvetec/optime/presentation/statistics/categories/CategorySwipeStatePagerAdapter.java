/*
 * Pager adapter that creates a category statistics fragment for each of its 20000 positions. It
 * maps each position to the fragment made for it until destroyItem removes that entry.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsFragmentStatePagerAdapter;

import java.util.HashMap;

public class CategorySwipeStatePagerAdapter extends StatisticsFragmentStatePagerAdapter {

    public static final int MAX_PAGES_NUMBER = 20000;

    private HashMap<Integer, CategoryStatisticsFragment> fragments = new HashMap<>();


    public CategorySwipeStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return MAX_PAGES_NUMBER;
    }

    @Override
    public BaseStatisticsFragment getItem(int position) {

        // The position, from 0 to 19999, is passed to newInstance, and the new fragment is
        // recorded under it.
        CategoryStatisticsFragment fragment = CategoryStatisticsFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class destroys the page, so getFragment stops
        // returning it at once.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position with no entry in the map. A fragment the pager reuses or
     * restores without calling getItem is not recorded.
     */
    @Override
    public CategoryStatisticsFragment getFragment(int position) {
        return fragments.get(position);
    }
}
