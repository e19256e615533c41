// Stand-in for MPAndroidChart's LineChart (not served here): draws its lines with the axis labels its formatters give.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a plain polyline with left-axis and x labels. Circles, values, grid and
 * axis lines, the right axis, highlights and zooming are never drawn or handled here, unlike
 * MPAndroidChart, so setScaleEnabled changes nothing.
 */
public class LineChart extends Chart<LineData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    /** Lines span the axes' minimum to maximum; y labels sit left, x labels under each point. */
    @Override
    protected void onDraw(Canvas canvas) {
        float xMin = mXAxis.getAxisMinimum();
        float xRange = mXAxis.getAxisMaximum() - xMin;
        float yMin = mAxisLeft.getAxisMinimum();
        float yRange = mAxisLeft.getAxisMaximum() - yMin;
        // The range comes only from setAxisMinimum and setAxisMaximum, both 0 by default, whereas
        // MPAndroidChart works it out from the data.
        if (mData == null || xRange <= 0f || yRange <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10f * density);
        float textSize = mPaint.getTextSize();
        float left = mAxisLeft.isEnabled() ? mPaint.measureText(label(mAxisLeft, yMin + yRange)) + 4f * density : 0f;
        float top = textSize;
        float bottom = getHeight() - (mXAxis.isEnabled() ? 2f * textSize : 0f);
        float width = getWidth() - left;
        float height = bottom - top;

        mPaint.setStyle(Paint.Style.FILL);
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.LEFT);
            int count = Math.max(2, mAxisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = yMin + yRange * i / (count - 1);
                canvas.drawText(label(mAxisLeft, value), 0f, bottom - height * i / (count - 1) + textSize / 3f, mPaint);
            }
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = left + (entry.getX() - xMin) / xRange * width;
                float y = bottom - (entry.getY() * mPhaseY - yMin) / yRange * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (s == 0 && mXAxis.isEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mXAxis.getTextColor());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label(mXAxis, entry.getX()), x, bottom + 1.5f * textSize, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, mPaint);
        }
    }
}
