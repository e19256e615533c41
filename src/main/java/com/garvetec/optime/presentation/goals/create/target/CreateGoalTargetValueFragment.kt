/*
 * Lets the user set a goal's target time and time frame, passing each edit to an MVP presenter and
 * drawing what the presenter sends back. newInstance packs the goal and the screen purpose into
 * the fragment arguments. onViewCreated unpacks them, seeds the presenter, then builds the views,
 * wires the listeners and binds the goal. A daily target is picked in milliseconds through a
 * duration picker dialog, while a weekly target is typed as hours text. The purpose decides the
 * title, the progress bar, whether fields are prefilled and how going back leaves the screen.
 */
package com.garvetec.optime.presentation.goals.create.target

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.SimpleTextWatcher
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.infrastructure.utils.extensions.setVisible
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.GoalsComponent
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import mobi.upod.timedurationpicker.TimeDurationPickerDialog

class CreateGoalTargetValueFragment : MvpFragment<CreateGoalTargetValueContract.View, CreateGoalTargetValueContract.Presenter>(), CreateGoalTargetValueContract.View {

    /**
     * Resolved on first access, in onCreate, so it needs the fragment to already be attached to a
     * context.
     */
    val component: GoalsComponent by lazy {
        BaseApplication.getAppComponent(requireContext()).goalsComponent
    }

    companion object {
        private const val GOAL_EXTRA = "GOAL_EXTRA"
        private const val SCREEN_PURPOSE_EXTRA = "SCREEN_PURPOSE_EXTRA"

        /**
         * The purpose is stored by its enum name and read back with valueOf in onViewCreated, so
         * the two must use the same constant names.
         */
        fun newInstance(goal: GoalViewModel, purpose: GoalTargetValueScreenPurpose): CreateGoalTargetValueFragment {
            val instance = CreateGoalTargetValueFragment()
            val bundle = Bundle()
            bundle.putParcelable(GOAL_EXTRA, goal)
            bundle.putString(SCREEN_PURPOSE_EXTRA, purpose.name)
            instance.arguments = bundle
            return instance
        }
    }

