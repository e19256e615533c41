// Stand-in for MPAndroidChart's Easing (not served here): the easing curves the app animates charts with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad,
        EaseOutCirc;

        @Override
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInOutQuad:
                    return t < 0.5f ? 2f * t * t : 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f;
                default:
                    return (float) Math.sqrt(1f - (t - 1f) * (t - 1f));
            }
        }
    }
}
