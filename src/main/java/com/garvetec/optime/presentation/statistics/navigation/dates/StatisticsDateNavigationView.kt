/*
 * Links a day/week/month/year tab row to a ViewPager of period pages, where page 19999 is the
 * current period and lower positions step back in time. Tab selections and page changes are pushed
 * into RxTabsStream subjects, and what that stream emits comes back through
 * updateStatisticsFragment to refresh the visible page's fragment. The header, the arrow buttons
 * and the date picker convert between page positions and dates with SwipePositionToDate or
 * DateToSwipePosition. Construction injects dependencies and inflates the layout, but initView
 * must run before setStatsDataType or any pager use because the adapter is only set there.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.EventModel
import com.garvetec.optime.infrastructure.Dependencies
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.presentation.statistics.BaseStatePagerAdapter
import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment
import com.garvetec.optime.presentation.statistics.StatsDataType
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_statistics_date_navigation.view.*

class StatisticsDateNavigationView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    // Taken from the application component and used once in init to fill the three injected
    // fields.
    private val statisticsComponent = BaseApplication.getAppComponent(context).getStatisticsComponent()
    @Inject lateinit var rxTabsStream: RxTabsStream
    @Inject lateinit var swipePositionToDate: SwipePositionToDate
    @Inject lateinit var prefs: Prefs
    private lateinit var pagerSwipeAdapter: BaseStatePagerAdapter
    private lateinit var statisticsTabs: StatisticsTabs
    // Android DatePicker months start at 0, hence the +1. The date is mapped to a page for the
    // selected tab, and setting currentItem fires onPageSelected, which updates the header and
    // buttons.
    private var goToDateCallback =
        { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            val position = DateToSwipePosition().dateToSwipePosition(
                year,
                monthOfYear + 1,
                dayOfMonth,
                tabs.getTabAt(tabs.selectedTabPosition),
                prefs
            )
            viewPager.currentItem = position
        }

    private val fragmentManager: FragmentManager

    // Injection comes first so prefs and the helpers exist. Inflating adds the child views that
    // the synthetic properties (tabs, viewPager, buttons) look up.
    init {
        statisticsComponent.inject(this)
        fragmentManager = obtainFragmentManager(context)
        inflate()
    }

    // 19999 is the last page: the current day, week, month or year
    @JvmOverloads
    fun initView(
        adapter: BaseStatePagerAdapter,
        upCommingTimeStampId: Int = 19999,
        tabPositionId: Int = -1
    ) {

        // The adapter must be stored before setupViewPager reads it. Tabs are built first so the
        // header can use the selected tab, and the stream subscription comes after both subjects
        // are created.
        this.pagerSwipeAdapter = adapter
        val tab = setupTabs(tabPositionId)
        val position = setupViewPager(upCommingTimeStampId)
        updateSwipeHeader(position, tab)

        rxTabsStream.subscribe { updateStatisticsFragment(it) }
        onBackButtonClicked()
        onForwardButtonClicked()
    }

    // Unpacks the Pair into the fragment's two-argument member, which Kotlin picks over this
    // one-argument extension.
    private fun BaseStatisticsFragment<*, *>.initStatisticsView(pair: Pair<List<EventModel>, StatisticsInputParams>) {
        this.initStatisticsView(pair.first, pair.second)
    }

    // The start page is set before the listener is attached, so it does not emit through
    // onPageSelected. createSwipeSubject receives it instead.
    private fun setupViewPager(position: Int): Int {
        viewPager.adapter = pagerSwipeAdapter
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still created.
        viewPager.offscreenPageLimit = 0

        viewPager.currentItem = position
        // No page exists after 19999. The back button is enabled here even at position 0, and only
        // onPageSelected later disables it.
        if (position == 19999) disableForwardButton()
        else enableForwardButton()
        enableBackButton()

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(p0: Int) {
                rxTabsStream.swipeSubject.onNext(p0)
                updateSwipeHeader(p0, tabs.getTabAt(tabs.selectedTabPosition))
                updateForwardButtonState(p0)
                updateBackButtonState(p0)
            }

            override fun onPageScrollStateChanged(p0: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        rxTabsStream.createSwipeSubject(position)
        // ViewPager clamps positions to the adapter's range, so the returned value can differ from
        // the requested one.
        return viewPager.currentItem
    }

    // The default tab is selected before the listener is attached, so the initial choice neither
    // resets the pager nor logs an event.
    private fun setupTabs(defaultTab: Int): TabLayout.Tab {
        statisticsTabs = StatisticsTabs()
        statisticsTabs.createTabs(tabs, resources)
        tabs.addTab(statisticsTabs.day)
        tabs.addTab(statisticsTabs.week)
        tabs.addTab(statisticsTabs.month)
        tabs.addTab(statisticsTabs.year)

        selectTab(defaultTab)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Switching tabs always jumps to the current period. The header is updated
                // directly, because onPageSelected does not fire if the pager was already at
                // 19999.
                rxTabsStream.tabSubject.onNext(tab)
                viewPager.currentItem = 19999
                updateSwipeHeader(19999, tab)
                logTabEvent(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        createTabSubjectForPosition(defaultTab)
        // Falls back to the first tab when nothing is selected.
        return tabs.getTabAt(tabs.selectedTabPosition) ?: tabs.getTabAt(0)!!
    }

    private fun createTabSubjectForPosition(defaultTab: Int) {
        // Both -1 and 0 mean day. Any value outside -1..3 creates no tab subject.
        when (defaultTab) {
            -1 -> rxTabsStream.createTabSubject(statisticsTabs.day)
            0 -> rxTabsStream.createTabSubject(statisticsTabs.day)
            1 -> rxTabsStream.createTabSubject(statisticsTabs.week)
            2 -> rxTabsStream.createTabSubject(statisticsTabs.month)
            3 -> rxTabsStream.createTabSubject(statisticsTabs.year)
        }
    }

    // Shows the timestampName of the period for this position and tab.
    private fun updateSwipeHeader(position: Int, tab: TabLayout.Tab?) {
        val params = swipePositionToDate.positionToDates(
            position,
            tab,
            prefs
        )
        swipeHeader.text = params.timestampName
    }

    // Rebuilds the pages for the new data type, then re-emits the current position so subscribers
    // reload it.
    fun setStatsDataType(statsDataType: StatsDataType) {
        pagerSwipeAdapter.setStatsDataType(statsDataType)
        pagerSwipeAdapter.notifyDataSetChanged()
        rxTabsStream.swipeSubject.onNext(viewPager.currentItem)
    }

    private fun updateForwardButtonState(p0: Int) {
        if (p0 == 19999) disableForwardButton()
        else enableForwardButton()
    }

    private fun updateBackButtonState(p0: Int) {
        // Position 0 is the oldest page.
        if (p0 == 0) disableBackButton()
        else enableBackButton()
    }

    private fun selectTab(tabPositionId: Int) {
        // Values outside -1..3 leave TabLayout's own selection, which is the first added tab.
        when (tabPositionId) {
            -1 -> tabs.getTabAt(0)?.select()
            0 -> tabs.getTabAt(0)?.select()
            1 -> tabs.getTabAt(1)?.select()
            2 -> tabs.getTabAt(2)?.select()
            3 -> tabs.getTabAt(3)?.select()
        }
    }

    // Sends one analytics event per tab position. Branch order has no effect because positions are
    // distinct.
    private fun logTabEvent(tab: TabLayout.Tab) {
        val firebaseEvents = Dependencies.getFirebaseEvents(context)
        when (tab.position) {
            0 -> firebaseEvents.logEvent("c_activities_day")
            2 -> firebaseEvents.logEvent("c_activities_month")
            1 -> firebaseEvents.logEvent("c_activities_week")
            3 -> firebaseEvents.logEvent("c_activities_year")
        }
    }

    // Each click moves one page with smooth scrolling, and the page-change listener then updates
    // the buttons.
    private fun onForwardButtonClicked() =
        forwardButton
                .clicks()
                .subscribeBy(
                    onNext = { viewPager.setCurrentItem(viewPager.currentItem + 1, true) }
                )

    private fun onBackButtonClicked() =
        backButton
                .clicks()
                .subscribeBy(
                    onNext = { viewPager.setCurrentItem(viewPager.currentItem - 1, true) }
                )

    // Clearing both flags greys out the button and stops it taking clicks.
    private fun disableForwardButton() {
        forwardButton.isClickable = false
        forwardButton.isEnabled = false
    }

    private fun disableBackButton() {
        backButton.isClickable = false
        backButton.isEnabled = false
    }

    private fun enableForwardButton() {
        forwardButton.isClickable = true
        forwardButton.isEnabled = true
    }

    private fun enableBackButton() {
        backButton.isClickable = true
        backButton.isEnabled = true
    }

    // The picker opens at the start date of the displayed page, and the chosen date returns
    // through goToDateCallback.
    fun showDatePicker() {
        val tabPositionId = tabs.selectedTabPosition
        val startDate = swipePositionToDate.positionToDates(
            viewPager.currentItem,
            tabs.getTabAt(tabPositionId),
            prefs
        ).startDate

        StatsDatePicker(context, goToDateCallback, fragmentManager, tabPositionId, startDate)
            .showDatePicker()
    }

    private fun inflate() {
        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout.
        layoutInflater.inflate(R.layout.view_statistics_date_navigation, this, true)
    }

    private fun obtainFragmentManager(context: Context): FragmentManager {
        val activity: FragmentActivity

        // Only a FragmentActivity context works. Wrapped contexts, such as a ContextThemeWrapper
        // around the activity, reach the throw.
        if (context is FragmentActivity) activity = context
        else throw RuntimeException(
            StatisticsDateNavigationView::class.java.simpleName
                    + " has to be added to "
                    + FragmentActivity::class.java.simpleName
        )

        return activity.supportFragmentManager
    }

    // ViewGroup calls this whenever a child is removed from this layout. The stream's disposables
    // are cleared before the default handling.
    override fun onViewRemoved(view: View) {
        rxTabsStream.clearDisposable()
        super.onViewRemoved(view)
    }

    // Only the fragment for the page currently shown is refreshed, and only while it is visible.
    // Results arriving for a hidden fragment are dropped.
    private fun updateStatisticsFragment(pair: Pair<List<EventModel>, StatisticsInputParams>) {
        var fragment = pagerSwipeAdapter.getFragment(viewPager.currentItem)
        if (fragment.isVisible)
            fragment.initStatisticsView(pair)
    }
}
