/*
 * Shows a dialog with a month picker and a year picker, or the year picker alone, and reports the
 * choice through a DatePickerDialog.OnDateSetListener. The newInstance factories set the starting
 * month, the year and the year-only flag. onCreateDialog builds the pickers from those fields, and
 * onSaveInstanceState writes them to the bundle so a recreated dialog reopens on the same values.
 * Internally the month runs 1 to 12, while callers pass and receive a 0-based month, as
 * DatePickerDialog does.
 */
package com.garvetec.optime.presentation.statistics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.garvetec.optime.R;

import org.joda.time.DateTime;

public class MonthYearPickerDialog extends DialogFragment {

    private int month;
    private int year;

    /**
     * Not written to the saved state, so a dialog recreated by the system has no listener unless
     * one is set again. Pressing OK then reports nothing.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    private boolean yearOnly;

    private static final String STATE_MONTH = "month";
    private static final String STATE_YEAR = "year";
    private static final String STATE_YEAR_ONLY = "yearOnly";

    /**
     * Year-only variant. The month is fixed at 1, so OK later reports month 0.
     */
    public static MonthYearPickerDialog newInstance(DatePickerDialog.OnDateSetListener listener, int year) {
        MonthYearPickerDialog dialog = new MonthYearPickerDialog();
        dialog.setYearOnly(true);
        dialog.setMonth(1);
        dialog.setYear(year);
        dialog.setListener(listener);

        return dialog;
    }

    /**
     * Month is 0-based here and stored as month + 1, so passing 0 shows month 1 in the picker.
     */
    public static MonthYearPickerDialog newInstance(DatePickerDialog.OnDateSetListener listener, int year, int month) {
        MonthYearPickerDialog dialog = new MonthYearPickerDialog();
        dialog.setYearOnly(false);
        dialog.setMonth(month + 1);
        dialog.setYear(year);
        dialog.setListener(listener);

        return dialog;
    }


    public void setYearOnly(boolean yearOnly) {
        this.yearOnly = yearOnly;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.dateSetListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_MONTH, month);
        outState.putInt(STATE_YEAR, year);
        outState.putBoolean(STATE_YEAR_ONLY, yearOnly);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values override whatever the factory set. The current field values serve only
            // as fallbacks for missing keys.
            month = savedInstanceState.getInt(STATE_MONTH, month);
            year = savedInstanceState.getInt(STATE_YEAR, year);
            yearOnly = savedInstanceState.getBoolean(STATE_YEAR_ONLY, yearOnly);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        @SuppressLint("InflateParams") View dialog = inflater.inflate(R.layout.month_year_picker, null);

        final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        monthPicker.setValue(month);

        // Years run from 2000 up to the current year.
        yearPicker.setMinValue(2000);
        yearPicker.setMaxValue(new DateTime().getYear());
        yearPicker.setValue(year);

        if (yearOnly)
            monthPicker.setVisibility(View.GONE);

        builder.setView(dialog)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (dateSetListener != null)
                            dateSetListener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue() - 1, 0);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MonthYearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }


}
