/*
 * Feeds a ViewPager2 one banner fragment per list entry, with item ids taken from the enum
 * ordinal.
 */
package com.garvetec.optime.presentation.history.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryBannerPagerAdapter(
        fragmentActivity: FragmentActivity,
        val items: List<BannerType>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].ordinal.toLong()

    /**
     * Mirrors getItemId so the pager can tell which saved fragments still belong to the current
     * list.
     */
    override fun containsItem(itemId: Long): Boolean = items.any { it.ordinal.toLong() == itemId }

    override fun createFragment(position: Int): Fragment = HistoryBannerPagerFragment.newInstance(items[position])
}
