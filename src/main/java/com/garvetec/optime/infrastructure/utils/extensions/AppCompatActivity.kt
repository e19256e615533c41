/*
 * Swaps a fragment into a container, R.id.container by default, with fade and popup animations,
 * and adds it to the back stack unless told not to.
 */
package com.garvetec.optime.infrastructure.utils.extensions

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garvetec.optime.R

fun AppCompatActivity.replaceFragment(
        @IdRes containerId: Int = R.id.container,
        fragment: Fragment,
        backStackName: String? = null,
        addToBackStack: Boolean = true
) {
    supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_popup_enter, R.anim.abc_popup_exit)
            .replace(containerId, fragment).let {
                // let keeps the chain going to commit whether or not the back stack entry is
                // added.
                if (addToBackStack) it.addToBackStack(backStackName) else it
            }.commit()
}
