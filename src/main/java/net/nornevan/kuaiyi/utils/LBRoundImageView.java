/*
 * Clips the normal ImageView drawing to a circle centred in the view, with radius half the shorter
 * side.
 */
package net.nornevan.kuaiyi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle centred in the view, for head pictures.
 */
public class LBRoundImageView extends ImageView {

    private final Path mClipPath = new Path();

    public LBRoundImageView(Context context) {
        this(context, null);
    }

    public LBRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is rebuilt on each draw so it follows size changes; reusing one Path avoids
        // allocating inside onDraw.
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to this view's own drawing, leaving later drawing on
        // the canvas unclipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
