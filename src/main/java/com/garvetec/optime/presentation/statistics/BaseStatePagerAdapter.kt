/*
 * Base for the statistics pagers. It is a state-saving fragment pager that resumes only the
 * current page, and subclasses supply each page's fragment and switch the data type shown.
 */
package com.garvetec.optime.presentation.statistics

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class BaseStatePagerAdapter(val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    abstract fun getFragment(position: Int): BaseStatisticsFragment<*, *>
    abstract fun setStatsDataType(dataType:StatsDataType)
}
