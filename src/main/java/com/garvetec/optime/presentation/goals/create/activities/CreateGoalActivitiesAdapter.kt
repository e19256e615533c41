/*
 * Shows the activities as a list in which at most one row, the one at selectedPosition, is
 * checked. Taps on a row or on its radio button go to onActivityItemClicked, and the checked row
 * moves only when selectItem is called.
 */
package com.garvetec.optime.presentation.goals.create.activities

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.utils.extensions.inflate

class CreateGoalActivitiesAdapter(
        private val items: List<ActivityModel>,
        private val onActivityItemClicked: (ActivityModel, Int) -> Unit
) : RecyclerView.Adapter<CreateGoalActivityViewHolder>() {

    /**
     * -1 means no row is checked yet.
     */
    private var selectedPosition = -1

    override fun getItemCount() = items.size

    /**
     * The old and new rows are only scheduled for rebinding here, so both binds see the updated
     * selectedPosition.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(selectedPosition)
        selectedPosition = position
    }

    override fun onBindViewHolder(holder: CreateGoalActivityViewHolder, position: Int) {
        holder.bind(items[position], selectedPosition == position)
        holder.itemView.setOnClickListener {
            handleItemClick(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateGoalActivityViewHolder {
        return parent.inflate(R.layout.item_create_goal_activity).let { view ->
            CreateGoalActivityViewHolder(view, onActivityItemClicked)
        }
    }

    private fun handleItemClick(position: Int, view: View) {
        onActivityItemClicked(items[position], position)
    }

}
