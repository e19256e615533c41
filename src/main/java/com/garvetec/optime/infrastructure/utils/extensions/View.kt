/*
 * Helpers for tinting a gradient background and for showing or hiding a view.
 */
package com.garvetec.optime.infrastructure.utils.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.colorizeGradientView(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int) {
    // Throws ClassCastException if the background is not a GradientDrawable.
    val gradient: GradientDrawable = background as GradientDrawable
    gradient.mutate {
        colors = intArrayOf(
            ContextCompat.getColor(this@colorizeGradientView.context, startColorRes),
            ContextCompat.getColor(context, endColorRes)
        )
    }
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setVisible(visible: Boolean) {
    // Hidden views become GONE and take no layout space, and isVisible treats INVISIBLE as not
    // visible.
    visibility = if (visible) View.VISIBLE else View.GONE
}
