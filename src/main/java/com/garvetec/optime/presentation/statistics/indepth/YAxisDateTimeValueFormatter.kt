/*
 * Turns Y-axis values, read as hours, into duration labels for an MPAndroidChart axis. On tab
 * position 0 it prints minutes, so 0.5 becomes 30 followed by the minutes string.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.content.res.Resources
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.garvetec.optime.R
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams

class YAxisDateTimeValueFormatter(val inputParams: StatisticsInputParams,
                                  val resources: Resources) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        if (inputParams.tab.position == 0)
            "${(value * 60).toInt()}${resources.getString(R.string.date_min)}"
        else {
            // Whole hours print as integers (2.0 gives 2), and other values keep one decimal (2.25
            // gives 2.3 or 2.2 depending on rounding).
            if (value % 1 == 0.0f) "${value.toInt()}${resources.getString(R.string.date_hours)}"
            else "${"%.1f".format(value)}${resources.getString(R.string.date_hours)}"
        }
}
