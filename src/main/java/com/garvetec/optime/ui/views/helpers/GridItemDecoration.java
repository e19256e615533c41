/*
 * Gives each item of a grid RecyclerView offsets so that columns are separated by spacing pixels
 * while every column keeps the same width. getItemOffsets works only from the item's adapter
 * position. The first row gets no top offset and later rows get spacing on top. Left and right
 * offsets depend on the column, which is the position modulo spanCount. With includeEdge, the
 * first item gets no offsets and every other position is shifted by two before its row and column
 * are worked out.
 */
package com.garvetec.optime.ui.views.helpers;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean leftEdgePending = false;

    public GridItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // scaledSize is the column width left once spanCount - 1 gaps are taken out, and diff is
        // what each column gives up. For example, width 1000, spanCount 3 and spacing 30 give
        // scaledSize = 940 / 3 = 313 and diff = 333 - 313 = 20. The first column then gets right
        // 20, the last gets left 20, and the middle one gets left 10 and right 10.
        int scaledSize = (int) ((parent.getWidth() - spacing * (float) (spanCount - 1)) / (float) spanCount);
        // spanCount must be positive, because this line divides by it as an integer.
        int diff = parent.getWidth() / spanCount - scaledSize;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition(); // item position

            if (includeEdge) {
                // The item at position 0 keeps outRect as it was passed in. Adding 2 moves
                // position 1 to 3, so with spanCount 3 it counts as column 0 of the second row and
                // gets spacing on top.
                if (position == 0) return;
                position += 2;
            }
            if (position < spanCount) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }

            if (position % spanCount == 0) {
                outRect.left = 0;
                outRect.right = diff;
                // The offset given to the next middle item follows from its position, not from
                // this flag, so it does not depend on the order in which items are measured.
                leftEdgePending = true;
            } else if ((position+1) % spanCount == 0) {
                leftEdgePending = false;
                outRect.right = 0;
                outRect.left = diff;
            } else if (position % spanCount == 1) {
                leftEdgePending = false;
                outRect.left = spacing - diff;
                // Adding 2 tests whether this column sits just before the last one. If it does,
                // its right offset is spacing - diff, which sums to spacing with the last column's
                // left offset of diff.
                position += 2;
                if (position % spanCount == 0) {
                    outRect.right = spacing - diff;
                } else {
                    outRect.right = spacing / 2;
                }
            } else {
                // Same test as above. Other middle columns use spacing / 2 on each side, so two
                // neighbours add up to spacing.
                position += 2;
                if (position % spanCount == 0) {
                    leftEdgePending = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing - diff;
                } else {
                    leftEdgePending = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }

            outRect.bottom = 0;

    }
}
