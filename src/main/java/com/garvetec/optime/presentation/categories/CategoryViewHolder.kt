/*
 * Fills one row of the category list with a color swatch from the category's hex color, its name,
 * and either its activity names or a fallback text. Taps on the row and on the select button are
 * passed to the caller's callbacks together with the bound item.
 */
package com.garvetec.optime.presentation.categories

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.extensions.inflate
import com.garvetec.optime.infrastructure.utils.extensions.setVisible
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.item_category.view.*

class CategoryViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_category)) {
    fun bind(
        item: CategoryListItem,
        clickFunc: (item: CategoryListItem) -> Unit,
        isSelectVisible: Boolean,
        selectFunc: (item: CategoryListItem) -> Unit
    ): MaterialButton {
        with(itemView) {
            // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse,
            // so one bad color fails the whole bind.
            colorCircle.setCardBackgroundColor(Color.parseColor(item.category.hexColor))
            name.text = item.category.name
            // With activities named Run and Swim the description reads "Run, Swim"; an empty list
            // shows the no-activities string instead.
            description.text = if (item.activities.isNotEmpty()) {
                TextUtils.join(", ", item.activities.map { it.name })
            } else {
                context.getString(R.string.no_activities_info)
            }
            rootView.setOnClickListener {
                clickFunc(item)
            }
            btnSelect.apply {
                // The select button is shown or hidden on every bind, so recycled rows do not keep
                // a previous row's visibility.
                setVisible(isSelectVisible)
                setOnClickListener {
                    selectFunc(item)
                }
            }
        }
        return itemView.btnSelect
    }
}
