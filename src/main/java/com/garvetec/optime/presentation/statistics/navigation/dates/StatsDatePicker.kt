/*
 * Opens a day, month or year chooser for statistics navigation and hands the chosen values to the
 * caller's goToDateCallback, or shows the purchase dialog to users who are not pro. showDatePicker
 * is the only entry point. It checks the billing state, then branches on pickerMode to one of
 * three show methods, each seeded from startDate. The day path uses the platform DatePickerDialog,
 * while the month and year paths use MonthYearPickerDialog through the fragment manager. Each path
 * sends its result through a companion forwarder that passes the four values on unchanged.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

import androidx.fragment.app.FragmentManager

import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType

import org.joda.time.DateTime

/**
 * pickerMode selects which chooser opens and startDate sets its initial selection. Context is used
 * only by the day dialog, and fragmentManager by the month, year and purchase dialogs.
 */
class StatsDatePicker(private val context: Context, private val goToDateCallback: ((datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit),
                      private val fragmentManager: FragmentManager,
                      private val pickerMode: Int,
                      private val startDate: DateTime) {

    fun showDatePicker() {
        // The pro check comes first, so a non-pro user never sees a chooser, whatever pickerMode
        // is.
        if (!BaseApplication.getInstance().inAppBillingManager.isPro)
            showPurchaseDialog()
        else {
            // 0 and 1 pick a single day, 2 a month, 3 a year
            when (pickerMode) {
                // A pickerMode outside 0 to 3 matches no branch, so nothing is shown.
                0, 1 -> showDayPicker(startDate)
                2 -> showMonthPicker(startDate)
                3 -> showYearPicker(startDate)
            }
        }
    }

    private fun showDayPicker(time: DateTime) {
        // Joda months run 1 to 12 while DatePickerDialog expects 0 to 11, hence the minus one
        // below: March gives 3 - 1 = 2.
        val picker = DatePickerDialog(context,
                { datePicker, year, monthOfYear, dayOfMonth ->
                    onDatePicked(goToDateCallback, datePicker, year, monthOfYear, dayOfMonth)
                },
                time.year,
                time.monthOfYear - 1,
                time.dayOfMonth)
        // Caps the chooser at the current moment so that days after today cannot be picked.
        picker.datePicker.maxDate = DateTime().millis
        picker.show()
    }

    private fun showMonthPicker(time: DateTime) {
        // Passes the same zero-based month as the day chooser. The tag lets the fragment manager
        // tell this dialog apart from the year dialog.
        MonthYearPickerDialog.newInstance(
                { datePicker, year, monthOfYear, dayOfMonth -> onMonthPicked(goToDateCallback, datePicker, year, monthOfYear, dayOfMonth) },
                time.year, time.monthOfYear - 1
        ).show(fragmentManager, "MONTH_PICKER")
    }

    private fun showYearPicker(time: DateTime) {
        MonthYearPickerDialog.newInstance(
                { datePicker, year, monthOfYear, dayOfMonth -> onYearPicked(goToDateCallback, datePicker, year, monthOfYear, dayOfMonth) },
                time.year
        ).show(fragmentManager, "YEAR_PICKER")
    }

    private fun showPurchaseDialog() {
        PurchaseDialogFragment.show(fragmentManager, PurchaseDialogPagerItemViewType.NO_LIMITS)
    }

    companion object {
        private fun onDatePicked(callback: ((datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit),
                                 datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            callback.invoke(datePicker, year, monthOfYear, dayOfMonth)
        }

        private fun onMonthPicked(callback: ((datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit),
                                  datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            callback.invoke(datePicker, year, monthOfYear, dayOfMonth)
        }

        private fun onYearPicked(callback: ((datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit),
                                 datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            callback.invoke(datePicker, year, monthOfYear, dayOfMonth)
        }
    }
}
