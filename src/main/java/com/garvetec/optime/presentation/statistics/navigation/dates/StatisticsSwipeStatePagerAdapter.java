/*
 * Feeds the statistics pager with one fragment per page over a fixed range of MAX_PAGES_NUMBER
 * pages, where earlier periods sit at lower indexes below the last page. Fragments are cached per
 * position in two maps, one for activity and one for category fragments, and statsDataType chooses
 * which map getItem and getFragment use. destroyItem removes the destroyed fragment from its map,
 * and getItemPosition lets the pager drop fragments of the other type after the data type changes.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.garvetec.optime.presentation.statistics.BaseStatePagerAdapter;
import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment;
import com.garvetec.optime.presentation.statistics.StatsDataType;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsFragment;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsFragment;

import java.util.HashMap;

public class StatisticsSwipeStatePagerAdapter extends BaseStatePagerAdapter {

    /**
     * With 20000 pages, DateToSwipePosition treats index 19999 as the current period, so at most
     * 19999 earlier days, weeks, months or years can be reached.
     */
    public final static int MAX_PAGES_NUMBER = 20000;
    public StatsDataType statsDataType;
    public HashMap<Integer, BaseStatisticsFragment> activityFragments = new HashMap<>();
    public HashMap<Integer, BaseStatisticsFragment> categoryFragments = new HashMap<>();


    public StatisticsSwipeStatePagerAdapter(FragmentManager fm, StatsDataType statsDataType) {
        super(fm);
        this.statsDataType = statsDataType;
    }


    public final BaseStatisticsFragment getActivityFragment(int position) {
        BaseStatisticsFragment fragment;
        // A fragment is created once per position and reused until destroyItem removes it, so
        // swiping back to a kept page returns the same fragment.
        if (activityFragments.get(position) != null) {
            fragment = activityFragments.get(position);
        } else {
            fragment = ActivityStatisticsFragment.newInstance(position);
            activityFragments.put(position, fragment);
        }
        return fragment;
    }

    public final BaseStatisticsFragment getCategoryFragment(int position) {
        BaseStatisticsFragment fragment;
        if (categoryFragments.get(position) != null) {
            fragment = categoryFragments.get(position);
        } else {
            fragment = CategoryStatisticsFragment.newInstance(position);
            categoryFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any object that is not a category fragment is taken as an activity fragment.
        if (object instanceof CategoryStatisticsFragment) {
            categoryFragments.remove(position);
        } else {
            activityFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public BaseStatisticsFragment getFragment(int position) {
        BaseStatisticsFragment fragment;
        if (statsDataType == StatsDataType.Activities) {
            fragment = getActivityFragment(position);
        } else {
            fragment = getCategoryFragment(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return MAX_PAGES_NUMBER;
    }

    /**
     * Called when data updated
     *
     * @param object ActivityStatisticsFragment or CategoryStatisticsFragment
     * @return POSITION_NONE for fragments of the other data type, else POSITION_UNCHANGED
     */
    @Override
    public int getItemPosition(Object object) {
        if (statsDataType != StatsDataType.Activities && object instanceof ActivityStatisticsFragment)
            return POSITION_NONE;
        if (statsDataType != StatsDataType.Categories && object instanceof CategoryStatisticsFragment)
            return POSITION_NONE;
        return POSITION_UNCHANGED;
    }

    @Override
    public void setStatsDataType(StatsDataType statsDataType) {
        this.statsDataType = statsDataType;
    }

    @Override
    public BaseStatisticsFragment getItem(int position) {
        return getFragment(position);
    }
}
