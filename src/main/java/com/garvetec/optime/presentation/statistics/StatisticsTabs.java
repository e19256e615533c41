/*
 * Creates the four period tabs (day, week, month and year) from string resources, keeps each in a
 * public field and returns them in that order. SwipePositionToDate compares a tab's getPosition()
 * with the TAB_POSITION constants, so the caller must add the returned tabs to the layout in list
 * order.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;

import com.garvetec.optime.R;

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
     * Tabs are only created here, not added to tabLayout, so their positions are set when the
     * caller adds them. Each call makes new Tab objects and overwrites the fields.
     */
    public List<TabLayout.Tab> createTabs(TabLayout tabLayout, Resources resources) {
        day = tabLayout.newTab().setText(resources.getString(R.string.tab_day));
        week = tabLayout.newTab().setText(resources.getString(R.string.tab_week));
        month = tabLayout.newTab().setText(resources.getString(R.string.tab_month));
        year = tabLayout.newTab().setText(resources.getString(R.string.tab_year));
        ArrayList<TabLayout.Tab> tabs = new ArrayList<>();
        tabs.add(day);
        tabs.add(week);
        tabs.add(month);
        tabs.add(year);
        return tabs;
    }
}
