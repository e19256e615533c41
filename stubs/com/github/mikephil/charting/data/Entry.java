// Stand-in for MPAndroidChart's Entry (not served here): one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private final float mX;

    public Entry(float x, float y) {
        super(y);
        mX = x;
    }

    public float getX() {
        return mX;
    }
}
