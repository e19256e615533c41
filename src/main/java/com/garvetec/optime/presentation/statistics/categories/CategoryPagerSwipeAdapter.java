/*
 * ViewPager adapter with 20000 category statistics pages, each a CategoryStatisticsFragment
 * created for its position. It tracks live fragments in a map so callers can reach the one at a
 * position. Entries are added in getItem and removed in destroyItem, so getFragment returns null
 * for pages the pager does not currently hold.
 */
package com.garvetec.optime.presentation.statistics.categories;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

public class CategoryPagerSwipeAdapter extends FragmentStatePagerAdapter {
    /**
     * SwipePositionToDate reads the last position, 19999, as the current period, which leaves
     * 19999 earlier periods to swipe back through.
     */
    public static final int MAX_PAGES_NUMBER = 20000;
    private HashMap<Integer, CategoryStatisticsFragment> fragments = new HashMap<>();

    public CategoryPagerSwipeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return MAX_PAGES_NUMBER;
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, and it replaces any map entry already held for that
        // position.
        CategoryStatisticsFragment fragment = CategoryStatisticsFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public CategoryStatisticsFragment getFragment(int position) {
        return fragments.get(position);
    }
}
