// Stand-in for MPAndroidChart's IValueFormatter (not served here): turns an entry's value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    /**
     * This takes no ViewPortHandler argument, unlike MPAndroidChart's.
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
