/*
 * Shows the first step of goal creation: two buttons that offer a limit or a goal, each labelled
 * with its middle phrase in bold. onAttach takes the host activity as the click listener, onCreate
 * injects dependencies, and onViewCreated builds the button text and then wires the clicks. A
 * click logs an analytics event and passes the activity a CreateGoalActivitiesFragment seeded with
 * an empty GoalViewModel of the chosen type. The toolbar home item logs an event and goes back.
 */
package com.garvetec.optime.presentation.goals.create.start

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.BaseFragment
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.GoalsComponent
import com.garvetec.optime.presentation.goals.create.CreateGoalActivity
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener
import com.garvetec.optime.presentation.goals.create.activities.CreateGoalActivitiesFragment
import com.google.android.material.button.MaterialButton

class CreateGoalStartFragment : BaseFragment() {
    lateinit var onNextButtonClickListener: OnNextButtonClickListener

    /**
     * Lazy so that context is read only on first use, which is in onCreate after onAttach; reading
     * it before attach would throw on context!!.
     */
    val component: GoalsComponent by lazy {
        BaseApplication.getAppComponent(context!!)
                .goalsComponent
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if any other activity hosts this fragment, so the
        // listener is always the CreateGoalActivity.
        onNextButtonClickListener = context as CreateGoalActivity
    }

    override fun trackScreen() {
        firebaseEvents.logEvent("vs_new_goal")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        // Without this, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
    }

    fun bindGoalButton() {
        val textBuilder = SpannableStringBuilder()
        val goalLabelPrefix = getString(R.string.goal_button_prefix)
        val goalButtonBody = getString(R.string.goal_button_content)
        val goalButtonSuffix = getString(R.string.goal_button_suffix)

        textBuilder.append(goalLabelPrefix)
                .append(" ")
                .append(goalButtonBody)
                .append(" ")
                .append(goalButtonSuffix)

        val bodySpan = TextAppearanceSpan(requireContext(), R.style.boldFont)

        // The span starts just past the prefix and its space and ends one character past the body,
        // so it also covers the following space. With a prefix of length 5 and a body of length 4,
        // it spans 6 to 11, which is the body at 6 to 9 plus the space at 10.
        textBuilder.setSpan(bodySpan, goalLabelPrefix.length + 1, goalLabelPrefix.length + 1 + goalButtonBody.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<MaterialButton>(R.id.createGoalButton).text = textBuilder
    }

    fun bindLimitButton() {
        val textBuilder = SpannableStringBuilder()
        val limitLabelPrefix = getString(R.string.limit_button_prefix)
        val limitButtonBody = getString(R.string.limit_button_content)
        val limitButtonSuffix = getString(R.string.limit_button_suffix)

        textBuilder.append(limitLabelPrefix)
                .append(" ")
                .append(limitButtonBody)
                .append(" ")
                .append(limitButtonSuffix)

        val bodySpan = TextAppearanceSpan(requireContext(), R.style.boldFont)

        // Same span arithmetic as bindGoalButton: the body and its trailing space are bold, while
        // the prefix and suffix keep the button's own style.
        textBuilder.setSpan(bodySpan, limitLabelPrefix.length + 1, limitLabelPrefix.length + 1 + limitButtonBody.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<MaterialButton>(R.id.createLimitButton).text = textBuilder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView(), so they must run here, after onCreateView has returned the
        // inflated layout.
        bindButtons()
        setupClickListeners()
    }

    fun setupClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.createLimitButton)
                .setOnClickListener { onLimitButtonClick(it) }
        requireView().findViewById<MaterialButton>(R.id.createGoalButton)
                .setOnClickListener { onGoalButtonClick(it) }
    }

    private fun onLimitButtonClick(view: View) {
        firebaseEvents.logEvent("c_new_goal_limit")
        // copy changes only the type, so the next step receives every other field as
        // GoalViewModel.empty() sets it.
        val nextFragment = CreateGoalActivitiesFragment.newInstance(GoalViewModel.empty().copy(type = GoalType.LIMIT))
        onNextButtonClickListener.onNextButtonClicked(nextFragment)
    }

    private fun onGoalButtonClick(view: View) {
        firebaseEvents.logEvent("c_new_goal_goal")
        val nextFragment = CreateGoalActivitiesFragment.newInstance(GoalViewModel.empty().copy(type = GoalType.GOAL))
        onNextButtonClickListener.onNextButtonClicked(nextFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_goal_start, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up or back arrow; any other item returns false so
        // that other handlers can process it.
        if (item.itemId == android.R.id.home) {
            firebaseEvents.logEvent("cb_new_goal")
            activity?.onBackPressed()
            return true
        }
        return false
    }

    companion object {
        fun newInstance(): CreateGoalStartFragment {
            return CreateGoalStartFragment()
        }
    }

    /**
     * The two binders touch separate buttons and share no state, so their order does not matter.
     */
    fun bindButtons() {
        bindLimitButton()
        bindGoalButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
