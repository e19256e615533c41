/*
 * Shows a mutable list of goals in a RecyclerView and picks a holder class for each item.
 * getItemViewType returns the item's GoalType value. onCreateViewHolder maps that value back to a
 * GoalViewHolder or a LimitViewHolder, and any other value throws. The adapter works on the
 * caller's list directly, and deleteItemByPosition keeps the list and the view in step.
 */
package com.garvetec.optime.presentation.goals.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.extensions.inflate
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.list.BaseGoalViewHolder.GoalViewHolder
import com.garvetec.optime.presentation.goals.list.BaseGoalViewHolder.LimitViewHolder

class GoalsAdapter(
    private val items: MutableList<GoalViewModel>,
    private val onEditMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit,
    private val onDeleteMenuButtonClickListener: (goal: GoalViewModel, position: Int) -> Unit
) : RecyclerView.Adapter<BaseGoalViewHolder>() {

    /**
     * The position must be a valid index, or removeAt throws. The notify call comes after removal
     * so that RecyclerView sees the smaller count and animates only that row.
     */
    fun deleteItemByPosition(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each holder class is reused only for items of the same type, because the view type comes
     * from type.value.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.value

    override fun onBindViewHolder(holder: BaseGoalViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGoalViewHolder {
        // Both variants inflate the same item_goal layout and differ only in the resources they
        // bind.
        val view = parent.inflate(R.layout.item_goal)
        return when (viewType) {
            GoalType.GOAL.value -> GoalViewHolder(
                view,
                onEditMenuButtonClickListener,
                onDeleteMenuButtonClickListener
            )
            GoalType.LIMIT.value -> LimitViewHolder(
                view,
                onEditMenuButtonClickListener,
                onDeleteMenuButtonClickListener
            )
            else -> throw IllegalStateException("GoalType is not support")
        }
    }
}
