/*
 * Grid RecyclerView that picks its span count from its measured width and a fixed column width.
 * For example, a width of 1080 px and a column width of 300 px give 1080 / 300 = 3 spans, while a
 * width of 200 px gives max(1, 0) = 1.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {

    public GridLayoutManager layoutManager;
    public int columnWidth = -1;

    public AutofitRecyclerView(final Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutofitRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutofitRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Reads android:columnWidth; it stays -1 when the attribute or the AttributeSet is absent.
     */
    public final void initAttributes(final Context context, final AttributeSet attrs) {
        int columnWidth = -1;
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth,
            };

            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);

            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        setColumnWidth(columnWidth);
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Without a valid column width no grid manager was created, so the span count is left
        // alone.
        if (columnWidth > 0) {
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

    /**
     * Values of 1 or less are ignored; each accepted call installs a new one-span
     * GridLayoutManager that onMeasure then resizes.
     */
    public void setColumnWidth(final int columnWidth) {
        if (columnWidth > 1) {
            this.columnWidth = columnWidth;
            layoutManager = new GridLayoutManager(getContext(), 1);
            setLayoutManager(layoutManager);
        }
    }
}
