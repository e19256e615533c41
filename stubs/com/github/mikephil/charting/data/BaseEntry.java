// Stand-in for MPAndroidChart's BaseEntry (not served here): a y value with an attached object.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float mY;
    private Object mData;

    public BaseEntry(float y) {
        mY = y;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
