/*
 * Decides free access from the pager position alone. With MAX_PAGES_NUMBER pages, only index
 * MAX_PAGES_NUMBER - 1 passes. If that constant were 5, position 4 would be free and positions 0
 * to 3 locked.
 */
package unnamed;

import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsSwipeStatePagerAdapter;

/**
 * Which statistics pages a user without the pro pack may see. Rule: only the current period of
 * each tab (today, this week, this month, this year), which is the pager's last page; every
 * earlier period shows the conversion overlay. The date picker is already pro-only
 * (StatsDatePicker), so older periods are reached only by swiping back onto these locked pages.
 */
public final class StatsAccessPolicy {

    /**
     * Private so the class is never created; it holds only a static check.
     */
    private StatsAccessPolicy() {
    }

    public static boolean hasFreeStatsAccess(StatisticsInputParams params) {
        return params.getSwipePosition() == StatisticsSwipeStatePagerAdapter.MAX_PAGES_NUMBER - 1;
    }
}
