/*
 * Screen of the goal-creation flow where the user picks the goal's activity. It forwards list
 * taps, Next and the toolbar home button to the presenter and carries out its answers: checking a
 * row and enabling Next, warning that the activity already has a goal, handing the target-value
 * step to the host activity, or popping the back stack. The goal comes in the arguments under
 * GOAL_EXTRA.
 */
package com.garvetec.optime.presentation.goals.create.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.GoalsComponent
import com.garvetec.optime.presentation.goals.create.CreateGoalActivity
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValueFragment
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_create_goal_activities.*

class CreateGoalActivitiesFragment : MvpFragment<CreateGoalActivitiesContract.View, CreateGoalActivitiesContract.Presenter>(), CreateGoalActivitiesContract.View {

    companion object {
        /**
         * Stores the goal as a Parcelable argument, which loadGoalFromArguments reads back.
         */
        fun newInstance(goal: GoalViewModel): CreateGoalActivitiesFragment {
            return CreateGoalActivitiesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("GOAL_EXTRA", goal)
                }
            }
        }
    }

    //Adapters
    private lateinit var activitiesAdapter: CreateGoalActivitiesAdapter
    //

    //Listeners
    private lateinit var onNextButtonClickListener: OnNextButtonClickListener
    //

    private val component: GoalsComponent by lazy {
        BaseApplication.getAppComponent(context!!).goalsComponent
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be CreateGoalActivity, or this cast throws; the host receives the next
        // step's fragment.
        onNextButtonClickListener = context as CreateGoalActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs component, which reads the context and so works only from onAttach on.
        component.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_goal_activities, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onBackButtonClicked()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next stays disabled until selectActivityItem runs, so the presenter's Next check always
        // follows a choice made on this screen.
        nextButton.isEnabled = false
        bindNextButtonClick()
        initRecyclerView()
        // The presenter's goal must be set before any row tap, because selecting an activity
        // copies that goal.
        loadGoalFromArguments()
        presenter.logFirebaseEvent("vs_choose_activites")
    }

    override fun createPresenter(): CreateGoalActivitiesContract.Presenter {
        return component.createGoalActivitiesPresenter
    }

    override fun goToSelectTargetFragment(goal: GoalViewModel) {
        // The target-value step opens in its goal-creating mode, and the host activity decides how
        // to show it.
        onNextButtonClickListener.onNextButtonClicked(CreateGoalTargetValueFragment.newInstance(goal, GoalTargetValueScreenPurpose.GOAL_CREATING))
    }

    override fun selectActivityItem(position: Int) {
        nextButton.apply {
            alpha = 1f
            isEnabled = true
        }
        // Reached only after the presenter has stored the chosen activity, so the checked row
        // matches the goal.
        activitiesAdapter.selectItem(position)
    }

    override fun goBack() {
        presenter.logFirebaseEvent("cb_choose activities")
        // Does nothing when the fragment has no manager.
        fragmentManager?.popBackStack()
    }

    override fun showActivityBusyAlertDialog(activity: ActivityModel) {
        // OK only closes the dialog, and the user stays here to choose another activity.
        AlertDialog.Builder(context!!)
                .setMessage(getString(R.string.already_have_goal_with_activity, activity.name))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun initRecyclerView() {
        activitiesRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Activities are read from the presenter once; taps go to the presenter, which calls
            // back selectActivityItem.
            activitiesAdapter = CreateGoalActivitiesAdapter(presenter.getActivities(), { activity, position ->
                presenter.onActivityItemSelected(activity, position)
            })
            adapter = activitiesAdapter
        }
    }

    //region Helpers
    private fun loadGoalFromArguments() {
        // A missing argument makes this cast to non-null GoalViewModel throw.
        presenter.setCurrentGoal(arguments?.getParcelable<GoalViewModel>("GOAL_EXTRA") as GoalViewModel)
    }

    private fun bindNextButtonClick() {
        nextButton.setOnClickListener {
            presenter.logFirebaseEvent("c_choose_activities_next")
            presenter.onNextButtonClicked()
        }
    }
    //endregion
}
