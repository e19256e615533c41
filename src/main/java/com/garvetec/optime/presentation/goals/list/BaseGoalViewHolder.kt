/*
 * Renders one goal row from the item_goal layout and handles its edit and delete actions. The
 * sealed base class does the binding, while the two nested subclasses supply only the string,
 * drawable and color resource ids that tell a goal apart from a limit. A call to bind stores the
 * goal, fills the labels and the progress bar, and wires the menu button to a popup. Edit is
 * forwarded at once, but delete first passes through a confirmation dialog. Both listeners get the
 * goal and the holder's position at the moment of the click.
 */
package com.garvetec.optime.presentation.goals.list

import android.content.DialogInterface
import android.text.Html
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.infrastructure.utils.extensions.setVisible
import com.garvetec.optime.presentation.goals.GoalTimeFrame
import com.garvetec.optime.presentation.goals.GoalViewModel
import kotlinx.android.synthetic.main.item_goal.view.*

sealed class BaseGoalViewHolder(
    view: View,
    private val editListener: (goal: GoalViewModel, position: Int) -> (Unit),
    private val deleteListener: (goal: GoalViewModel, position: Int) -> (Unit)
) : RecyclerView.ViewHolder(view) {

    // Set only by bind. The subclasses' titleRes reads goal.timeFrame, so reading it before the
    // first bind throws UninitializedPropertyAccessException.
    lateinit var goal: GoalViewModel
    private val context = view.context

    @CallSuper
    fun bind(goal: GoalViewModel) {
        // Must run before titleRes is read below, because that getter depends on this field.
        this.goal = goal
        itemView.apply {
            topLabelView.text = context.getString(topLabelRes)
            viewTypeContainer.setCardBackgroundColor(ContextCompat.getColor(context, colorRes))
            viewTypeView.text = goal.type.name
            // Typed as Any because the DAY branch passes text formatted by Util.getTimeText, while
            // WEEK passes the raw result of getTargetValueInHours into the same format argument.
            val timeText: Any = when (this@BaseGoalViewHolder.goal.timeFrame) {
                GoalTimeFrame.DAY -> Util.getTimeText(context, this@BaseGoalViewHolder.goal.targetValue)
                GoalTimeFrame.WEEK -> this@BaseGoalViewHolder.goal.getTargetValueInHours()
            }
            titleView.text = context.getString(titleRes, timeText, goal.activity.name)

            val progressBar = progressView
            val progressDrawable = ContextCompat.getDrawable(progressBar.context, progressDrawableRes)
            // mutate() gives this bar its own drawable state, so changes to it do not leak into
            // other views that load the same drawable resource.
            progressBar.progressDrawable = progressDrawable?.mutate()
            // Both values are cut with toInt(). For example, a target of 120 with 90 logged gives
            // a bar that is three quarters full.
            progressBar.max = goal.targetValue.toInt()
            progressBar.progress = goal.loggedTime.toInt()
            // Equality counts as reached. With 120 logged against a target of 120, the
            // remaining-time view is hidden and the reached label is shown.
            val goalReached = goal.targetValue <= goal.loggedTime
            // Computed even when the goal is reached, so the difference may be zero or negative
            // then, but timeView is hidden in that case.
            val remainingTime = Util.getTimeText(context, goal.targetValue - goal.loggedTime)
            timeView.setVisible(!goalReached)
            // The timeRes template is parsed as HTML, so any markup in the string resource is
            // rendered instead of being shown as text.
            timeView.text = Html.fromHtml(timeView.context.getString(timeRes, remainingTime))
            goalReachedView.setVisible(goalReached)
            goalReachedView.setText(goalReachedRes)
            goalReachedView.setTextColor(ContextCompat.getColor(goalReachedView.context, colorRes))

            // Replaced on every bind so that a recycled holder acts on the goal it currently
            // shows, not on an earlier one.
            menuButtonView.setOnClickListener {
                showPopupMenu(it, goal)
            }
        }
    }

    @get:StringRes
    abstract val topLabelRes: Int

    @get:StringRes
    abstract val titleRes: Int

    @get:DrawableRes
    abstract val progressDrawableRes: Int

    @get:StringRes
    abstract val timeRes: Int

    @get:StringRes
    abstract val goalReachedRes: Int

    @get:ColorRes
    abstract val colorRes: Int

    // A new popup is built and inflated on each click, so it holds no state between clicks.
    private fun showPopupMenu(view: View, goal: GoalViewModel) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.inflate(R.menu.menu_goal_item)
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            onPopupMenuItemSelected(goal, menuItem)
        }
        popupMenu.show()
    }

    // Returns true for the two handled items, which marks the click as consumed. Any other menu id
    // returns false.
    private fun onPopupMenuItemSelected(goal: GoalViewModel, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_edit -> {
                // adapterPosition is read when the click happens, so it reflects moves since bind.
                // It is RecyclerView.NO_POSITION when the holder is no longer attached to an item.
                editListener(goal, adapterPosition)
                true
            }
            R.id.action_delete -> {
                showDeleteConfirmDialog(goal)
                true
            }
            else -> false
        }
    }

    // deleteListener fires only from the positive button, with the position read when the user
    // confirms rather than when the menu was opened. Cancel just dismisses the dialog.
    private fun showDeleteConfirmDialog(goal: GoalViewModel) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.delete_goal_confirm_dialog_message))
            .setPositiveButton(R.string.delete) { _, _ ->
                deleteListener(goal, adapterPosition)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .show()
    }

    // The goal variant, which uses the "spend more time" labels, the progress_goal drawable and
    // the goal color.
    class GoalViewHolder(
        view: View,
        onEditMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit,
        onDeleteMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit
    ) : BaseGoalViewHolder(
        view,
        onEditMenuButtonClickListener,
        onDeleteMenuButtonClickListener
    ) {

        override val topLabelRes: Int get() = R.string.spend_more_time_on

        /**
         * Chosen by time frame, so it is only valid after bind has set goal.
         */
        override val titleRes: Int
            get() = when (goal.timeFrame) {
                GoalTimeFrame.DAY -> R.string.minimum_spend_time_day_template
                GoalTimeFrame.WEEK -> R.string.minimum_spend_time_week_template
            }

        override val timeRes: Int get() = R.string.time_before_you_reach_the_goal_template

        override val goalReachedRes: Int get() = R.string.goal_reached

        override val progressDrawableRes: Int get() = R.drawable.progress_goal

        override val colorRes: Int get() = R.color.goal
    }

    // The limit variant. It uses the same layout with the "wasted time" labels, the progress_limit
    // drawable and the limit color, and its reached label reads as a surpassed limit.
    class LimitViewHolder(
        view: View,
        onEditMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit,
        onDeleteMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit
    ) : BaseGoalViewHolder(
        view,
        onEditMenuButtonClickListener,
        onDeleteMenuButtonClickListener
    ) {

        override val topLabelRes: Int get() = R.string.get_rid_of_wasted_time

        /**
         * Like the goal variant, this picks the day or week template from goal.timeFrame and needs
         * bind to have run.
         */
        override val titleRes: Int
            get() = when (goal.timeFrame) {
                GoalTimeFrame.DAY -> R.string.maximum_spend_time_day_template
                GoalTimeFrame.WEEK -> R.string.maximum_spend_time_week_template
            }

        override val timeRes: Int get() = R.string.time_before_you_surpass_the_limit_template

        override val goalReachedRes: Int get() = R.string.limit_surpassed

        override val progressDrawableRes: Int get() = R.drawable.progress_limit

        override val colorRes: Int get() = R.color.limit
    }
}
