/*
 * Fills a header row of the activity list by writing the category name into categoryNameView on
 * each bind.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garvetec.optime.R
import com.google.android.material.textview.MaterialTextView

class DefineActivityCategoryNameViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(categoryName: String) {
        itemView.findViewById<MaterialTextView>(R.id.categoryNameView).text = categoryName
    }
}
