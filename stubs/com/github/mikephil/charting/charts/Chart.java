// Stand-in for MPAndroidChart's Chart (not served here): a plain View that keeps its data, settings and selected value.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Keeps the data, the selection and the animation phase that LineChart and PieChart read when they
 * draw. With no data neither subclass draws MPAndroidChart's no-data text, and the stored
 * highlights are never drawn, whereas MPAndroidChart marks the selected value.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    /** Grows from 0 to 1 while animateY runs; drawn y values are scaled by it. */
    protected float mPhaseY = 1f;
    protected boolean mHighlightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Replaces the highlights without telling the listener; null clears them. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, false);
    }

    /** A data-set index outside the data clears the highlight. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        boolean inData = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount();
        highlightValue(inData ? new Highlight(x, dataSetIndex) : null, callListener);
    }

    protected void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null ? null : mData.getEntryForHighlight(highlight);
        mIndicesToHighlight = entry == null ? null : new Highlight[]{highlight};
        if (callListener && mSelectionListener != null) {
            if (entry == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        animator.start();
    }
}
