/*
 * Hosts the goals screen as a Mosby MVP fragment. The presenter comes from the app's Dagger goals
 * component, and its only use here is to log analytics. Once the view exists, the fragment wires
 * the create-goal button and a ViewPager2 with one tab per GoalTimeFrame. Each page is a
 * GoalsPagerFragment built by GoalsPagerAdapter, and the week tab starts out selected.
 */
package com.garvetec.optime.presentation.goals.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalsComponent
import com.garvetec.optime.presentation.goals.create.CreateGoalActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.mosby3.mvp.MvpFragment

/**
 * Refer to the description [GoalsActivity] for details.
 *
 * @see GoalsActivity for more information
 */
class GoalsFragment :
    MvpFragment<GoalsContract.View, GoalsContract.Presenter>(),
    GoalsContract.View {

    companion object {

        const val TAG = "GOALS_FRAGMENT"

        /**
         * Creates [GoalsFragment].
         *
         * @return new instance of [GoalsFragment]
         */
        fun newInstance(): GoalsFragment = GoalsFragment()
    }

    /**
     * Lazy because requireContext() only works once the fragment is attached, so the component is
     * first looked up when createPresenter or another caller reads it.
     */
    private val componentLazy = lazy {
        BaseApplication.getAppComponent(requireContext()).goalsComponent
    }
    private val component: GoalsComponent get() = componentLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_goals, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCreateGoalButton()
        setupViewPager()
    }

    private fun setupCreateGoalButton() {
        // The analytics event is logged before CreateGoalActivity is started.
        requireView().findViewById<MaterialButton>(R.id.createNewGoalButton).setOnClickListener {
            presenter.logFirebaseEvent("c_home_create")
            CreateGoalActivity.start(requireContext())
        }
    }

    private fun setupViewPager() {
        val pager = requireView().findViewById<ViewPager2>(R.id.pager)
        // The adapter is given this fragment, so its pages are child fragments tied to this
        // fragment's lifecycle.
        pager.adapter = GoalsPagerAdapter(this)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        val tabLayoutMediator =
            TabLayoutMediator(tabLayout, pager) { tab: TabLayout.Tab, position: Int ->
                tab.text = GoalTimeFrame.values()[position].name
            }
        // attach() creates the tabs, so getTabAt below finds nothing if it runs first.
        tabLayoutMediator.attach()
        // Relies on GoalTimeFrame.WEEK.value being equal to WEEK's index in values(). Otherwise a
        // different tab, or none, is selected.
        tabLayout.getTabAt(GoalTimeFrame.WEEK.value)?.select()
    }

    override fun createPresenter(): GoalsPresenter = component.goalsPresenter
}
