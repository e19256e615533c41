/*
 * Shows a dialog with number pickers for month and year, or for the year alone, and reports the
 * chosen values to a DatePickerDialog.OnDateSetListener. The newInstance factories fill the fields
 * before the dialog is shown, onCreateDialog reads them, or the copies kept in the saved state, to
 * set up the pickers, and the OK button sends the current picker values back through confirmDate.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.garvetec.optime.R;

import org.joda.time.DateTime;

public class MonthYearPickerDialog extends DialogFragment {

    public boolean yearOnly;
    public DatePickerDialog.OnDateSetListener listener;
    public int month;
    public int year;

    private static final String STATE_YEAR_ONLY = "yearOnly";
    private static final String STATE_MONTH = "month";
    private static final String STATE_YEAR = "year";

    /**
     * Year-only mode fixes the month at 1 and hides the month picker, so the listener later
     * receives month index 0.
     */
    public static MonthYearPickerDialog newInstance(DatePickerDialog.OnDateSetListener listener, int year) {
        MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog();
        pickerDialog.setYearOnly(true);
        pickerDialog.setMonth(1);
        pickerDialog.setYear(year);
        pickerDialog.setListener(listener);
        return pickerDialog;
    }

    /**
     * The month argument is zero-based as in DatePickerDialog and is stored one-based to match the
     * 1 to 12 month picker; for example 0 is stored as 1.
     */
    public static MonthYearPickerDialog newInstance(DatePickerDialog.OnDateSetListener listener, int year, int month) {
        MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog();
        pickerDialog.setYearOnly(false);
        pickerDialog.setMonth(month + 1);
        pickerDialog.setYear(year);
        pickerDialog.setListener(listener);
        return pickerDialog;
    }

    private void confirmDate(NumberPicker pickerYear,NumberPicker pickerMonth,DialogInterface dialog,int which) {
        if (listener != null) {
            // A new DatePicker is built only to fill the listener's first parameter; the month is
            // turned back to zero-based and the day is always passed as 0.
            listener.onDateSet(new DatePicker(getContext()),pickerYear.getValue(),pickerMonth.getValue()-1,0);
        }
    }

    private void cancelDialog(DialogInterface dialog,int which) {
        getDialog().cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MonthYearPickerDialog pickerDialog = this;
        // After recreation the fields are restored from the bundle written by onSaveInstanceState,
        // each falling back to its current value if its key is missing.
        if (savedInstanceState != null) {
            yearOnly = savedInstanceState.getBoolean(STATE_YEAR_ONLY, yearOnly);
            month = savedInstanceState.getInt(STATE_MONTH, month);
            year = savedInstanceState.getInt(STATE_YEAR, year);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater =  getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.month_year_picker, null);
        NumberPicker pickerMonth = (NumberPicker) view.findViewById(R.id.picker_month);
        NumberPicker pickerYear = (NumberPicker) view.findViewById(R.id.picker_year);

        pickerMonth.setMinValue(1);
        pickerMonth.setMaxValue(12);
        pickerMonth.setValue(month);
        // Selectable years run from 2000 up to the current year.
        pickerYear.setMinValue(2000);
        pickerYear.setMaxValue(new DateTime().getYear());
        pickerYear.setValue(year);
        if(yearOnly) {
            pickerMonth.setVisibility(View.GONE);
        }
        builder.setView(view)
                .setPositiveButton(R.string.ok, (dialog,which) -> pickerDialog.confirmDate(pickerYear,pickerMonth,dialog,which))
                .setNegativeButton(R.string.cancel,(dialog,which) -> pickerDialog.cancelDialog(dialog,which));

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_YEAR_ONLY, yearOnly);
        outState.putInt(STATE_MONTH, month);
        outState.putInt(STATE_YEAR, year);
    }

    public void setYearOnly(boolean yearOnly) {
        this.yearOnly = yearOnly;
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
