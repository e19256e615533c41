// Stand-in for MPAndroidChart's IDataSet (not served here): a list of entries with their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    float getXMin();

    float getXMax();
}
