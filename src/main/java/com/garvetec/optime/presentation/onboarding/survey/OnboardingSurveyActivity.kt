/*
 * Onboarding survey screen with five answer buttons. Each button logs its own analytics event,
 * opens FirstTrackActivity and finishes this activity, so every answer leads to the same next
 * screen and only the logged event differs. The screen itself reports a separate view event
 * through trackScreen. The companion start launches the survey with no extras, so the screen needs
 * no input.
 */
package com.garvetec.optime.presentation.onboarding.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garvetec.optime.R
import com.garvetec.optime.presentation.BaseActivity
import com.garvetec.optime.presentation.onboarding.firsttrack.FirstTrackActivity
import com.google.android.material.button.MaterialButton

class OnboardingSurveyActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding_survey)

        // Must follow setContentView, because the lookups in bindSurveyButtons need the inflated
        // layout. Before it, findViewById returns null and setOnClickListener would throw.
        bindSurveyButtons()
    }

    /**
     * Maps the five layout buttons, in order, to the apps-usage, freelance, wasted-time,
     * general-stats and other answers.
     */
    fun bindSurveyButtons() {
        findViewById<MaterialButton>(R.id.surveyButton1).setOnClickListener { onAppsUsageSelected() }
        findViewById<MaterialButton>(R.id.surveyButton2).setOnClickListener { onFreelanceSelected() }
        findViewById<MaterialButton>(R.id.surveyButton3).setOnClickListener { onWastedTimeSelected() }
        findViewById<MaterialButton>(R.id.surveyButton4).setOnClickListener { onGeneralStatsSelected() }
        findViewById<MaterialButton>(R.id.surveyButton5).setOnClickListener { onOtherSelected() }
    }

    /**
     * Every handler runs the same steps: log, start FirstTrackActivity, finish. Finishing removes
     * the survey from the back stack, so Back from the first-track screen does not return here.
     */
    private fun onAppsUsageSelected() {
        firebaseEvents.logEvent("c_onboarding_survey_apps_usage")
        startActivity(Intent(this, FirstTrackActivity::class.java))
        finish()
    }

    private fun onFreelanceSelected() {
        firebaseEvents.logEvent("c_onboarding_survey_freelance")
        startActivity(Intent(this, FirstTrackActivity::class.java))
        finish()
    }

    private fun onWastedTimeSelected() {
        firebaseEvents.logEvent("c_onboarding_survey_wasted_time")
        startActivity(Intent(this, FirstTrackActivity::class.java))
        finish()
    }

    private fun onGeneralStatsSelected() {
        firebaseEvents.logEvent("c_onboarding_survey_general_stats")
        startActivity(Intent(this, FirstTrackActivity::class.java))
        finish()
    }

    private fun onOtherSelected() {
        firebaseEvents.logEvent("c_onboarding_survey_other")
        startActivity(Intent(this, FirstTrackActivity::class.java))
        finish()
    }

    /**
     * Logs the screen view under its own event name, separate from the per-answer click events.
     */
    override fun trackScreen() {
        firebaseEvents.logEvent("vs_onboarding_survey")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingSurveyActivity::class.java))
        }
    }
}
