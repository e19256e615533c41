/*
 * Shows one statistics item (an activity or a category) in depth: a line chart of its entries, a
 * total time and an average per hour, day or month depending on the selected tab. The fragment
 * reads the item from its arguments, gets its presenter from a lazily built component, and lets
 * initStatisticsView decide between asking the presenter for data and showing an upgrade overlay.
 * The presenter answers through showChartView and showAdditionalStats, which draw into views
 * looked up from the inflated layout, so both need the view to exist when called.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.EventModel
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType
import com.garvetec.optime.presentation.statistics.BaseStatisticsFragment
import com.garvetec.optime.presentation.statistics.StatisticsItem
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsItem
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsItem
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams
import com.google.android.material.color.MaterialColors
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.chrono.ISOChronology
import kotlin.math.ceil

class InDepthStatisticsFragment :
    BaseStatisticsFragment<InDepthStatisticsContract.View, InDepthStatisticsContract.Presenter>(),
    InDepthStatisticsContract.View {

    /**
     * Built on first access, which happens in onCreate through inject, when the fragment already
     * has a context.
     */
    val component by lazy {
        BaseApplication.getAppComponent(context).getInDepthStatisticsComponent()
    }

    /**
     * Set only in onCreate from the arguments; if the argument is absent it stays unset and any
     * later read throws UninitializedPropertyAccessException.
     */
    lateinit var statisticsItem: StatisticsItem

    override fun createPresenter(): InDepthStatisticsContract.Presenter =
        component.createInDepthStatisticsPresenter()

    companion object {
        // Only the item key is read back in the shown onCreate; the position is stored alongside
        // it.
        fun newInstance(position: Int, statisticsItem: StatisticsItem): InDepthStatisticsFragment {
            val fragment = InDepthStatisticsFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putParcelable("KEY_STATISTICS_ITEM", statisticsItem)
            fragment.arguments = args
            return fragment
        }

        // Kept in the companion so the click lambda passes the fragment explicitly; it opens the
        // purchase dialog and logs the tab's premium event only when a tab is given.
        private fun onConversionClick(
            fragment: InDepthStatisticsFragment,
            tab: TabLayout.Tab?,
            v: View
        ) {
            val fm = fragment.fragmentManager!!
            PurchaseDialogFragment.show(fm, PurchaseDialogPagerItemViewType.NO_LIMITS)
            tab?.let {
                fragment.logPremiumGoEvent(tab)
            }
        }
    }

    override fun initStatisticsView(events: List<EventModel>, inputParams: StatisticsInputParams) {
        // Without professional stats no data is requested; the overlay covers the page instead.
        if (!inputParams.areProfessionalStatsEnabled()) {
            showProfessionalConversionView(inputParams.tab)
        } else {
            hideProfessionalConversionView()
            presenter.prepareStatsData(events, inputParams, statisticsItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are ready for the base class's
        // own onCreate.
        component.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<StatisticsItem>("KEY_STATISTICS_ITEM")?.let {
            statisticsItem = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_indepth_statistics, container, false)
    }

    override fun showAdditionalStats(
        entries: Pair<ArrayList<Entry>, Float>,
        inputParams: StatisticsInputParams
    ) {
        // Tab 0 is labelled per hour, tabs 1 and 2 per day, tab 3 per month; any other position
        // keeps the header's current text.
        when (inputParams.tab.position) {
            0 ->
                requireView().findViewById<MaterialTextView>(R.id.headerAverageTitle).text =
                    getString(R.string.average_per_hour_label)
            1 ->
                requireView().findViewById<MaterialTextView>(R.id.headerAverageTitle).text =
                    getString(R.string.average_per_day_label)
            2 ->
                requireView().findViewById<MaterialTextView>(R.id.headerAverageTitle).text =
                    getString(R.string.average_per_day_label)
            3 ->
                requireView().findViewById<MaterialTextView>(R.id.headerAverageTitle).text =
                    getString(R.string.average_per_month_label)
        }

        // entries.second is read as milliseconds; with PeriodType.time() all hours stay in the
        // hours field, so 5,400,000 ms shows as 1 hour and 30 minutes, and 90,000,000 ms as 25
        // hours rather than a day and an hour.
        val total = Period(
            entries.second.toLong(),
            PeriodType.time(), ISOChronology.getInstanceUTC()
        )
        requireView().findViewById<MaterialTextView>(R.id.totalHour).text =
            (total.hours.toString() + getString(R.string.date_hours))
        requireView().findViewById<MaterialTextView>(R.id.totalMinute).text =
            (total.minutes.toString() + getString(R.string.date_min))

        // The total is divided by the periods counted by visiblePointCount, so a running timespan
        // averages only over the periods elapsed so far.
        val average = Period(
            (entries.second / visiblePointCount(entries, inputParams)).toLong(),
            PeriodType.time(), ISOChronology.getInstanceUTC()
        )
        requireView().findViewById<MaterialTextView>(R.id.averageHour).text =
            (average.hours.toString() + getString(R.string.date_hours))
        requireView().findViewById<MaterialTextView>(R.id.averageMinute).text =
            (average.minutes.toString() + getString(R.string.date_min))
    }

    override fun showChartView(entries: ArrayList<Entry>, inputParams: StatisticsInputParams) {
        val set1 = LineDataSet(entries, "Label")
        // The item type picks the line colour and the two stroke views reuse it; an item of any
        // other type keeps the data set's default colour and leaves the strokes untouched.
        when (statisticsItem) {
            is ActivityStatisticsItem -> {
                set1.color = (statisticsItem as ActivityStatisticsItem).activity.color
                requireView().findViewById<View>(R.id.strokeTotalView)
                    .setBackgroundColor(set1.color)
                requireView().findViewById<View>(R.id.strokeAverageView)
                    .setBackgroundColor(set1.color)
            }
            is CategoryStatisticsItem -> {
                // The category stores its colour as a hex string, which Color.parseColor turns
                // into a colour int and rejects with IllegalArgumentException if malformed.
                set1.color =
                    Color.parseColor((statisticsItem as CategoryStatisticsItem).category.hexColor)
                requireView().findViewById<View>(R.id.strokeTotalView)
                    .setBackgroundColor(set1.color)
                requireView().findViewById<View>(R.id.strokeAverageView)
                    .setBackgroundColor(set1.color)
            }
        }

        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.lineWidth = 3f
        set1.highLightColor = resources.getColor(R.color.greyDark)
        set1.enableDashedHighlightLine(10f, 5f, 0f)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the datasets

        // create a data object with the datasets
        val data = LineData(dataSets)
        val chart = requireView().findViewById<LineChart>(R.id.inDepthChart)

        @ColorInt
        val textColor = MaterialColors.getColor(chart, R.attr.colorOnSurface)
        // Initiate Graph Chart

        chart.axisLeft.axisMinimum = 0f
        // The extra tenth leaves headroom above the highest point: a peak of 2.3 is rounded up to
        // 3, giving an axis top of 3.3.
        chart.axisLeft.axisMaximum =
            maxValueOrDefault(entries, inputParams) * 1.1f
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.textColor = textColor

        // One label is requested per entry so each point can get its own formatted x label.
        chart.xAxis.labelCount = entries.size
        chart.data = data
        chart.legend.isEnabled = false

        chart.description.isEnabled = false // remove description label
        chart.xAxis.setDrawGridLines(false) // remove background gridline

        // Change text color
        chart.xAxis.textColor = textColor

        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM // change to bottom

        chart.xAxis.valueFormatter = XAxisDateTimeValueFormatter(inputParams, resources)
        chart.axisLeft.valueFormatter = YAxisDateTimeValueFormatter(inputParams, resources)
        // Half a unit of padding on each side keeps the first and last points off the chart's
        // edges.
        chart.xAxis.axisMinimum = chart.data.xMin - 0.5f // add spacing on edges
        chart.xAxis.axisMaximum = chart.data.xMax + 0.5f // add spacing on edges

        // Zoom is disabled, so the whole range stays in view at the fixed scale set above.
        chart.setScaleEnabled(false)
        chart.animateY(1000, Easing.EasingOption.EaseOutCirc)
        chart.axisRight.isEnabled = false

        chart.invalidate() // refresh
    }

    fun visiblePointCount(
        rawTotal: Pair<ArrayList<Entry>, Float>,
        params: StatisticsInputParams
    ): Int {
        // For timespans fully in the past or future every entry counts, so the average divides by
        // the number of points.
        var visiblePoints = rawTotal.first.size
        // While the timespan contains now, the average is divided only by the periods elapsed so
        // far, not by every point. For example, on the 10th with tab 2 the divisor is 10 rather
        // than the month's length, and in a week the days of it begun so far, from its first day.
        // hourOfDay + 1 keeps the hourly divisor at least 1 just after midnight.
        if (params.timespan.endDate.isAfterNow && params.timespan.startDate.isBeforeNow) {
            visiblePoints = when (params.tab.position) {
                0 -> DateTime.now().hourOfDay + 1
                1 -> Days.daysBetween(params.timespan.startDate, DateTime.now()).days + 1
                2 -> DateTime.now().dayOfMonth
                3 -> DateTime.now().monthOfYear
                else -> visiblePoints
            }
        }
        return visiblePoints
    }

    fun hideProfessionalConversionView() {
        // The overlay is removed from layout straight after its alpha animation starts, so the
        // chart beneath takes taps again.
        requireView().findViewById<ConstraintLayout>(R.id.conversion_overlay)?.let {
            it.animate().alpha(0f)
            it.visibility = View.GONE
        }
    }

    fun showProfessionalConversionView(tab: TabLayout.Tab) {
        // The overlay being shown is logged through the presenter for the given tab.
        presenter.logShowConversionView(tab)
        // The button of this page's own overlay (the pager holds several pages with one each).
        view?.findViewById<View>(R.id.learn_more)?.setOnClickListener { v ->
            onConversionClick(
                this, tab, v
            )
        }
        // Alpha is reset to 0 before showing, so every call fades the overlay in from transparent
        // to opaque over 100 ms.
        with(requireView().findViewById<ConstraintLayout>(R.id.conversion_overlay)) {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(100)
        }
    }

    fun logPremiumGoEvent(tab: TabLayout.Tab) {
        // Each tab position maps to its own event name: 0 to day, 1 to week, 2 to month, 3 to
        // year; other positions log nothing.
        when (tab.position) {
            0 ->
                presenter.logFirebaseEvent("c_categories_day_premium_go")

            2 ->
                presenter.logFirebaseEvent("c_categories_month_premium_go")

            1 ->
                presenter.logFirebaseEvent("c_categories_week_premium_go")

            3 ->
                presenter.logFirebaseEvent("c_categories_year_premium_go")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the y-axis top before headroom: the largest y value rounded up, or a per-tab default
     * when there are no entries or every value is 0.
     */
    fun maxValueOrDefault(
        entries: ArrayList<Entry>,
        params: StatisticsInputParams
    ): Int {
        // An empty list gives no maximum and falls back to 0, which then takes the same default
        // path as all-zero data.
        var max = entries.map { it.y }.maxOrNull() ?: 0f
        if (max == 0f) {
            max = defaultPointCount(params).toFloat()
        }
        return ceil(max).toInt()
    }

    /**
     * Defaults by tab position: 0 gives 1, 1 gives 24, 2 gives 168, 3 gives 744, and any other
     * position gives 1; with no data on tab 1 the axis tops out at 26.4.
     */
    fun defaultPointCount(params: StatisticsInputParams) = when (params.tab.position) {
        0 -> 1
        1 -> 24
        2 -> 24 * 7
        3 -> 24 * 31
        else -> 1
    }
}
