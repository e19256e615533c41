/*
 * Binds one onboarding suggestion card from a GoalViewModel: either a goal to spend more time on
 * or a limit to cut down. The sealed base does all view lookup and binding in bind. Each of its
 * two subclasses only supplies the label text, the accent color and the apply-button text.
 * Clicking the apply button hands the bound GoalViewModel to the listener given at construction,
 * and that listener decides what happens next.
 */
package com.garvetec.optime.presentation.onboarding.firstgoal

import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvetec.optime.R
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * Sealed, so only the two nested subclasses exist. Both expect a view inflated from a layout that
 * contains every id bind looks up.
 */
sealed class BaseFirstGoalViewHolder(view: View, val onApplyButtonClickListener: (GoalViewModel) -> Unit) : RecyclerView.ViewHolder(view) {

    @StringRes
    abstract fun getTopLabelRes(): Int

    @ColorRes
    abstract fun getColorRes(): Int

    @StringRes
    abstract fun getApplyButtonTextRes(): Int

    /**
     * Goal variant: its top label and its apply button use the same string resource, and both are
     * tinted with the goal color.
     */
    class FirstGoalViewHolder(view: View, onApplyButtonClickListener: (GoalViewModel) -> Unit)
        : BaseFirstGoalViewHolder(view, onApplyButtonClickListener) {

        override fun getTopLabelRes(): Int = R.string.spend_more_time_on

        override fun getColorRes(): Int = R.color.goal

        override fun getApplyButtonTextRes(): Int = R.string.spend_more_time_on


    }

    class FirstLimitViewHolder(view: View, onApplyButtonClickListener: (GoalViewModel) -> Unit)
        : BaseFirstGoalViewHolder(view, onApplyButtonClickListener) {

        override fun getTopLabelRes(): Int = R.string.get_rid_of_time_wasted_on

        override fun getColorRes(): Int = R.color.limit

        override fun getApplyButtonTextRes(): Int = R.string.get_rid_of_it


    }

    @CallSuper
    fun bind(goalViewModel: GoalViewModel) {
        val view = itemView
        val context = view.context

        val topLabelView = view.findViewById<MaterialTextView>(R.id.topLabelView)
        topLabelView.text = context.getString(getTopLabelRes())

        val viewTypeContainer = view.findViewById<MaterialCardView>(R.id.viewTypeContainer)
        viewTypeContainer.setCardBackgroundColor(ContextCompat.getColor(context, getColorRes()))

        val viewTypeView = view.findViewById<MaterialTextView>(R.id.viewTypeView)
        viewTypeView.text = goalViewModel.type.name

        val titleView = view.findViewById<MaterialTextView>(R.id.titleView)
        goalViewModel.activity.let {
            titleView.text = it.name
        }

        val applyButton = view.findViewById<MaterialTextView>(R.id.applyGoalButton)
        applyButton.setTextColor(ContextCompat.getColor(applyButton.context, getColorRes()))
        applyButton.setText(getApplyButtonTextRes())
        // The click listener is replaced on every bind, so a recycled holder always reports the
        // item it currently shows.
        applyButton.setOnClickListener { onApplyButtonClickListener(goalViewModel) }

    }

}
