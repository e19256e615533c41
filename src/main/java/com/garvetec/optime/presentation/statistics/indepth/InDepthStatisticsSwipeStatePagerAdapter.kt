/*
 * Supplies in-depth statistics pages to a view pager, creating one fragment per position for the
 * same statistics item. Live fragments are kept in a map keyed by position, so getFragment can
 * return the existing instance. getItem creates and stores each fragment, and destroyItem removes
 * it before the base class destroys it. As a result, the map tracks only pages that have not been
 * destroyed.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garvetec.optime.presentation.statistics.BaseStatePagerAdapter
import com.garvetec.optime.presentation.statistics.StatisticsItem
import com.garvetec.optime.presentation.statistics.StatsDataType

class InDepthStatisticsSwipeStatePagerAdapter(
  fragmentManager: FragmentManager,
  statsDataType: StatsDataType,
  val statisticsItem: StatisticsItem
)
  : BaseStatePagerAdapter(fragmentManager) {

  private val fragments = HashMap<Int, InDepthStatisticsFragment>()

  override fun setStatsDataType(statsDataType: StatsDataType) {
    // noop
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    fragments.remove(position)
    super.destroyItem(container, position, `object`)
  }

  override fun getCount(): Int = MAX_PAGES_NUMBER

  override fun getFragment(position: Int): InDepthStatisticsFragment =
    fragments.get(position) ?: getItem(position)

  override fun getItem(position: Int): InDepthStatisticsFragment =
    InDepthStatisticsFragment.newInstance(position, statisticsItem).also {
      fragments.put(position, it)
    }

  companion object {
    val MAX_PAGES_NUMBER: Int = 20000
  }


}
