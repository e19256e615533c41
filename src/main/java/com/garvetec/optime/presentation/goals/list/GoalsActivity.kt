package com.garvetec.optime.presentation.goals.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.extensions.replaceFragment
import com.garvetec.optime.presentation.DrawerActivity
import com.garvetec.optime.presentation.goals.create.OnNextButtonClickListener

/**
 * Allows you to view and manage goals.
 */
class GoalsActivity : DrawerActivity(),
    OnNextButtonClickListener {

    companion object {

        /**
         * Opens this activity with passed context.
         * Call this method if you want to open this screen from somewhere in your application.
         *
         * @param context context used to start the activity
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GoalsActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so it is already in place while the
        // superclass initialises.
        setContentView(R.layout.activity_goals)
        super.onCreate(savedInstanceState)
        setTitle(R.string.navigation_goals)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation to avoid duplicates.
        if (savedInstanceState == null) {
            replaceFragment(fragment = GoalsFragment.newInstance(), addToBackStack = false)
        }
    }

    override fun showBottomNavigation(): Boolean {
        setBottomNavigationSelectedItem(R.id.action_goals)
        return true
    }

    override fun trackScreen() {
        firebaseEvents.logEvent("vs_goals")
    }

    /**
     * Callback method, it will be called when user wants to navigate to next screen.
     *
     * It replaces fragment to next one.
     *
     * @param nextFragment next fragment that needs to be displayed
     */
    override fun onNextButtonClicked(nextFragment: Fragment) {
        // Unlike the first fragment, this one leaves addToBackStack at its default.
        replaceFragment(fragment = nextFragment)
    }
}
