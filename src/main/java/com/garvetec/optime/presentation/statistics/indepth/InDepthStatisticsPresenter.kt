/*
 * Narrows a list of events to those that belong to one selected activity or category, then asks
 * the composer for chart entries for the selected tab's period and passes the result to the
 * attached view. prepareStatsData is the entry point: it picks a filter by the item's runtime
 * type, the filter builds a new list, and composeStatistics chooses the composer method from the
 * tab position, 0 to 3. The composer's Observable is subscribed to directly, so the view is
 * updated inside its onNext callback. Two other methods pass analytics event names on to the
 * injected event logger.
 */
package com.garvetec.optime.presentation.statistics.indepth

import com.garvetec.optime.domain.model.v3.EventModel
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.utils.Logger
import com.garvetec.optime.presentation.statistics.StatisticsItem
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsItem
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsItem
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class InDepthStatisticsPresenter @Inject constructor(
  val inDepthStatisticsComposer: InDepthStatisticsComposer,
  val firebaseEvents: FirebaseEvents
) :
  MvpBasePresenter<InDepthStatisticsContract.View>(), InDepthStatisticsContract.Presenter {

  fun filterEventsByActivity(
    events: List<EventModel>,
    inputParams: StatisticsInputParams,
    item: ActivityStatisticsItem
  ) {
    val filteredEvents: MutableList<EventModel> = mutableListOf()
    // Keeps only the events whose activity id equals the item's activity id, in input order; an
    // empty result is still passed on to be composed.
    events.forEach { event: EventModel ->
      if (event.activity.id == item.activity.id) {
        filteredEvents.add(event)
      }
    }
    composeStatistics(filteredEvents, inputParams)
  }

  fun filterEventsByCategory(
    events: List<EventModel>,
    inputParams: StatisticsInputParams,
    item: CategoryStatisticsItem
  ) {
    val filteredEvents: MutableList<EventModel> = mutableListOf()
    events.forEach { event ->
      if (event.activity.category.id == item.category.id) {
        filteredEvents.add(event)
      }
    }
    composeStatistics(filteredEvents, inputParams)
  }

  fun composeStatistics(
    filteredEvents: List<EventModel>,
    inputParams: StatisticsInputParams
  ) {
    // Positions 0 to 3 select daily, weekly, monthly and yearly entries. Any other position gives
    // an error Observable, which the onError handler below only logs, so the view is left
    // unchanged.
    val composeResult = when (inputParams.tab.position) {
      0 -> inDepthStatisticsComposer.composeDailyStatisticEntries(filteredEvents, inputParams)
      1 -> inDepthStatisticsComposer.composeWeeklyStatisticEntries(filteredEvents, inputParams)
      2 -> inDepthStatisticsComposer.composeMonthlyStatisticEntries(filteredEvents, inputParams)
      3 -> inDepthStatisticsComposer.composeYearlyStatisticEntries(filteredEvents, inputParams)
      else -> Observable.error(Throwable())
    }

    composeResult.subscribeBy(
      onError = { Logger.debug(it.message) },
      onNext = {
        view.showChartView(it.first, inputParams)
        view.showAdditionalStats(it, inputParams)
      }
    )
  }

  override fun logFirebaseEvent(eventId: String) {
    firebaseEvents.logEvent(eventId)
  }

  override fun logShowConversionView(tab: TabLayout.Tab?) {
    // A null tab, or a position outside 0 to 3, logs nothing.
    tab?.let {
      when (tab.position) {
        0 -> firebaseEvents.logEvent("vs_categories_day_premium")
        1 -> firebaseEvents.logEvent("vs_categories_week_premium")
        2 -> firebaseEvents.logEvent("vs_categories_month_premium")
        3 -> firebaseEvents.logEvent("vs_categories_year_premium")
      }
    }
  }

  override fun prepareStatsData(
    events: List<EventModel>,
    inputParams: StatisticsInputParams,
    statisticsItem: StatisticsItem
  ) {
    // Items of any other StatisticsItem subtype fall through both checks, so no statistics are
    // composed for them.
    if (statisticsItem is ActivityStatisticsItem) {
      filterEventsByActivity(events, inputParams, statisticsItem)
    } else if (statisticsItem is CategoryStatisticsItem) {
      filterEventsByCategory(events, inputParams, statisticsItem)
    }
  }
}
