/*
 * Lists activities on the lock screen, each paired with an int that its holder turns into a shadow
 * height percentage. The superclass gets only the activities, and each bind runs the normal
 * binding before the lock-screen binding.
 */
package com.garvetec.optime.presentation.activites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.android.multiselector.MultiSelector
import com.garvetec.optime.R
import com.garvetec.optime.domain.model.v3.ActivityModel

/**
 * Activities adapter for the lock screen
 */
class LockScreenActivitiesAdapter(
        context: Context,
        val items: List<Pair<ActivityModel, Int>>,
        multiSelector: MultiSelector
) : ActivitiesAdapter(context, ArrayList(items.map { it.first }), multiSelector) {

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Both lists are rebuilt on every bind, and position indexes them directly, so items must
        // keep the same order as the list given to the superclass.
        val activities = items.map { it.first }
        val seconds = items.map { it.second }
        (holder as LockScreenActivityViewHolder).bindView(activities[position], seconds[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockScreenActivityViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false)
        // Returning this holder type is what lets the cast in onBindViewHolder succeed.
        return LockScreenActivityViewHolder(v, multiSelector)
    }
}
