/*
 * A seek bar that ignores touches, so its progress changes only from code.
 */
package com.garvetec.optime.presentation.activites

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar without touch events
 */
class UntouchableSeekBar : AppCompatSeekBar {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle)
            : super(context, attrs, defStyleAttr)

    /**
     * Returning false turns down every touch, so the user cannot drag the thumb.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = false
}
