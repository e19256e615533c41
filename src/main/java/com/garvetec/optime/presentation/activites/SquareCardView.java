/*
 * A MaterialCardView that measures itself with the width spec for both sides, so it lays out as a
 * square sized by its width constraint. The constructors only pass their arguments through.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class SquareCardView extends MaterialCardView {

    public SquareCardView(Context context) {
        super(context);
    }

    /**
     * The parent's height spec is ignored completely, so a fixed or match_parent height in the
     * layout has no effect.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for the height too, so the card stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
