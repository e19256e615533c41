/*
 * Binds an activity through the parent holder, then, after layout, sizes the shadow view to the
 * card's measured width and to a given percentage of its height.
 */
package com.garvetec.optime.presentation.activites

import android.view.View
import com.bignerdranch.android.multiselector.MultiSelector
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel

/**
 * Activity view holder for the lock screen
 */
class LockScreenActivityViewHolder(
        itemView: View,
        multiSelector: MultiSelector
) : ActivityViewHolder(itemView, multiSelector) {

    companion object {
        // Shadow height is the given percentage of the card height
        private fun resizeShadowView(
                itemView: View,
                holder: LockScreenActivityViewHolder,
                position: Int
        ) {
            val shadowView = itemView.findViewById<View>(R.id.shadowView)
            // The params are changed and then set back, which makes the shadow view lay itself out
            // again with the new size.
            val layoutParams = itemView.findViewById<View>(R.id.shadowView).layoutParams
            layoutParams.width = holder.cardView.measuredWidth
            // Integer math: a card 200 px high with a percentage of 45 gives 200 * 45 / 100 = 90
            // px, and values over 100 make the shadow taller than the card.
            layoutParams.height = holder.cardView.measuredHeight * position / 100
            shadowView.layoutParams = layoutParams
        }
    }

    fun scheduleShadowResize(position: Int) {
        val holder = this
        // Posting waits until after layout, when the card has been measured; run at once, the
        // sizes could still be zero.
        itemView.findViewById<View>(R.id.shadowView).post {
            resizeShadowView(itemView, holder, position)
        }
    }

    fun bindView(activity: ActivityModel, position: Int) {
        super.bindView(activity)
        scheduleShadowResize(position)
    }
}
