/*
 * Turns a chart's x-axis value into a label for the period that the tab position in the input
 * params selects: hours of a day, weekdays, days of a month, or months of a year.
 * getFormattedValue rounds the value up to an index and looks it up in the list for the current
 * tab. When the index is past the end of that list, it returns an empty string. The hour and month
 * lists are fixed at construction, the weekday list is rotated on each call, and the days-of-month
 * list is rebuilt on every call from the timespan.
 */
package com.garvetec.optime.presentation.statistics.indepth

import android.content.res.Resources
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.garvetec.optime.R
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class XAxisDateTimeValueFormatter constructor(
  private val inputParams: StatisticsInputParams,
  resources: Resources
) : IAxisValueFormatter {

  /**
   * Twenty-five entries cover indices 0 to 24, one per hour boundary. Every third hour gets a
   * label and the rest stay blank, which keeps the axis readable.
   */
  private var hourLabels = mutableListOf(
    "00:00", "", "", "3:00", "", "", "6:00", "", "",
    "9:00", "", "", "12:00", "", "", "15:00", "", "", "18:00", "",
    "", "21:00", "", "", "24:00"
  )

  /**
   * Ordered Monday first, so the index dayOfWeek minus one matches Joda's numbering, where Monday
   * is 1 and Sunday is 7.
   */
  private var weekdayLabels = mutableListOf(
    resources.getString(R.string.monday_short),
    resources.getString(R.string.tuesday_short),
    resources.getString(R.string.wednesday_short),
    resources.getString(R.string.thursday_short),
    resources.getString(R.string.friday_short),
    resources.getString(R.string.saturday_short),
    resources.getString(R.string.sunday_short)
  )

  /**
   * Twelve entries, one per month, but only January, March, May, July, September and November get
   * text.
   */
  private var monthLabels = mutableListOf(
    resources.getString(R.string.january_short), "",
    resources.getString(R.string.march_short), "",
    resources.getString(R.string.may_short), "",
    resources.getString(R.string.july_short), "",
    resources.getString(R.string.september_short), "",
    resources.getString(R.string.november_short), ""
  )

  private fun buildMonthlyLabels(): List<String> {
    return if (inputParams.tab.position == 2) {
      val formatter = DateTimeFormat.forPattern("dd.MM")
      // Chooses a builder by the number of days in the start date's month, and each builder
      // returns exactly that many entries.
      when (inputParams.timespan.startDate.dayOfMonth().maximumValue) {
        28 -> buildLabelsFor28Days(formatter)
        29 -> buildLabelsFor29Days(formatter)
        30 -> buildLabelsFor30Days(formatter)
        31 -> buildLabelsFor31Days(formatter)
        else -> mutableListOf()
      }
    } else {
      mutableListOf()
    }
  }

  /**
   * In every builder, the label at index i prints the start date plus i days; for example, index
   * 16 here shows startDate.plusDays(16). The last index prints the date one hour before endDate,
   * so each day's bar has its own slot.
   */
  private fun buildLabelsFor28Days(formatter: DateTimeFormatter) = mutableListOf(
    formatter.print(inputParams.timespan.startDate), "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(5)),
    "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(10)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(16)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(22)),
    "", "", "", "",
    formatter.print(inputParams.timespan.endDate.minusHours(1))
  )

  private fun buildLabelsFor29Days(formatter: DateTimeFormatter) = mutableListOf(
    formatter.print(inputParams.timespan.startDate), "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(6)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(12)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(18)),
    "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(23)),
    "", "", "", "",
    formatter.print(inputParams.timespan.endDate.minusHours(1))
  )

  private fun buildLabelsFor30Days(formatter: DateTimeFormatter) = mutableListOf(
    formatter.print(inputParams.timespan.startDate), "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(5)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(11)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(17)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(23)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.endDate.minusHours(1))
  )

  private fun buildLabelsFor31Days(formatter: DateTimeFormatter) = mutableListOf(
    formatter.print(inputParams.timespan.startDate), "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(6)),
    "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(12)), "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(18)), "", "", "", "", "",
    formatter.print(inputParams.timespan.startDate.plusDays(24)), "", "", "", "", "",
    formatter.print(inputParams.timespan.endDate.minusHours(1))
  )

  override fun getFormattedValue(v: Float, axis: AxisBase?): String {
    val currentLabels = when (inputParams.tab.position) {
      0 -> hourLabels
      // The week's bars start on its first day, e.g. Sunday.
      1 -> List(7) { weekdayLabels[(inputParams.timespan.startDate.dayOfWeek - 1 + it) % 7] }
      2 -> buildMonthlyLabels()
      3 -> monthLabels
      else -> emptyList()
    }
    // Rounds up, so a value of 2.3 becomes index 3 and 0.0 stays at 0.
    val valueInt = Math.ceil(v.toDouble()).toInt()
    return if (valueInt < currentLabels.size) {
      currentLabels[valueInt]
    } else {
      ""
    }
  }
}
