/*
 * Sets the spacing around each cell of a grid RecyclerView from the item's adapter position, the
 * column count and a pixel gap. With includeEdge, item 0 gets no offsets and every later item is
 * pushed forward by a row, less one slot. The wasLeftColumn field carries state from one call to
 * the next, so the middle-column offsets depend on the order in which items are measured.
 */
package com.garvetec.optime.presentation.activites;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;
    public boolean includeEdge;
    /**
     * Set when the last measured item was in the left column. Only the next middle item reads it,
     * and it is never reset apart from these branches.
     */
    public boolean wasLeftColumn = false;

    public GridItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Item width after the gaps between columns. For example, width 1000, spacing 20 and 3
        // columns give (1000 - 40) / 3 = 320.
        final int itemWidth = (int) (((float) parent.getWidth() - ((float) spacing * (spanCount - 1))) / spanCount);
        // The share each column must give up: 1000 / 3 = 333, minus 320, is 13. Edge columns put
        // this on their inner side.
        final int childWidth = (parent.getWidth() / spanCount) - itemWidth;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (includeEdge) {
            if (position == 0) {
                return;
            }

            // Position 1 moves to spanCount, the first column of the second row. With 3 columns, 1
            // becomes 3 and 2 becomes 4.
            position = position + spanCount - 1;
        }


        if (position < spanCount) { // top edge
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (position % spanCount == 0) { // whether item is at the left edge
            outRect.left = 0;
            outRect.right = childWidth;

            wasLeftColumn = true;

        } else if ((position + 1) % spanCount == 0) {  // item is at the right edge
            wasLeftColumn = false;

            outRect.right = 0;
            outRect.left = childWidth;

        } else if (wasLeftColumn) {
            wasLeftColumn = false;
            // 20 - 13 = 7, which added to the left item's 13 makes the full 20 gap.
            outRect.left = spacing - childWidth; // item width offset (resulting space distribution)

            // This is true for the second-to-last column, whose right side pairs with the
            // right-edge item's 13 in the same way.
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - childWidth;
            } else
                outRect.right = spacing / 2;

        } else {

            if ((position + 2) % spanCount == 0) {
                wasLeftColumn = false;
                outRect.left = spacing / 2;
                outRect.right = spacing - childWidth;
            } else {
                wasLeftColumn = false;
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }

        // Vertical gaps come only from top, so the bottom is always zero.
        outRect.bottom = 0;

    }
}
