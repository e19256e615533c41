/*
 * Injectable wrapper that starts and stops the weekly goal-summary alarm by calling
 * GoalSummaryNotification with the injected Context.
 */
package com.garvetec.optime.presentation.goals

import android.content.Context

import com.garvetec.optime.domain.model.v3.GoalModel

import javax.inject.Inject

class GoalSummaryNotificationService @Inject constructor(
    private val context: Context
) {

    fun startSchedule(goalModel: GoalModel) {
        GoalSummaryNotification.scheduleNotification(context)
    }

    fun stopSchedule() {
        GoalSummaryNotification.stopSchedule(context)
    }
}
