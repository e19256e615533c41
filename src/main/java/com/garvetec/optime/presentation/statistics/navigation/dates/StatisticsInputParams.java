/*
 * Carries one request of the statistics stream: the selected tab, the swipe position and the date
 * range derived from them, plus a professional-stats flag that stays false until
 * setProfessionalStatsEnabled is called.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import com.google.android.material.tabs.TabLayout;

public class StatisticsInputParams {
    public Integer swipePosition;
    public StatisticsOutputParams timespan;
    public TabLayout.Tab tab;
    /**
     * RxTabsStream sets this after construction, and its value decides whether an emission is
     * debounced.
     */
    public boolean professionalStatsEnabled;

    public StatisticsInputParams(TabLayout.Tab tab, StatisticsOutputParams timespan, Integer swipePosition) {
        this.tab = tab;
        this.timespan = timespan;
        this.swipePosition = swipePosition;
    }

    public boolean areProfessionalStatsEnabled() {
        return professionalStatsEnabled;
    }

    public void setProfessionalStatsEnabled(boolean professionalStatsEnabled) {
        this.professionalStatsEnabled = professionalStatsEnabled;
    }

    public Integer getSwipePosition() {
        return swipePosition;
    }

    public TabLayout.Tab getTab() {
        return tab;
    }

    public StatisticsOutputParams getTimespan() {
        return timespan;
    }

}
