/*
 * Shows the goals of one time frame in a RecyclerView, as one page of a goals pager. The time
 * frame is passed as an int in the fragment arguments, which newInstance sets. On each resume the
 * fragment reads it back, asks the presenter for the matching goals and builds a new adapter. Edit
 * and delete clicks on items go to the presenter, which calls back goToSetValue or
 * deleteItemByPosition on this view.
 */
package com.garvetec.optime.presentation.goals.list.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.GoalsComponent
import com.garvetec.optime.presentation.goals.create.CreateGoalActivity
import com.garvetec.optime.presentation.goals.list.GoalsAdapter
import com.hannesdorfmann.mosby3.mvp.MvpFragment

class GoalsPagerFragment : MvpFragment<GoalsPagerContract.View, GoalsPagerContract.Presenter>(), GoalsPagerContract.View {

    companion object {
        /**
         * Stores the enum's int value under the key that initRecyclerView looks up.
         */
        fun newInstance(goalTimeFrame: GoalTimeFrame): GoalsPagerFragment {
            val goalsFragment = GoalsPagerFragment()
            val bundle = Bundle ()
            bundle.putInt("EXTRA_GOAL_TIME_FRAME", goalTimeFrame.value)
            goalsFragment.arguments = bundle
            return goalsFragment
        }
    }

    /**
     * Lazy because requireContext needs an attached fragment; it is first read in onCreate.
     */
    private val component: GoalsComponent by lazy {
        BaseApplication.getAppComponent(requireContext()).goalsComponent
    }

    /**
     * Replaced on each initRecyclerView call, so deleteItemByPosition acts on the adapter from the
     * latest resume; calling it before the first resume throws.
     */
    lateinit var goalsAdapter: GoalsAdapter

    /**
     * These lambdas read presenter only when an item is clicked. The index is the adapter position
     * that is later passed back for removal.
     */
    private val onItemEditMenuButtonClickListener = { goalViewModel: GoalViewModel, index: Int ->
        presenter.editGoal(goalViewModel, index)
    }

    private val onItemDeleteMenuButtonClickListener = { goalViewModel: GoalViewModel, index: Int ->
        presenter.deleteGoal(goalViewModel, index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_goals_viewpager, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the list after returning from CreateGoalActivity.
        initRecyclerView()
    }

    override fun createPresenter(): GoalsPagerPresenter {
        return component.goalsPagerPresenter
    }

    fun initRecyclerView() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.goalsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // Falls back to WEEK when the arguments are absent or their number matches no
        // GoalTimeFrame value.
        val type: GoalTimeFrame = GoalTimeFrame.values().firstOrNull {
            it.value == arguments?.getInt("EXTRA_GOAL_TIME_FRAME")
        } ?: GoalTimeFrame.WEEK

        val weeklyGoals = presenter.getGoals(type)

        // toMutableList gives the adapter its own list, so position-based deletions change that
        // copy.
        goalsAdapter = GoalsAdapter(
                weeklyGoals.toMutableList(),
                onItemEditMenuButtonClickListener,
                onItemDeleteMenuButtonClickListener)
        recyclerView.adapter = goalsAdapter

        if (weeklyGoals.isEmpty()) recyclerView.visibility = View.GONE else recyclerView.visibility = View.VISIBLE
    }

    override fun goToSetValue(goalViewModel: GoalViewModel) {
        CreateGoalActivity.start(requireContext(), goalViewModel)
    }

    override fun deleteItemByPosition(index: Int) {
        goalsAdapter.deleteItemByPosition(index)
    }
}
