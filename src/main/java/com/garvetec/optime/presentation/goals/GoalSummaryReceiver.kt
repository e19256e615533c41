/*
 * Handles the weekly goal-summary alarm broadcast. Off the main thread it injects its
 * dependencies, checks the summary preference, and posts one notification per stored goal, using
 * that goal's tracked time for last week.
 */
package com.garvetec.optime.presentation.goals

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.garvetec.optime.application.ApplicationComponent
import com.garvetec.optime.application.SaveMyTimeApplication
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.Dependencies
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository

import java.util.concurrent.Executors

import javax.inject.Inject

class GoalSummaryReceiver : BroadcastReceiver() {

    @Inject
    lateinit var getGoalTrackedTimeHandler: GetGoalTrackedTimeHandler

    @Inject
    lateinit var goalsRepository: GoalsRepository

    override fun onReceive(context: Context, intent: Intent) {
        // onReceive returns at once on the main thread, and this work runs on a newly created
        // single-thread executor.
        Executors.newSingleThreadExecutor().execute {
            val component: ApplicationComponent = SaveMyTimeApplication.getAppComponent(context)
            // The lateinit fields stay unset until this injection runs inside the task, so it must
            // come before they are read.
            component.goalsComponent.inject(this)
            val prefs: Prefs = Dependencies.getPrefs(context)

            if (prefs.goalSummaryNotificationEnabled) {
                // !! throws if the repository returns null; an empty list posts nothing.
                val goalModels: List<GoalModel> = goalsRepository.all!!
                for (model in goalModels) {
                    val lastWeekTrackedTime = getGoalTrackedTimeHandler.getLastWeekGoalTrackedTime(model)
                    GoalSummaryNotification.notify(context, lastWeekTrackedTime, model)
                }
            }
        }
    }
}
