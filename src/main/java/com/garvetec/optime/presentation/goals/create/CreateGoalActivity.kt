/*
 * Hosts the step-by-step flow for creating or editing a goal. A GoalViewModel passed to start() as
 * a parcelable extra selects editing, which sets the edit title and opens the target-value
 * fragment in GOAL_EDITING mode; without it the flow begins at CreateGoalStartFragment. Fragments
 * move the flow on by calling onNextButtonClicked, which swaps in the next fragment.
 */
package com.garvetec.optime.presentation.goals.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.extensions.replaceFragment
import com.garvetec.optime.presentation.BaseActivity
import com.garvetec.optime.presentation.goals.GoalTargetValueScreenPurpose
import com.garvetec.optime.presentation.goals.GoalViewModel
import com.garvetec.optime.presentation.goals.create.start.CreateGoalStartFragment
import com.garvetec.optime.presentation.goals.create.target.CreateGoalTargetValueFragment
import com.google.android.material.appbar.MaterialToolbar

class CreateGoalActivity : BaseActivity(), OnNextButtonClickListener {

    companion object {
        const val GOAL_EXTRA = "GOAL_EXTRA"

        @JvmStatic
        fun start(context: Context, model: GoalViewModel? = null) {
            val intent = Intent(context, CreateGoalActivity::class.java).apply {
                model?.let { putExtra(GOAL_EXTRA, it) }
            }
            context.startActivity(intent)
        }
    }

    override fun trackScreen() {
    }

    /**
     * The toolbar is looked up in the content view, so this must run after setContentView.
     */
    fun setupToolbar(model: GoalViewModel?) {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (model == null) {
            setTitle(R.string.create_goal)
        } else {
            setTitle(R.string.edit_goal)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_goal)

        val model = intent.getParcelableExtra<GoalViewModel>(GOAL_EXTRA)

        setupToolbar(model)

        // On recreation the fragment manager restores the current step itself, so skipping this
        // keeps the flow from restarting at its first fragment.
        if (savedInstanceState == null) {
            val fragment = if(model == null) {
                CreateGoalStartFragment.newInstance()
            } else {
                CreateGoalTargetValueFragment.newInstance(model, GoalTargetValueScreenPurpose.GOAL_EDITING)
            }
            // The first fragment stays off the back stack, so pressing back from it closes the
            // activity instead of leaving an empty container.
            replaceFragment(fragment = fragment, addToBackStack = false)
        }
    }

    /**
     * Later steps use replaceFragment's default back-stack setting.
     */
    override fun onNextButtonClicked(nextFragment: Fragment) {
        replaceFragment(fragment = nextFragment)
    }
}
