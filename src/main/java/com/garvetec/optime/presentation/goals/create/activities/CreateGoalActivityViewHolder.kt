/*
 * Fills one activity row and reports a tap on its radio button, with the row's current adapter
 * position, through the same callback the adapter uses for row taps.
 */
package com.garvetec.optime.presentation.goals.create.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.domain.model.v3.ActivityModel
import kotlinx.android.synthetic.main.item_create_goal_activity.view.*

class CreateGoalActivityViewHolder(
        view: View,
        private val onActivityItemClicked: (ActivityModel, Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(activityViewModel: ActivityModel, isSelected: Boolean) = with(itemView) {
        circleView.setCardBackgroundColor(activityViewModel.color)
        iconView.setImageResource(activityViewModel.iconResourceId)
        titleView.text = activityViewModel.name
        radioButton.isChecked = isSelected
        // Set on every bind, replacing the listener from the previous item shown in this row.
        radioButton.setOnClickListener { onItemClicked(activityViewModel, it) }
    }

    private fun onItemClicked(activityViewModel: ActivityModel, view: View) {
        onActivityItemClicked(activityViewModel, adapterPosition)
    }

}
