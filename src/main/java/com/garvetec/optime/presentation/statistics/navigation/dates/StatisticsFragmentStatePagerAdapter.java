/*
 * Abstract FragmentStatePagerAdapter for the statistics pagers. It adds getFragment, so callers
 * can fetch the statistics fragment at a given position.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment;

public abstract class StatisticsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public StatisticsFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }


    public abstract BaseStatisticsFragment getFragment(int position);

}
