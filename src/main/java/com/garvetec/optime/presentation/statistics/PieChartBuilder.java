/*
 * Configures and fills an MPAndroidChart PieChart held in a field. initChart sets a fixed look
 * once and registers the selection listener; setChartData then loads data, clears old highlights,
 * selects the first slice and animates.
 */
package com.garvetec.optime.presentation.statistics;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvetec.optime.R;
import com.google.android.material.color.MaterialColors;

public class PieChartBuilder
{
    public PieChart chart;

    public PieChartBuilder(PieChart chart)
    {
        this.chart = chart;
    }

    public void initChart(OnChartValueSelectedListener listener)
    {
        chart.setUsePercentValues(true);
        chart.setDescription(null);

        chart.setDrawSliceText(true);
        chart.setClickable(false);
        // Hole radius is a percent of the chart radius; the hole color is set to transparent at
        // the end of this method.
        chart.setHoleRadius(65f);

        chart.setCenterTextSize(16f);
        chart.setCenterTextColor(MaterialColors.getColor(chart, R.attr.colorOnSurface));
        chart.getLegend().setEnabled(false);
        chart.setOnChartValueSelectedListener(listener);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDrawCenterText(false);
        chart.highlightValue(-1, -1);
        chart.setHoleColor(ContextCompat.getColor(chart.getContext(), android.R.color.transparent));
    }
    public void setChartData(PieData data)
    {
        chart.setData(data);
        chart.highlightValues(null);
        float duration = 1400;
        chart.setAlpha(1);
        chart.setHighlightPerTapEnabled(true);
        // Only highlights when the set has entries; the true flag makes the chart call the
        // listener registered in initChart, so the first slice's selection is reported at once.
        if (data.getDataSet().getEntryCount() > 0)
            chart.highlightValue(0, 0, true);

        // Animates along the Y axis for 1400 ms with ease-in-out.
        chart.animateY( (int) duration, Easing.EasingOption.EaseInOutQuad);

        chart.setDrawEntryLabels(false);
        // Center text, turned off in initChart, is switched on here, so it shows only once data is
        // set.
        chart.setDrawCenterText(true);

        chart.invalidate();
    }

}
