/*
 * Measures every page child itself before ViewPager does, then replaces the height spec with an
 * exact one equal to the tallest child.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that takes the height of its tallest page instead of filling its parent, so it can
 * sit in a wrap_content dialog.
 */
public class HeightWrappingViewPager extends ViewPager {

    public HeightWrappingViewPager(Context context) {
        super(context);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Each page is measured at the pager's width with no height limit; the tallest one wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the pages ViewPager currently holds as children count, which are those within
            // its offscreen page limit; pages not yet created add nothing.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: pages 120 and 300 pixels tall give EXACTLY 300. With no children, or only zero
        // heights, the incoming spec is kept unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
