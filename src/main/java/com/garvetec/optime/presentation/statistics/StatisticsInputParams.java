/*
 * Carries the tab, timespan and swipe position chosen for a statistics request, plus a
 * professional-stats flag set after construction. The flag starts false, so unless
 * setProfessionalStatsEnabled(true) is called, StatisticsFragment.showStatistics shows the
 * subscription overlay instead of data.
 */
package com.garvetec.optime.presentation.statistics;

import android.support.design.widget.TabLayout;

public class StatisticsInputParams {
    private TabLayout.Tab tab;
    private StatisticsOutputParams timespan;
    /**
     * Boxed, so it can be null; callers that unbox it must check first.
     */
    private Integer swipePosition;
    private boolean professionalStatsEnabled;

    public StatisticsInputParams(TabLayout.Tab tab, StatisticsOutputParams timespan, Integer swipePosition) {
        this.tab = tab;
        this.timespan = timespan;
        this.swipePosition = swipePosition;
    }

    public TabLayout.Tab getTab() {
        return tab;
    }

    public StatisticsOutputParams getTimespan() {
        return timespan;
    }

    public Integer getSwipePosition() {
        return swipePosition;
    }

    public boolean areProfessionalStatsEnabled() {
        return professionalStatsEnabled;
    }

    public void setProfessionalStatsEnabled(boolean professionalStatsEnabled) {
        this.professionalStatsEnabled = professionalStatsEnabled;
    }
}
