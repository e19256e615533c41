/*
 * Gives TextWatcher empty callbacks, so subclasses override only the methods they need.
 */
package com.garvetec.optime.infrastructure.utils

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
