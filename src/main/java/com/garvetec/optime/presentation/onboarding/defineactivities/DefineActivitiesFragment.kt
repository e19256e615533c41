/*
 * Onboarding screen where the user picks activities; it is the MVP view for a presenter taken from
 * the onboarding DI component. On view creation it reads the AuthApi argument and passes it to the
 * presenter. It then builds the list from the presenter's items and selection and wires the Next
 * button to saveSelectedItems. The presenter calls back into the view methods to update the
 * counter, rows, button alpha, dialogs and navigation. The host must be OnBoardingActivity,
 * because onAttach casts to it.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.auth.AuthApi
import com.garvetec.optime.presentation.auth.SignActivity
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity
import com.garvetec.optime.presentation.onboarding.firstgoal.FirstGoalFragment
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_define_activities.*

class DefineActivitiesFragment : MvpFragment<DefineActivitiesContract.View, DefineActivitiesContract.Presenter>(),
    DefineActivitiesContract.View {

    // Lazy, so the component is looked up on first use in createPresenter or onCreate. context!!
    // throws if it is read before the fragment is attached.
    private val component by lazy { BaseApplication.getAppComponent(context!!).getOnBoardingComponent() }

    // Assigned in initRecyclerView. resetItemState or updateSelectedList called before
    // onViewCreated would throw.
    private lateinit var defineActivitiesAdapter: DefineActivitiesAdapter
    private lateinit var onNextButtonClickListener: OnNextButtonClickListener

    companion object {
        /**
         * The key must match the one read in onViewCreated. A fragment created without this
         * argument throws there at the AuthApi cast.
         */
        fun newInstance(authApi: AuthApi): DefineActivitiesFragment {
            return DefineActivitiesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("AUTH_API_EXTRA", authApi)
                }
            }
        }
    }

    override fun createPresenter(): DefineActivitiesContract.Presenter = component.getDefineActivitiesPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other activity.
        onNextButtonClickListener = context as OnBoardingActivity
    }

    override fun goToFirstGoalScreen() {
        onNextButtonClickListener.onNextButtonClicked(FirstGoalFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        // Without this call, onOptionsItemSelected would not receive the home (Up) item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_define_activities, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow asks the presenter to log out instead of navigating back. Returning
            // true consumes the event.
            android.R.id.home -> {
                presenter.logout()
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.apply {
            setTitle(R.string.define_activities)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val authApi = arguments?.getParcelable<AuthApi>("AUTH_API_EXTRA") as AuthApi

        // Called first, so the presenter has the AuthApi before the list and selection are read.
        presenter.initStartState(authApi)
        initRecyclerView(presenter.getActivities(), presenter.getSelectedItems())
        setupNextButton()
    }

    // Rebinding re-reads selectedItems, so the row's checkbox returns to whatever the selection
    // currently holds.
    override fun resetItemState(position: Int) {
        defineActivitiesAdapter.notifyItemChanged(position)
    }

    private fun initRecyclerView(items: List<Any>, selectedItems: Set<ActivityModel>) {
        activitiesRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)

            // The adapter keeps the same selectedItems reference. Refreshed rows show new state
            // only if the presenter changes that set in place.
            defineActivitiesAdapter = DefineActivitiesAdapter(
                items = items,
                selectedItems = selectedItems
            ) { activityModel, isSelected, position ->
                presenter.updateSelectedListOrShowOverLimitMessage(activityModel, isSelected, position)
            }

            adapter = defineActivitiesAdapter
        }
    }

    override fun updateSelectedListCounter(selectedCounter: Int, maxLimitOfActivities: Int) {
        // Both numbers fill the format string; for example, 3 and 10 are inserted in that order.
        selectedCounterView.text =
            getString(R.string.amount_activities_selected, selectedCounter, maxLimitOfActivities)
    }

    override fun updateSelectedList(activityModel: ActivityModel, isSelected: Boolean, position: Int) {
        // Only position is used; the checked state comes from selectedItems when the row is
        // rebound.
        defineActivitiesAdapter.notifyItemChanged(position)
    }

    override fun updateNextButtonViewAlpha(alphaBackground: Float) {
        // This changes appearance only: the click listener stays active, and the presenter decides
        // what Next does.
        nextButton.alpha = alphaBackground
    }

    override fun showNotEnoughActivitiesMessage(minimumActivities: Int) {
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.choose_at_least_activities, minimumActivities))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun showOverLimitActivitiesMessage(maxActivities: Int) {
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.maximum_limit_of_activities, maxActivities))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun startFirstTrackActivity() {
        // Finishing the host removes the onboarding activity, so Back does not return to it.
        startActivity(Intent(requireContext(), FirstTrackActivity::class.java))
        requireActivity().finish()
    }

    override fun startSignView() {
        startActivity(Intent(context, SignActivity::class.java))
        activity?.finish()
    }

    private fun setupNextButton() {
        // Saving, and any navigation that follows, is handled entirely by the presenter.
        nextButton.setOnClickListener {
            presenter.saveSelectedItems()
        }
    }

}
