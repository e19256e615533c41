/*
 * Builds the four date-range tabs (day, week, month and year) for a TabLayout and keeps a
 * reference to each one. The TAB_POSITION constants match the order in which createTabs adds the
 * tabs to the returned list, so a selected tab's position can be compared against them.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.content.res.Resources;

import com.garvetec.optime.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTabs {

    public static final int TAB_POSITION_DAY = 0;

    public static final int TAB_POSITION_WEEK = 1;

    public static final int TAB_POSITION_MONTH = 2;

    public static final int TAB_POSITION_YEAR = 3;

    public TabLayout.Tab day;

    public TabLayout.Tab week;

    public TabLayout.Tab month;

    public TabLayout.Tab year;

    /**
     * Each call creates new tabs and overwrites the four fields. newTab only creates a tab without
     * attaching it, so the caller must add the returned list to the layout.
     */
    public List<TabLayout.Tab> createTabs(TabLayout tabLayout, Resources resources) {
        day = tabLayout.newTab().setText(resources.getString(R.string.tab_day));
        week = tabLayout.newTab().setText(resources.getString(R.string.tab_week));
        month = tabLayout.newTab().setText(resources.getString(R.string.tab_month));
        year = tabLayout.newTab().setText(resources.getString(R.string.tab_year));

        List<TabLayout.Tab> tabs = new ArrayList<>();
        tabs.add(day);
        tabs.add(week);
        tabs.add(month);
        tabs.add(year);

        return tabs;
    }

}
