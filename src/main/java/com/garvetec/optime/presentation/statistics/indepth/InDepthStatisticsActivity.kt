/*
 * Shows detailed statistics for a single category item or activity item that arrives in the
 * launching intent. onCreate takes whichever parcelable item is present, sets the title from its
 * name and builds an InDepthStatisticsSwipeStatePagerAdapter for the matching data type. It then
 * passes that adapter, with the swipe and tab positions, to the date navigation view. The mode
 * flags and positions read there are later sent back to StatisticsActivity on back or up
 * navigation. The companion start methods write exactly the extras that onCreate expects.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.BaseActivity
import com.garvetec.optime.presentation.statistics.StatisticsActivity
import com.garvetec.optime.presentation.statistics.StatisticsComponent
import com.garvetec.optime.presentation.statistics.StatsDataType
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsItem
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsItem
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class InDepthStatisticsActivity : BaseActivity() {
    /**
     * Resolved lazily on first access, which is the inject call in onCreate.
     */
    val component: StatisticsComponent by lazy { BaseApplication.getAppComponent(this).getStatisticsComponent() }
    /**
     * After onCreate at most one of the two flags is true, matching the item found. Both flags are
     * passed back to StatisticsActivity.
     */
    private var categoryMode: Boolean = false
    private var activityMode: Boolean = false
    lateinit var categoryStatisticsItem: CategoryStatisticsItem
    lateinit var activityStatisticsItem: ActivityStatisticsItem
    /**
     * Both positions are overwritten in onCreate from the intent, with defaults of -1 for the tab
     * and 19999 for the swipe position.
     */
    private var tabPosition: Int = 0
    private var swipePosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indepth_statistics)
        component.inject(this)
        // Assigned only by one of the two run blocks below. If the intent carries neither item,
        // reading it in initView throws UninitializedPropertyAccessException.
        lateinit var adapter: InDepthStatisticsSwipeStatePagerAdapter
        // Inside run, this is the parcelled item, so the adapter receives the item itself.
        intent.extras?.getParcelable<CategoryStatisticsItem>(KEY_CATEGORY_ITEM)?.run {
            categoryStatisticsItem = this
            title = categoryStatisticsItem.category.name
            adapter = InDepthStatisticsSwipeStatePagerAdapter(supportFragmentManager, StatsDataType.Categories, this)
            categoryMode = true
            activityMode = false
        }
        // Checked after the category extra. If both extras were present, this block would
        // overwrite the title, adapter and mode flags.
        intent.extras?.getParcelable<ActivityStatisticsItem>(KEY_ACTIVITY_ITEM)?.run {
            activityStatisticsItem = this
            title = activityStatisticsItem.activity.name
            adapter = InDepthStatisticsSwipeStatePagerAdapter(supportFragmentManager, StatsDataType.Activities, this)
            categoryMode = false
            activityMode = true
        }
        // The default applies both when the key is missing and when extras is null.
        swipePosition = intent.extras?.getInt(KEY_SWIPE_POSITION, 19999) ?: 19999
        tabPosition = intent.extras?.getInt(KEY_TAB_POSITION, -1) ?: -1
        // Needs the adapter assigned above and both positions already read.
        findViewById<StatisticsDateNavigationView>(R.id.statisticsNavigationView).initView(adapter, swipePosition, tabPosition)
        initToolbar()
    }

    /**
     * Setting stateListAnimator to null stops the app bar's state-driven animation. The toolbar
     * becomes the action bar with an up arrow, which onSupportNavigateUp handles.
     */
    fun initToolbar() {
        findViewById<AppBarLayout>(R.id.app_bar).stateListAnimator = null
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Does not call super. Instead it launches StatisticsActivity with the saved modes and
     * positions.
     */
    override fun onBackPressed() {
        StatisticsActivity.start(this, activityMode, categoryMode, tabPosition, swipePosition)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.indepth_statistics_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only choose_date is handled, by opening the navigation view's date picker. Any other
        // item returns false.
        if (item.itemId == R.id.choose_date) {
            findViewById<StatisticsDateNavigationView>(R.id.statisticsNavigationView).showDatePicker()
            return true
        }
        return false
    }

    companion object {
        /**
         * Each overload writes one item key plus both positions, and onCreate chooses the mode
         * from whichever item key is present.
         */
        fun start(context: Context, activityItem: ActivityStatisticsItem, swipePosition: Int, tabPosition: Int) {
            val intent = Intent(context, InDepthStatisticsActivity::class.java)
            intent.putExtra(InDepthStatisticsActivity.KEY_ACTIVITY_ITEM, activityItem)
            intent.putExtra(InDepthStatisticsActivity.KEY_SWIPE_POSITION, swipePosition)
            intent.putExtra(InDepthStatisticsActivity.KEY_TAB_POSITION, tabPosition)
            context.startActivity(intent)
        }

        fun start(context: Context, categoryItem: CategoryStatisticsItem, swipePosition: Int, tabPosition: Int) {
            val intent = Intent(context, InDepthStatisticsActivity::class.java)
            intent.putExtra(InDepthStatisticsActivity.KEY_CATEGORY_ITEM, categoryItem)
            intent.putExtra(InDepthStatisticsActivity.KEY_SWIPE_POSITION, swipePosition)
            intent.putExtra(InDepthStatisticsActivity.KEY_TAB_POSITION, tabPosition)
            context.startActivity(intent)
        }

        const val KEY_CATEGORY_ITEM = "KEY_CATEGORY_ITEM"
        const val KEY_ACTIVITY_ITEM = "KEY_ACTIVITY_ITEM"
        const val KEY_SWIPE_POSITION = "KEY_SWIPE_POSITION"
        const val KEY_TAB_POSITION = "KEY_TAB_POSITION"
    }

    /**
     * Mirrors onBackPressed, launching StatisticsActivity with the same arguments.
     */
    override fun onSupportNavigateUp(): Boolean {
        StatisticsActivity.start(this, activityMode, categoryMode, tabPosition, swipePosition)
        return true
    }

    /**
     * Logs a screen event named after this class's simple name.
     */
    override fun trackScreen() {
        firebaseEvents.logEvent("vs_in_depth_statistics", createAnalyticsScreenBundle(InDepthStatisticsActivity::class.java.simpleName))
    }

}
