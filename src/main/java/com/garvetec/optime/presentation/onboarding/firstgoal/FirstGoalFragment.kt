/*
 * Hosts the onboarding step where the user picks a first goal or limit from a list. It relies on
 * the hosting OnBoardingActivity both for its dependency component and as the listener that
 * receives the next screen. Once the view exists, it asks the presenter for the list and fills the
 * RecyclerView. An apply click goes through the presenter back to goToSetValue, which hands a
 * target-value fragment in onboarding mode to the activity. The toolbar home button likewise goes
 * through the presenter to goBack, which pops the back stack.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValueFragment
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity
import com.garvetec.optime.presentation.onboarding.OnBoardingComponent
import com.hannesdorfmann.mosby3.mvp.MvpFragment

class FirstGoalFragment : MvpFragment<FirstGoalContract.View, FirstGoalContract.Presenter>(),
        FirstGoalContract.View {

    companion object {
        fun newInstance(): FirstGoalFragment = FirstGoalFragment()
    }

    lateinit var onNextButtonClickListener: OnNextButtonClickListener


    /**
     * Lazy because it needs a context, so it can only be read after the fragment is attached.
     */
    private val component: OnBoardingComponent by lazy {
        BaseApplication.getAppComponent(requireContext()).getOnBoardingComponent()
    }

    override fun createPresenter(): FirstGoalPresenter = component.getFirstGoalPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an OnBoardingActivity; any other context makes this cast throw.
        onNextButtonClickListener = context as OnBoardingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_first_goal, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                presenter.goBack()
                return true
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.first_goal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because initRecyclerView uses requireView, which fails before onCreateView
        // has returned the view.
        initRecyclerView(presenter.getGoals())
    }

    override fun goBack() {
        // Does nothing when the fragment has no fragment manager.
        fragmentManager?.popBackStack()
    }

    override fun goToSetValue(goalViewModel: GoalViewModel) {
        onNextButtonClickListener.onNextButtonClicked(CreateGoalTargetValueFragment.newInstance(goalViewModel, GoalTargetValueScreenPurpose.ONBOARDING))
    }

    fun initRecyclerView(list: List<GoalViewModel>) {
        val view = requireView()
        val recyclerView = view.findViewById<RecyclerView>(R.id.goalsRecyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = FirstGoalAdapter(list) { presenter.goToSetValue(it) }
    }
}
