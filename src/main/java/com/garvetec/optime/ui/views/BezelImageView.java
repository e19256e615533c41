/*
 * Clips an image view's drawing to a circle. The path is rebuilt whenever the view's size changes,
 * and every draw is wrapped in a canvas save, clip and restore.
 */
package com.garvetec.optime.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to the largest circle that fits its bounds (the profile
 * avatar).
 */
public class BezelImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset drops the previous circle; without it each resize would add one more circle to the
        // same path.
        clipPath.reset();
        // The centre is the middle of the bounds and the radius is half the shorter side: for 200
        // by 120 pixels that is a circle of radius 60 at (100, 60), so the left and right ends are
        // cut off.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so whatever is drawn after this view is
        // not clipped.
        canvas.restoreToCount(saveCount);
    }
}
