/*
 * Shows a fixed list of GoalViewModels as onboarding cards and picks the holder subclass from each
 * item's GoalType value. getItemViewType returns that value, onCreateViewHolder maps it back to a
 * holder over one shared layout, and onBindViewHolder binds the item at that position.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.extensions.inflate
import com.garvetec.optime.presentation.goals.GoalType
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.onboarding.firstgoal.BaseFirstGoalViewHolder.FirstGoalViewHolder
import com.garvetec.optime.presentation.onboarding.firstgoal.BaseFirstGoalViewHolder.FirstLimitViewHolder

class FirstGoalAdapter(val items: List<GoalViewModel>, val onApplyButtonClickListener: (GoalViewModel) -> Unit)
    : RecyclerView.Adapter<BaseFirstGoalViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.value

    override fun onBindViewHolder(holder: BaseFirstGoalViewHolder, position: Int) = holder.bind(items[position])
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFirstGoalViewHolder {

        val view = parent.inflate(R.layout.item_first_goal)

        // Only the GOAL and LIMIT values are handled; an item of any other type makes holder
        // creation throw.
        return when (viewType) {
            GoalType.GOAL.value -> FirstGoalViewHolder(view, onApplyButtonClickListener)
            GoalType.LIMIT.value -> FirstLimitViewHolder(view, onApplyButtonClickListener)
            else -> throw IllegalStateException("GoalType is not support")
        }

    }
}
