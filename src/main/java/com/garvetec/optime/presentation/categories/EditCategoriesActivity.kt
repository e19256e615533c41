/*
 * Hosts the category list screen by showing an EditCategoriesFragment in the fragment container.
 * It titles the toolbar by whether the starting intent asked for select mode, and it sets
 * lock-screen window flags from preferences. The companion holds the intent extra keys and the
 * request code shared with the fragment. The fragment reads SELECT_MODE_ARG from this activity's
 * intent and hands back CATEGORY_ID_ARG as the result.
 */
package com.garvetec.optime.presentation.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.Dependencies
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.presentation.auth.AuthActivity
import com.google.android.material.appbar.MaterialToolbar

class EditCategoriesActivity : AuthActivity() {
    /**
     * Set once at construction and again in onCreate after the layout is set; applyWindowFlags
     * reads it.
     */
    private var prefs: Prefs = Dependencies.getPrefs(this)

    companion object {
        val SELECT_MODE_ARG = "select_mode"
        val CATEGORY_ID_ARG = "categorty_id"
        val RQ_SELECT_CATEGORY = 531

        fun  start(context: Context){
            context.startActivity(Intent(context,EditCategoriesActivity::class.java))
        }
    }

    /**
     * Replaces whatever fragment is in the container without adding to the back stack; fades play
     * on enter and exit, popup animations on pop.
     */
    fun changeFragment(f: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.abc_fade_in, R.anim.abc_fade_out,
            R.anim.abc_popup_enter, R.anim.abc_popup_exit
        )
        fragmentTransaction.replace(R.id.fragmentContainer, f)
        fragmentTransaction.commit()
    }

    private fun applyWindowFlags() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)

        // FLAG_SHOW_WHEN_LOCKED is added only when the tracking-after-lock-screen preference is
        // off, while the keyguard flag is added either way.
        if (!prefs.trackingAfterLockScreenEnabled)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_categories)
        prefs = Dependencies.getPrefs(this)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            changeFragment(
                EditCategoriesFragment()
            )
        }
        supportActionBar!!.title = if (intent.getBooleanExtra(SELECT_MODE_ARG, false))
            getString(R.string.select_category_title)
        else
            getString(R.string.edit_categories_title)

        applyWindowFlags()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }
}
