/*
 * Supplies one GoalsPagerFragment page for each GoalTimeFrame, in the enum's declaration order, so
 * page index i shows values()[i].
 */
package com.garvetec.optime.presentation.goals.list

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerFragment

class GoalsPagerAdapter(
    fragment: Fragment
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = GoalTimeFrame.values().size

    override fun createFragment(position: Int): Fragment =
        GoalsPagerFragment.newInstance(GoalTimeFrame.values()[position])
}
