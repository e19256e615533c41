// Stand-in for MPAndroidChart's PieChart (not served here): draws its slices as a ring and reports tapped slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Draws the slices as arcs of one ring, clockwise from the top, then the hole and its centre text,
 * and turns a finger lift over a slice into a highlight through Chart.highlightValue. Slice
 * labels, values, slice gaps and the shift of a selected slice are never drawn here, so the
 * percent and label switches change nothing.
 */
public class PieChart extends Chart<PieData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean mUsePercentValues;
    private boolean mDrawSliceText = true;
    private boolean mDrawEntryLabels = true;
    private boolean mRotationEnabled = true;
    private boolean mDrawCenterText = true;
    /** Hole radius in percent of the chart radius. */
    private float mHoleRadius = 50f;
    private int mHoleColor = Color.WHITE;
    private CharSequence mCenterText = "";

    public PieChart(Context context) {
        super(context);
        setCenterTextSize(12f);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCenterTextSize(12f);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /**
     * Nothing rotates in this stub whatever is set, whereas MPAndroidChart lets a drag turn the
     * pie by default.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    /** Size in sp. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float hole = radius * mHoleRadius / 100f;
        float total = mData == null ? 0f : total(mData.getDataSet());
        if (total > 0f) {
            PieDataSet set = mData.getDataSet();
            float ringRadius = (radius + hole) / 2f;
            RectF ring = new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radius - hole);
            // Slices run clockwise from the top.
            float angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = set.getEntryForIndex(i).getY() / total * 360f * mPhaseY;
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(ring, angle, sweep, false, mPaint);
                angle += sweep;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mHoleColor);
        canvas.drawCircle(cx, cy, hole, mPaint);
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0 && hole > 0f) {
            StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, (int) (hole * 1.4f),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - layout.getWidth() / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap on a slice selects it; a tap elsewhere clears the selection. Both tell the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighlightPerTapEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Any gesture that ends in a lift counts, drags included, whereas MPAndroidChart selects
        // only on a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(sliceAt(event.getX(), event.getY()), 0, true);
        }
        return true;
    }

    private int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float distance = (float) Math.hypot(dx, dy);
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (distance > radius || distance < radius * mHoleRadius / 100f || total <= 0f) {
            return -1;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360);
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getY() / total * 360f;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }
}
