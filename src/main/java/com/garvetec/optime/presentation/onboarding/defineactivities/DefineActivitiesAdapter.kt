/*
 * Shows a mixed list in which String entries become category header rows and ActivityModel entries
 * become activity rows with checkboxes. getItemViewType maps each element's runtime type to a
 * layout id. onCreateViewHolder inflates that layout and picks the matching holder.
 * onBindViewHolder marks a row checked when selectedItems holds a model with the same id. Checkbox
 * clicks go straight to the supplied callback.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.utils.extensions.inflate

class DefineActivitiesAdapter(
    private val items: List<Any>,
    private val selectedItems: Set<ActivityModel>,
    private val onCheckBoxClicked: (ActivityModel, Boolean, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout resource id of the item
        val view = parent.inflate(viewType)

        // getItemViewType only returns these two layout ids, so the else branch only fires if the
        // view type comes from elsewhere.
        return when (viewType) {
            R.layout.item_define_activity -> DefineActivityViewHolder(
                view,
                onCheckBoxClicked
            )
            R.layout.item_define_activity_category_name -> DefineActivityCategoryNameViewHolder(
                view
            )
            else -> throw IllegalArgumentException("View type is not support")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The list may hold only Strings and ActivityModels; any other element type throws when
        // its position is laid out.
        return when (items[position]) {
            is String -> R.layout.item_define_activity_category_name
            is ActivityModel -> R.layout.item_define_activity
            else -> throw IllegalArgumentException("View type is not support")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefineActivityCategoryNameViewHolder) {
            holder.bind(items[position] as String)
        } else if (holder is DefineActivityViewHolder) {
            val item = items[position] as ActivityModel
            // Matching is by id, not by object equality, so a separate instance with the same id
            // still shows as checked. The set is scanned on every bind.
            val isSelectedItem = selectedItems.any { it.id == item.id }
            holder.bind(item, isSelectedItem)
        }
    }

}
