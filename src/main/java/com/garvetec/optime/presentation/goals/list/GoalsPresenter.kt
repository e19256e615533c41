/*
 * Injected presenter whose only job is to pass analytics event ids from the view to
 * FirebaseEvents.
 */
package com.garvetec.optime.presentation.goals.list

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class GoalsPresenter @Inject constructor(
    private val firebaseEvents: FirebaseEvents
) : MvpBasePresenter<GoalsContract.View>(),
    GoalsContract.Presenter {

    override fun logFirebaseEvent(eventId: String) {
        firebaseEvents.logEvent(eventId)
    }
}
