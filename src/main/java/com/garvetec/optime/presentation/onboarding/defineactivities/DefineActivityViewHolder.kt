/*
 * Binds one activity row: the colour, icon, name and checkbox state come from the ActivityModel. A
 * click reports the toggled state and the row's adapter position through the onCheckBoxClicked
 * callback supplied by the creator.
 */
package com.garvetec.optime.presentation.onboarding.defineactivities

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class DefineActivityViewHolder(view: View, private val onCheckBoxClicked: (ActivityModel, Boolean, Int) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(activityViewModel: ActivityModel, isSelected: Boolean) {
        itemView.findViewById<MaterialCardView>(R.id.circleView).setCardBackgroundColor(activityViewModel.color)
        itemView.findViewById<ShapeableImageView>(R.id.iconView).setImageResource(activityViewModel.iconResourceId)
        itemView.findViewById<MaterialTextView>(R.id.titleView).text = activityViewModel.name
        val checkBox = itemView.findViewById<MaterialCheckBox>(R.id.checkBox)
        checkBox.isChecked = isSelected

        // The listener captures isSelected as bound and keeps that value until bind runs again;
        // e.g. a row bound unchecked reports true on every click.
        checkBox.setOnClickListener { v: View -> onCheckBoxClick(activityViewModel, isSelected, v) }
    }

    private fun onCheckBoxClick(activityViewModel: ActivityModel, isSelected: Boolean, v: View) {
        // adapterPosition is read at click time, not at bind time, so it follows later moves of
        // the row.
        onCheckBoxClicked.invoke(activityViewModel, !isSelected, adapterPosition)
    }
}