    //region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        // Lets onOptionsItemSelected receive the toolbar home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_goal_target_value, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through the presenter so the purpose can decide how to leave. Any
        // other item returns false and is left unhandled.
        if (item.itemId == android.R.id.home) {
            presenter.goBack()
            return true
        }
        return false
    }

    override fun createPresenter(): CreateGoalTargetValueContract.Presenter = component.createGoalTargetValuePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Both extras come from newInstance and are required; a missing key throws here.
            val goal = it.getParcelable<GoalViewModel>(GOAL_EXTRA)!!
            val purpose = GoalTargetValueScreenPurpose.valueOf(it.getString(SCREEN_PURPOSE_EXTRA)!!)
            presenter.setSelectedGoalByPurpose(goal, purpose)

            // The presenter gets the goal and purpose first, then is seeded with the goal's stored
            // target in milliseconds before any view is touched.
            presenter.loadAverageValue()
            presenter.setTargetValueInMillis(goal.targetValue)

            // setupUi registers the week text watcher before bindGoal prefills the week field. In
            // editing mode that prefilled text therefore reaches the presenter and enables Next.
            setupUi(goal, purpose)
            setupListeners()
            bindGoal(goal, purpose)
        }
    }
    //endregion

    //region public methods
    override fun goBack(purpose: GoalTargetValueScreenPurpose) {
        // The keyboard is hidden before leaving. Creating and onboarding return to the previous
        // fragment, while editing closes the whole activity.
        Util.hideKeyboard(activity)
        when (purpose) {
            GoalTargetValueScreenPurpose.GOAL_CREATING -> {
                fragmentManager?.popBackStack()
            }
            GoalTargetValueScreenPurpose.GOAL_EDITING -> {
                activity?.finish()
            }
            GoalTargetValueScreenPurpose.ONBOARDING -> {
                fragmentManager?.popBackStack()
            }

        }
    }

    override fun showErrorDialog(@StringRes messageRes: Int) {
        // Shows a single OK button that only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(messageRes)
            .setPositiveButton(R.string.ok) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }.show()
    }

    override fun updateSubtitle(isAverageValueEnough: Boolean, averageValueInMinutes: Int, activityName: String, timeFrame: GoalTimeFrame) {
        val subtitleView = requireView().findViewById<MaterialTextView>(R.id.subtitleView)
        // The subtitle is shown only when the presenter reports the average value as enough.
        subtitleView.visibility = if (isAverageValueEnough) View.VISIBLE else View.GONE
        val resId = when (timeFrame) {
            GoalTimeFrame.DAY -> R.plurals.currently_spending_time_day
            GoalTimeFrame.WEEK -> R.plurals.currently_spending_time_week
        }
        // The average value serves both as the plural quantity and as the first format argument;
        // the text is set even while the view is hidden.
        subtitleView.text = subtitleView.resources.getQuantityString(resId, averageValueInMinutes, averageValueInMinutes, activityName)
    }

    override fun finish() {
        activity?.finish()
    }

    override fun startFirstTrackingActivity() {
        val intent = Intent(context, FirstTrackActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }

    override fun showTimeDurationPickerDialog(durationMillis: Long) {
        // The picker opens at durationMillis. On confirm, the day field shows the formatted
        // duration, the presenter stores the millis and Next is enabled only for a positive
        // duration, so picking 0 leaves it disabled.
        val timeDurationPicker = TimeDurationPickerDialog(context, TimeDurationPickerDialog.OnDurationSetListener { _, duration ->
            requireView().findViewById<TextInputEditText>(R.id.targetValueDayEditText).setText(Util.getTimeText(context, duration))
            presenter.setTargetValueInMillis(duration)
            setNextButtonEnabled(duration > 0)
        }, durationMillis, 1)

        // Tints the picker's duration display with the primary color.
        timeDurationPicker.durationInput.setDurationDisplayBackgroundColor(ResUtils.getColor(R.color.colorPrimary))
        timeDurationPicker.show()
    }

    override fun updateUI(goal: GoalViewModel, purpose: GoalTargetValueScreenPurpose) {
        bindGoal(goal, purpose)
    }
    //endregion

    //region helper methods

    fun setNextButtonEnabled(enabled: Boolean) {
        val nextButton = requireView().findViewById<MaterialButton>(R.id.nextButton)
        nextButton.isEnabled = enabled
        // A disabled button is also drawn at half opacity.
        nextButton.alpha = if (enabled) 1.0f else 0.5f
    }


    fun bindGoal(goal: GoalViewModel, purpose: GoalTargetValueScreenPurpose) {
        Util.hideKeyboard(activity)
        // Only the field matching the goal's time frame is visible: a day goal shows the duration
        // field and a week goal shows the hours field.
        requireView().findViewById<TextInputEditText>(R.id.targetValueDayEditText).setVisible(goal.timeFrame == GoalTimeFrame.DAY)
        requireView().findViewById<TextInputEditText>(R.id.targetValueWeekEditText).setVisible(goal.timeFrame == GoalTimeFrame.WEEK)
        // Label and hint come from goal type crossed with time frame, giving four text
        // combinations.
        when (goal.type) {
            GoalType.GOAL -> {
                requireView().findViewById<MaterialTextView>(R.id.labelView).text = Html.fromHtml(getString(R.string.set_goal))
                requireView().findViewById<MaterialTextView>(R.id.maxValueLabelView).text = when (goal.timeFrame) {
                    GoalTimeFrame.DAY -> getString(R.string.min_time_a_day)
                    GoalTimeFrame.WEEK -> getString(R.string.min_hours_a_week)
                }
            }
            GoalType.LIMIT -> {
                requireView().findViewById<MaterialTextView>(R.id.labelView).text = Html.fromHtml(getString(R.string.set_limit))
                requireView().findViewById<MaterialTextView>(R.id.maxValueLabelView).text = when (goal.timeFrame) {
                    GoalTimeFrame.DAY -> getString(R.string.max_time_a_day)
                    GoalTimeFrame.WEEK -> getString(R.string.max_hours_a_week)
                }
            }
        }

        // Only editing prefills a value; in creating and onboarding both fields start empty. A day
        // value is formatted from millis, while a week value is written as an hours number.
        if (purpose == GoalTargetValueScreenPurpose.GOAL_EDITING) {
            when (goal.timeFrame) {
                GoalTimeFrame.DAY -> requireView().findViewById<TextInputEditText>(R.id.targetValueDayEditText).setText(Util.getTimeText(context, goal.targetValue))
                GoalTimeFrame.WEEK -> requireView().findViewById<TextInputEditText>(R.id.targetValueWeekEditText).setText(goal.getTargetValueInHours().toString())
            }
        }
    }


    fun setupListeners() {
        // Saving is left to the presenter, which answers through goBack, finish,
        // startFirstTrackingActivity or showErrorDialog.
        requireView().findViewById<MaterialButton>(R.id.nextButton).setOnClickListener {
            presenter.saveGoal()
        }
        // The day field opens the picker both on click and on gaining focus, because a first tap
        // on an unfocused text field can move focus without firing the click.
        requireView().findViewById<TextInputEditText>(R.id.targetValueDayEditText).setOnClickListener {
            presenter.onTargetValueClicked()
        }
        requireView().findViewById<TextInputEditText>(R.id.targetValueDayEditText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.onTargetValueClicked()
            }
        }
    }

    fun setupUi(goal: GoalViewModel, purpose: GoalTargetValueScreenPurpose) {
        // The title is changed only during onboarding, and the cast assumes the host is an
        // AppCompatActivity.
        if (purpose == GoalTargetValueScreenPurpose.ONBOARDING) {
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.create_goal)
        }
        // The progress container shows only while creating a goal.
        requireView().findViewById<LinearLayout>(R.id.containerProgress).visibility = if (purpose == GoalTargetValueScreenPurpose.GOAL_CREATING) View.VISIBLE else View.GONE

        // Next starts enabled only when the stored target is positive, so a new goal with 0 starts
        // disabled.
        setNextButtonEnabled(goal.targetValue > 0)

        requireView().findViewById<TextInputEditText>(R.id.targetValueWeekEditText).addTextChangedListener(object : SimpleTextWatcher() {
            // Each change sends the raw text to the presenter. Next is enabled for any non-empty
            // text, so typing "0" still enables it.
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                presenter.setTargetValueInHours(text)
                setNextButtonEnabled(text.isNotEmpty())
            }

        })
        setupTimeFrameSpinner(goal)
    }

    fun setupTimeFrameSpinner(goal: GoalViewModel) {
        // Positions are 0 for day and 1 for week, and the selection index is taken from
        // goal.timeFrame.value, so those values must follow this list order.
        val timeFrames = listOf(getString(R.string.day), getString(R.string.week))
        val adapter = ArrayAdapter(requireContext(), R.layout.item_dropdown, timeFrames)
        requireView().findViewById<Spinner>(R.id.timeFrameView).adapter = adapter
        requireView().findViewById<Spinner>(R.id.timeFrameView).setSelection(goal.timeFrame.value)
        requireView().findViewById<Spinner>(R.id.timeFrameView).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the position is forwarded; the presenter maps it to a time frame and may
                // call updateUI to rebind the fields.
                presenter.onTimeFrameChanged(position)
            }

        }
    }
    //endregion
}
