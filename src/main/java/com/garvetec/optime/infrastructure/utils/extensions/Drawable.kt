/*
 * Calls the drawable's own mutate before applying the changes, so they do not reach other users of
 * the same resource.
 */
package com.garvetec.optime.infrastructure.utils.extensions

import android.graphics.drawable.Drawable

fun <T : Drawable> T.mutate(function: T.() -> Unit) {
    mutate()
    function.invoke(this)
}
