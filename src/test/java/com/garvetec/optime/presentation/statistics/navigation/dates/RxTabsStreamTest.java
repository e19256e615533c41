/*
 * Checks RxTabsStream, which joins a tab and a page into params and that period's events, and also
 * decides whether the pro statistics are open. Billing is set up before each test; with no
 * purchase recorded, only a tab's current page is open. The stream test makes the tab and swipe
 * subjects first, then subscribes, then pushes a new page. It waits with settle() because pages
 * arrive asynchronously.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import androidx.core.util.Pair;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.garvetec.optime.presentation.statistics.StatisticsFixture.CURRENT;
import static org.junit.Assert.assertEquals;

/** The free user's gate: only each tab's current period; a purchase opens every period. */
public class RxTabsStreamTest extends AppHarness {

    private StatisticsFixture history;
    private RxTabsStream stream;

    @Before
    public void trackedHistory() {
        history = new StatisticsFixture(app());
        stream = new RxTabsStream(new SwipePositionToDate(app().getResources()), history.prefs);
        // The callback ignores the result code; only the billing manager's own state matters to
        // the checks.
        BaseApplication.getInstance().getInAppBillingManager().initBilling(code -> kotlin.Unit.INSTANCE);
    }

    @Test
    public void freeUserSeesOnlyTheCurrentPeriodOfEachTab() {
        // Covers all four tabs: day, week, month and year.
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(true, stream.isProStatsAvailable(history.params(tab, CURRENT)));
            assertEquals(false, stream.isProStatsAvailable(history.params(tab, CURRENT - 1)));
        }
    }

    @Test
    public void purchaseOpensEarlierPeriods() {
        buyYearly();
        // Billing is set up again after the purchase, so the manager picks up the new purchase.
        BaseApplication.getInstance().getInAppBillingManager().initBilling(code -> kotlin.Unit.INSTANCE);

        // Page 0 is the earliest page, far from CURRENT, yet it is open once the purchase exists.
        assertEquals(true, stream.isProStatsAvailable(history.params(StatisticsTabs.TAB_POSITION_YEAR, 0)));
    }

    @Test
    public void eachPageGetsTheEventsOfItsPeriodWithItsGate() {
        List<Pair<List<EventModel>, StatisticsInputParams>> pages = new ArrayList<>();
        stream.createTabSubject(history.tabs.getTabAt(StatisticsTabs.TAB_POSITION_DAY));
        stream.createSwipeSubject(CURRENT);
        stream.subscribe(pages::add);
        // The first page comes from the starting position CURRENT given to the swipe subject; this
        // push adds a second page.
        stream.swipeSubject.onNext(CURRENT - 1);
        settle();

        assertEquals(2, pages.size());
        // Today overlaps three events: Writing, Games and the meeting that ends at 0:30.
        assertEquals(3, pages.get(0).first.size());
        assertEquals(true, pages.get(0).second.areProfessionalStatsEnabled());
        // Yesterday overlaps only that same meeting, which starts at 23:00, so it is counted on
        // both days.
        assertEquals(1, pages.get(1).first.size());
        assertEquals(false, pages.get(1).second.areProfessionalStatsEnabled());
    }
}
