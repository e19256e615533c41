// Stand-in for org.xdty.preference.colorpicker's ColorPickerDialog (not served here): a grid of colour swatches; a tap reports the colour and closes.
package org.xdty.preference.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

/**
 * newInstance keeps the title, colours, selected colour and column count in the fragment arguments
 * and ignores the size argument. onCreateDialog reads those arguments back to lay out one swatch
 * per colour in a scrolling grid, and marks each swatch that equals the selected colour.
 */
public class ColorPickerDialog extends DialogFragment {
    public static final int SIZE_SMALL = 2;
    private static final String KEY_TITLE_ID = "title_id";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED_COLOR = "selected_color";
    private static final String KEY_COLUMNS = "columns";
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    /** Both callers ask for SIZE_SMALL, the one swatch size this stand-in draws. */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE_ID, titleResId);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED_COLOR, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        float density = getResources().getDisplayMetrics().density;
        int swatchSize = Math.round(48 * density);
        int margin = Math.round(6 * density);
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(args.getInt(KEY_COLUMNS));
        for (int color : args.getIntArray(KEY_COLORS)) {
            ColorPickerSwatch swatch = new ColorPickerSwatch(getActivity(), color,
                    color == args.getInt(KEY_SELECTED_COLOR), this::onSwatchClicked);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatchSize;
            params.height = swatchSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        ScrollView scroll = new ScrollView(getActivity());
        scroll.setPadding(0, 2 * margin, 0, 2 * margin);
        scroll.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(KEY_TITLE_ID))
                .setView(scroll)
                .create();
    }

    private void onSwatchClicked(int color) {
        // The listener is not kept when the system recreates the dialog.
        if (mListener != null) {
            mListener.onColorSelected(color);
        }
        dismiss();
    }
}
