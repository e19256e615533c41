/*
 * Floating action button that shrinks while pressed and springs back on release, with its tint set
 * through setColor. The interpolator strengths, the pressed scale and the color come from the
 * BouncingFab styleable and are checked when the view is inflated. The touch listener only
 * animates and never consumes the event, so clicks still reach the button's click listener.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorInt;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BouncingFab extends FloatingActionButton {

    public DecelerateInterpolator decelerateInterpolator;
    public OvershootInterpolator overshootInterpolator;
    public float minScale;

    public BouncingFab(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BouncingFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BouncingFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their index in R.styleable.BouncingFab, with defaults of 1 for
        // deceleration, 10 for overshoot, 0.8 for the pressed scale and the accent color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BouncingFab);

        float deccelerator = attributes.getFloat(1, 1f);
        float overshooter = attributes.getFloat(3, 10f);
        minScale = attributes.getFloat(2, 0.8f);

        setColor(attributes.getColor(0, ResUtils.getColor(R.color.colorAccent)));

        // Invalid values throw IllegalStateException during inflation; the minimum scale must lie
        // within 0 to 1 inclusive.
        if (deccelerator < 0) {
            throw new IllegalStateException("bfDeccelerator must be positive");
        }

        if(overshooter < 0) {
        throw new IllegalStateException("bfOvershooter mus be positive");
    }

        if(minScale < 0 || minScale > 1) {
        throw new IllegalStateException("bfMinScale must be betwwen 0 and 1");
    }

        decelerateInterpolator = new DecelerateInterpolator(deccelerator);
        overshootInterpolator = new OvershootInterpolator(overshooter);

        attributes.recycle();
        setOnTouchListener(this::onTouchScale);
    }

    /**
     * Press scales down to minScale with deceleration; release or cancel scales back to 1 with
     * overshoot, which gives the bounce.
     */
    private boolean onTouchScale(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.animate().setInterpolator(decelerateInterpolator)
                        .scaleX(minScale)
                        .scaleY(minScale);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                view.animate().setInterpolator(overshootInterpolator)
                        .scaleX(1)
                        .scaleY(1);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

    /**
     * A single-color tint list, used for every state of the button.
     */
    public void setColor(@ColorInt int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
