/*
 * Feeds the purchase dialog's pager, creating one PurchaseDialogPagerItemFragment per view model
 * in list order.
 */
package com.garvetec.optime.presentation.purchasedialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemFragment
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogViewModel

class PurchaseDialogPagerAdapter(
    fragmentManager: FragmentManager,
    private val items: List<PurchaseDialogViewModel>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Called only when the manager has no fragment for the position; only the visible page is
     * resumed.
     */
    override fun getItem(position: Int): Fragment = PurchaseDialogPagerItemFragment.newInstance(items[position])
}
