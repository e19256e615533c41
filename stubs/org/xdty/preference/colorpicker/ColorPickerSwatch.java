// Stand-in for org.xdty.preference.colorpicker's ColorPickerSwatch (not served here): one round colour button, ringed when it is the current colour.
package org.xdty.preference.colorpicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ColorPickerSwatch extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        if (checked) {
            oval.setStroke(Math.round(4 * getResources().getDisplayMetrics().density), 0x99000000);
        }
        setBackground(oval);
        // Unlike the library's swatch, there is no null check here: a null listener throws on
        // click.
        setOnClickListener(v -> listener.onColorSelected(color));
    }
}
